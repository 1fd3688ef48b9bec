/*
 * Callbacks for when share channels finish loading and when one is picked.
 */
package com.weldaro.share;

import java.util.List;

public interface IShareChannelListener {
    void onChannelsLoaded(List<ShareChannel> channels);
    void onChannelSelected(ShareChannel shareChannel);
}

/*
 * Opens the share sheet through ShareManager and records share analytics through
 * SpiderLogAgent.reportBaseLog. The anonymous listener logs one exposure entry each time the
 * channel list loads. It also logs one click entry per selected channel, keyed by the channel's id
 * string.
 */
package com.selraro.merchant.manager;

import android.content.Context;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.share.IShareChannelListener;
import com.weldaro.share.ShareChannel;
import com.weldaro.share.ShareManager;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class SpiderShareHelper {
    /**
     * Every "&times" in the url becomes "&amp;times", so an HTML renderer does not read it as the
     * × entity. Example: "a?x=1&times=2" becomes "a?x=1&amp;times=2". A null or empty url is
     * passed unchanged.
     */
    public static void shareWithChannels(Context context, List<String> channels, int type, String title,
            String content, String url, String imageUrl) {
        MethodBeat.i(5629);
        ShareManager.share(context, channels, type, title, content,
                (StringUtil.isEmpty(url) || !url.contains("&times")) ? url : url.replace("&times", "&amp;times"),
                imageUrl, new IShareChannelListener() {
                    @Override
                    public void onChannelsLoaded(List<ShareChannel> list) {
                        MethodBeat.i(5577);
                        SpiderLogAgent.reportBaseLog("APP_Share_Expouse", "分享入口界面曝光次数");
                        MethodBeat.o(5577);
                    }

                    @Override
                    public void onChannelSelected(ShareChannel shareChannel) {
                        MethodBeat.i(5578);
                        // Each known channel id maps to its own seed and description. An unknown
                        // id falls to default and logs nothing, so a new channel needs its own
                        // case here to be counted.
                        switch (shareChannel.id) {
                            case "timeline":
                                SpiderLogAgent.reportBaseLog("APP_Share_Wechatmomentsclick", "微信朋友圈分享入口点击次数");
                                break;
                            case "wechat":
                                SpiderLogAgent.reportBaseLog("APP_Share_Wechatfriendclick", "微信好友分享入口点击次数");
                                break;
                            case "qq":
                                SpiderLogAgent.reportBaseLog("APP_Share_QQfriendclick", "QQ好友享入口点击次数");
                                break;
                            case "qzone":
                                SpiderLogAgent.reportBaseLog("APP_Share_QQmomentsclick", "QQ空间分享入口点击次数");
                                break;
                            case "dingtalk":
                                SpiderLogAgent.reportBaseLog("APP_Share_Dingdingclick", "钉钉分享入口点击次数");
                                break;
                            case "weibo":
                                SpiderLogAgent.reportBaseLog("APP_Share_microblogclick", "微博分享入口点击次数");
                                break;
                            case "email":
                                SpiderLogAgent.reportBaseLog("APP_Share_emailclick", "邮件分享入口点击次数");
                                break;
                            case "browser":
                                // The browser channel is recorded under the download seed and
                                // description.
                                SpiderLogAgent.reportBaseLog("APP_Share_downloadclick", "下载分享入口点击次数");
                                break;
                            default:
                                break;
                        }
                        MethodBeat.o(5578);
                    }
                });
        MethodBeat.o(5629);
    }
}

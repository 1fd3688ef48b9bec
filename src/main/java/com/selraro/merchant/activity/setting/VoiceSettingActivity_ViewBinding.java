/*
 * Fills the voice-setting activity's title bar and three toggle fields from the inflated layout.
 * Each is looked up as a required view of the stated type, so a missing id or a wrong widget type
 * throws during construction. No listeners are attached here, because the activity registers its
 * own, so unbind only drops the activity reference.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.selraro.merchant.view.ShopTitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class VoiceSettingActivity_ViewBinding implements Unbinder {
    private VoiceSettingActivity target;

    @UiThread
    public VoiceSettingActivity_ViewBinding(VoiceSettingActivity target, View source) {
        MethodBeat.i(4691);
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'titleBar'", ShopTitleBar.class);
        target.nobodyAcceptOrderToggleButton = Utils.findRequiredViewAsType(source, R.id.nobody_accept_order_toggle_button, "field 'nobodyAcceptOrderToggleButton'", ToggleButton.class);
        target.transferManyTimesToggleButton = Utils.findRequiredViewAsType(source, R.id.transfer_many_times_toggle_button, "field 'transferManyTimesToggleButton'", ToggleButton.class);
        target.vibrateToggleButton = Utils.findRequiredViewAsType(source, R.id.vibrate_toggle_button, "field 'vibrateToggleButton'", ToggleButton.class);
        MethodBeat.o(4691);
    }

    @Override
    public void unbind() {
        target = null;
    }

}

/*
 * Lets the user switch three order notifications on or off with toggle buttons. onCreate binds the
 * views, then initData reads each setting from the BaseApplication instance and checks the
 * matching toggle. Every later tap writes the toggle's new state straight back through the
 * matching BaseApplication setter. onClick maps the view id to a code from 1 to 3, and
 * saveToggleSetting maps that code to the setter.
 */
package com.selraro.merchant.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.view.ShopTitleBar;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class VoiceSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The generated binding class assigns these fields itself, looking each one up by its R.id
     * name.
     */
    @BindView(2131296864)
    ToggleButton nobodyAcceptOrderToggleButton;
    @BindView(2131297106)
    ToggleButton transferManyTimesToggleButton;
    @BindView(2131297132)
    ToggleButton vibrateToggleButton;
    @BindView(R.id.action_bar)
    ShopTitleBar titleBar;

    /**
     * These values are read once in initData. Clicks write to BaseApplication without updating
     * these fields.
     */
    private boolean nobodyAcceptOrderNotifyOpen;
    private boolean transferManyTimesNotifyOpen;
    private boolean vibrateNotifyOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4614);
        super.onCreate(savedInstanceState);
        setContentView(2131427434);
        // This must follow setContentView so the views exist. It must also come before initView,
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        MethodBeat.o(4614);
    }

    private void initView() {
        MethodBeat.i(4615);
        // Toggles are checked before the listeners are attached. setChecked does not fire an
        // OnClickListener anyway, so loading the values writes nothing back.
        initData();
        nobodyAcceptOrderToggleButton.setOnClickListener(this);
        transferManyTimesToggleButton.setOnClickListener(this);
        vibrateToggleButton.setOnClickListener(this);
        MethodBeat.o(4615);
    }

    private void initData() {
        MethodBeat.i(4616);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4827);
                finish();
                MethodBeat.o(4827);
            }
        });
        nobodyAcceptOrderNotifyOpen = BaseApplication.getInstance()
                .isNobodyAcceptOrderNotifyOpen();
        transferManyTimesNotifyOpen = BaseApplication.getInstance()
                .isTransferManyTimesNotifyOpen();
        vibrateNotifyOpen = BaseApplication.getInstance().isVibrateNotifyOpen();
        nobodyAcceptOrderToggleButton.setChecked(nobodyAcceptOrderNotifyOpen);
        transferManyTimesToggleButton.setChecked(transferManyTimesNotifyOpen);
        vibrateToggleButton.setChecked(vibrateNotifyOpen);
        MethodBeat.o(4616);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(4617);
        // An id outside the three toggles is ignored.
        switch (view.getId()) {
            case R.id.nobody_accept_order_toggle_button:
                saveToggleSetting(1, view);
                break;
            case R.id.transfer_many_times_toggle_button:
                saveToggleSetting(2, view);
                break;
            case R.id.vibrate_toggle_button:
                saveToggleSetting(3, view);
                break;
        }
        MethodBeat.o(4617);
    }

    private void saveToggleSetting(int id, View toggleButton) {
        MethodBeat.i(4618);
        if (toggleButton != null && toggleButton instanceof ToggleButton) {
            // A ToggleButton flips its state before calling its click listener, so isChecked here
            // is the state just chosen. For example, tapping an off toggle saves true.
            boolean isOpen = ((ToggleButton) toggleButton).isChecked();
            switch (id) {
                case 1:
                    BaseApplication.getInstance().setNobodyAcceptOrderNotifyOpen(isOpen);
                    break;
                case 2:
                    BaseApplication.getInstance().setTransferManyTimesNotifyOpen(isOpen);
                    break;
                case 3:
                    BaseApplication.getInstance().setVibrateNotifyOpen(isOpen);
                    break;
            }
        }
        MethodBeat.o(4618);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the tracing library after the framework has handled it.
        MethodBeat.at(this, hasFocus);
    }
}

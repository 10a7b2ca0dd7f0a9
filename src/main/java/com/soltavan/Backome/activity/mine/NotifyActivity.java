/*
 * Shows three switches for notification acceptance, sound and vibration. Each switch starts from a
 * static flag in IntentKeys. On every change, the new value is written both to that static flag
 * and to PreferenceUtil under its own key, so the in-memory value and the stored one stay in step.
 */
package com.soltavan.Backome.activity.mine;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.configs.IntentKeys;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.view.QwSwitchBtn;

public class NotifyActivity extends BaseActivity {

    private QwSwitchBtn acceptSwitch;
    private QwSwitchBtn soundSwitch;
    private QwSwitchBtn vibrateSwitch;


    @Override
    protected int getContentViewId() {
        return R.layout.a_notify;
    }

    @Override
    protected void findViews() {
        acceptSwitch = (QwSwitchBtn) findViewById(R.id.notify_btn_accept);
        soundSwitch = (QwSwitchBtn) findViewById(R.id.notify_btn_sound);
        vibrateSwitch = (QwSwitchBtn) findViewById(R.id.notify_btn_vibrate);
    }

    @Override
    protected void init() {
        titleView.setBackBtn(getString(R.string.back));
        titleView.setTitle(R.string.title_notify);
        // The initial states come from the static IntentKeys flags, not from PreferenceUtil, so
        // those flags must already hold the stored values when this screen opens.
        acceptSwitch.setChecked(IntentKeys.NOTIFY_ACCEPT_DEFAULT);
        soundSwitch.setChecked(IntentKeys.NOTIFY_SOUND_DEFAULT);
        vibrateSwitch.setChecked(IntentKeys.NOTIFY_VIBRATE_DEFAULT);
    }

    @Override
    protected void setListener() {
        acceptSwitch.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(QwSwitchBtn btn, boolean isChecked) {
                // The keys notify_accept, notify_sound and notify_vibrate each pair with one flag.
                // Renaming only the key, or only the flag, separates the stored value from the
                // value used in memory.
                IntentKeys.NOTIFY_ACCEPT_DEFAULT = isChecked;
                PreferenceUtil.getInstance().saveBoolean("notify_accept", isChecked);
            }
        });
        soundSwitch.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(QwSwitchBtn btn, boolean isChecked) {
                IntentKeys.NOTIFY_SOUND_DEFAULT = isChecked;
                PreferenceUtil.getInstance().saveBoolean("notify_sound",isChecked);
            }
        });
        vibrateSwitch.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(QwSwitchBtn btn, boolean isChecked) {
                IntentKeys.NOTIFY_VIBRATE_DEFAULT = isChecked;
                PreferenceUtil.getInstance().saveBoolean("notify_vibrate",isChecked);
            }
        });
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

}

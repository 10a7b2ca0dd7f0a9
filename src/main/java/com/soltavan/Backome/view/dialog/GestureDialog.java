/*
 * Shows a full-screen dialog holding a RobotGestureView, which closes the dialog when tapped. The
 * window starts non-focusable. show copies the host activity's system UI visibility flags onto the
 * dialog and only then allows focus again, so the dialog matches the activity's system bar state.
 */
package com.soltavan.Backome.view.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.soltavan.Backome.R;
import com.soltavan.Backome.view.RobotGestureView;

public class GestureDialog extends Dialog {

    /**
     * Kept so that show can read the flags from the host activity's decor view.
     */
    private Activity activity;

    public GestureDialog(Activity activity) {
        super(activity, R.style.dialog_trans);
        this.activity=activity;

        setupWindow();
    }
    private void setupWindow() {
        // 暂时不可获取焦点
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        RobotGestureView robotGestureView = new RobotGestureView(getContext());
        robotGestureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(robotGestureView);

        getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
        // The flags are copied while the dialog window still cannot take focus. Only after that is
        // the non-focusable flag cleared.
        int systemUiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);

        // 恢复可获取焦点
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
}

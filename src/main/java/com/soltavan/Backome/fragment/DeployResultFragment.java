/*
 * Shows two animated views, each paired with buttons that play a looped sound and start that
 * view's animation: one pair for success and one for fail. The fragment registers on the event
 * bus, and an event whose what is 2021 stops both animations.
 */
package com.soltavan.Backome.fragment;

import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.SoundPlayer;
import com.soltavan.Backome.view.DcrpView;

public class DeployResultFragment extends ContentFragment implements OnClickListener {
    private DcrpView successView;
    private DcrpView failView;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View getViews() {
        return View.inflate(context, R.layout.f_dcrp2, null);
    }

    @Override
    protected void findViews() {
        successView = findViewById(R.id.dcrp_view1);
        failView = findViewById(R.id.dcrp_view2);
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.dcrp_txt_hint)).setText(Html.fromHtml(getString(R.string.deployOver_hint4)));
        successView.setColor(0xff55da59);
        failView.setColor(0xfffe4824);
    }

    @Override
    protected void setListener() {
        // Each action has an image and a text view, and both views of a pair go to the same case
        // in onClick.
        findViewById(R.id.dcrp_img_btn1).setOnClickListener(this);
        findViewById(R.id.dcrp_txt_btn1).setOnClickListener(this);
        findViewById(R.id.dcrp_img_btn2).setOnClickListener(this);
        findViewById(R.id.dcrp_txt_btn2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        successView.stop();
        failView.stop();
        switch (v.getId()) {
            case R.id.dcrp_img_btn1:
            case R.id.dcrp_txt_btn1:
                if (SoundPlayer.getInstance().playLooped(context, R.raw.success)) {
                    successView.start();
                }
                break;

            case R.id.dcrp_img_btn2:
            case R.id.dcrp_txt_btn2:
                if (SoundPlayer.getInstance().playLooped(context, R.raw.fail)) {
                    failView.start();
                }
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted EventBean, because useEventBus
     * returns true. Events with any other what value are ignored.
     */
    public void onEventMainThread(EventBean bean) {
        switch (bean.getWhat()) {
            case 2021:
                successView.stop();
                failView.stop();
                break;
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}

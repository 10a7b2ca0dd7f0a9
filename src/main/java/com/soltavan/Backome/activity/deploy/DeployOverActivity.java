/*
 * Shows a QR code built from the deploy bean's postBody, under a hint overlay with a two-page
 * pager. The next button moves from page 0 to page 1 and then hides the overlay. The back key is
 * ignored while the overlay is visible. The shared SoundPlayer is released on page 1, on each
 * button press and in onStop.
 */
package com.soltavan.Backome.activity.deploy;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.adapter.MainPagerAdapter;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.SoundPlayer;
import com.soltavan.Backome.utils.WifiQrUtils;

public class DeployOverActivity extends CloseActivity {

	private ImageView qrImage;
	private LinearLayout hintLayout;
	private View firstDot;
	private View secondDot;
	private TextView nextButton;
	private ViewPager pager;

	private SmarkDeployBean deployBean;

	@Override
	public void ServiceConnected() {

	}

	@Override
	public void ServiceDisconnected() {

	}

	@Override
	protected void setListener() {
		titleView.setRightImage(R.drawable.img_title_instruct,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityNavigator.start(context, DeployInstructActivity.class);
					}
				});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				firstDot.setBackgroundResource(position == 0 ? R.drawable.img_over_ck_yes : R.drawable.img_over_ck_no);
				secondDot.setBackgroundResource(position == 1 ? R.drawable.img_over_ck_yes : R.drawable.img_over_ck_no);
				// Dots and button text follow the page: page 0 shows "next" and page 1 shows
				// "close".
				nextButton.setText(position == 0 ? R.string.next : R.string.close);
				if (position == 1) {
					SoundPlayer.getInstance().release();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// 屏蔽点击事件
		hintLayout.setOnClickListener(null);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first press turns the page and the second hides the overlay; both stop any
				// playing sound.
				if (pager.getCurrentItem() == 0) {
					pager.setCurrentItem(1);
				} else {
					hintLayout.setVisibility(View.GONE);
				}
				SoundPlayer.getInstance().release();
			}
		});
	}

	@Override
	protected void findViews() {
		qrImage = (ImageView) findViewById(R.id.deployOver_img_qr);
		hintLayout = (LinearLayout) findViewById(R.id.deployDcrp_ll_hint);
		firstDot = findViewById(R.id.deployOver_view_first);
		secondDot = findViewById(R.id.deployOver_view_second);
		nextButton = (TextView) findViewById(R.id.deployOver_btn_next);
		pager = (ViewPager) findViewById(R.id.deployOver_vp);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.a_deploy_over;
	}

	@Override
	protected void init() {
		if (getIntent() == null || getIntent().getExtras() == null) {
			this.finishNoAnim();
			return;
		}

		// May be null if the extra is missing. Reading postBody below then throws inside the try
		// block, which finishes the screen.
		deployBean = getIntent().getExtras().getParcelable("intent_bean");
		titleView.setTitle(R.string.title_deployOver);
		titleView.setBackBtn(R.string.back);

		// 生成二维码
		try {
			// Only whether postBody is null is logged, so the WiFi password it can contain is not
			// written out.
			Logger.logInfoObject("qrCode:" + (deployBean.postBody == null ? "null" : "<hidden>"));
			Bitmap qrBitmap = WifiQrUtils.createQrCode(deployBean.postBody);
			qrImage.setImageBitmap(qrBitmap);
		} catch (Exception e) {
			// Any failure, whether a null bean or a failed QR build, closes the screen before the
			// pager is set up.
			finish();
			return;
		}

		MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), deployBean.robotJid);
		pager.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the hint overlay is showing, back is consumed, so the user has to leave it through
		// the next button.
		if (keyCode == KeyEvent.KEYCODE_BACK && hintLayout.getVisibility()==View.VISIBLE) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops any playing sound once the screen is no longer visible.
		SoundPlayer.getInstance().release();
	}
}

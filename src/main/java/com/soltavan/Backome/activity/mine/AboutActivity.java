/*
 * Shows the about screen, where each of three rows opens WebViewActivity for a different page.
 * Each click builds a bundle that carries a WebPageType ordinal under intent_type and starts the
 * activity through ActivityNavigator.
 */
package com.soltavan.Backome.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.ActivityNavigator;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getContentViewId() {
		return R.layout.a_about;
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void init() {
		titleView.setTitle(R.string.title_about);
		titleView.setBackBtn(R.string.back);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.about_rl_officialLink).setOnClickListener(this);
		findViewById(R.id.about_rl_publicNumber).setOnClickListener(this);
		findViewById(R.id.about_rl_blog).setOnClickListener(this);
	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		// The page is passed as an enum ordinal, so WebViewActivity must map the int back using
		// the same order. Reordering the WebPageType constants changes which page each row opens.
		// Clicks on any other view do nothing.
		switch (v.getId()) {
		case R.id.about_rl_officialLink:
			bundle = new Bundle();
			bundle.putInt("intent_type", WebViewActivity.WebPageType.WEB_OFFICIAL.ordinal());
			ActivityNavigator.start(context, WebViewActivity.class, bundle);
			break;

		case R.id.about_rl_publicNumber:
			bundle = new Bundle();
			bundle.putInt("intent_type", WebViewActivity.WebPageType.WEB_WECHAT.ordinal());
			ActivityNavigator.start(context, WebViewActivity.class, bundle);
			break;

		case R.id.about_rl_blog:
			bundle = new Bundle();
			bundle.putInt("intent_type", WebViewActivity.WebPageType.WEB_WEIBO.ordinal());
			ActivityNavigator.start(context, WebViewActivity.class, bundle);
			break;
		}
	}
}

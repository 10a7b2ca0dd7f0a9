/*
 * Lists discovery content in a RecyclerView and opens an item when the adapter reports a click.
 * init starts a native ad request, then attaches a DiscoverAdapter built over mContentList; the ad
 * arrives later and is handed to that adapter. onBannerDataChange appends to the same list the
 * adapter holds and then refreshes it. A click opens the item's URL in an external viewer or in
 * DiscoveryDetailActivity, then reports the click through CloudApi.
 */
package com.soltavan.Backome.jsinterface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.DiscoverAdapter;
import com.soltavan.Backome.fragment.BaseFragment;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.model.DiscoverDetail;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener, DiscoverAdapter.OnDiscoverClickListener {
    private DiscoverAdapter discoverAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned.
     */
    private ArrayList<DiscoverDetail.ContentListDTO> mContentList = new ArrayList<>();
    /**
     * Kept so onDestroy can release the ad handed to the adapter.
     */
    private NativeAd mNativeAd;
    private AdLoader adLoader;

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.discover_recycler);
    }

    @Override
    public void ServiceConnected(){

    }

    @Override
    public void ServiceDisconnected(){

    }

    public void onGetContactForDB(List<RobotInfo> list) {
    }

    @Override
    protected View getViews() {
        return View.inflate(context, R.layout.fragment_discovery, null);
    }

    @Override
    protected void setListener() {

    }

    // 加载原生广告
    private void loadAd() {
        // A loaded ad goes to the adapter; failures and other ad events are only logged.
        adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // 活动是否被销毁
                        Activity activity = getActivity();
                        // An ad that arrives after the host activity is gone is destroyed at once
                        // instead of being kept.
                        if (activity == null || activity.isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }
                        mNativeAd = nativeAd;
                        discoverAdapter.setNativeAd(nativeAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Logger.printTagged("原生广告 adError：", adError.getMessage() + "  " + adError.getCode());
                    }

                    @Override
                    public void onAdLoaded() {
                        Logger.printTagged("原生广告 ：", "onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        Logger.printTagged("原生广告 ：", "onAdOpened");
                    }

                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(3)
                        .setMediaAspectRatio(2)
                        .build()).build();

        // 加载广告
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void init() {
        // The request starts before discoverAdapter exists; the adapter must be set below before
        // the load callback uses it.
        loadAd();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        discoverAdapter = new DiscoverAdapter(context, mContentList, this);
        recyclerView.setAdapter(discoverAdapter);
    }

    public void onBannerDataChange(List<DiscoverDetail.ContentListDTO> contentList) {
        // A null list is ignored. Entries are appended, never replaced, so the same list sent
        // twice appears twice.
        if (contentList == null) return;
        mContentList.addAll(contentList);
        if (discoverAdapter != null) discoverAdapter.notifyDataSetChanged(); // views not made yet: init hands the list over
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only the last ad stored in mNativeAd.
        if (mNativeAd != null){
            mNativeAd.destroy();
        }
    }

    @Override
    public void onClick(DiscoverDetail.ContentListDTO contentListBean) {
        String url = contentListBean.getContent_detail().getUrl();
        String redirectType = contentListBean.getRedirect_type();
        // Example: a redirect_type of "OUTER" or "outer" sends the URL to ACTION_VIEW in a new
        // task. Any other value, including null or empty, loads it in DiscoveryDetailActivity
        // through the "intent_str" extra. The click is reported on both paths.
        if (!TextUtils.isEmpty(redirectType) && redirectType.equalsIgnoreCase("outer")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), DiscoveryDetailActivity.class);
            intent.putExtra("intent_str", url);
            startActivity(intent);
        }
        // 上报Banner点击埋点
        new CloudApi().reportActivityStatistic(contentListBean.getContent_id(), CloudApi.ClickAction.BANNER_CLICK, null);
    }
}

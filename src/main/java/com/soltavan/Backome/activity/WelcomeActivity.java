/*
 * Runs the start-up screen, which may show a native ad before it moves on to SplashActivity. One
 * Handler carries both a countdown and a fallback skip. MSG_COUNTDOWN messages hold the seconds
 * left in arg1 and reschedule themselves each second until zero. MSG_SKIP jumps straight on, and
 * any new countdown clears it. Push data arriving in the intent extras is forwarded to
 * GroupChatUtils as JSON, without a set of delivery metadata keys. Pausing stops the countdown and
 * resuming restarts it with one second left.
 */
package com.soltavan.Backome.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.soltavan.Backome.R;
import com.soltavan.Backome.groupchat.utils.GroupChatUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {
    /**
     * Set to null once the screen moves on or is destroyed. cancelCountdown and startCountdown
     * check for null, so late ad callbacks then do nothing.
     */
    Handler handler;
    private final int MSG_COUNTDOWN = 1001;
    private final int MSG_SKIP = 1002;
    private AdLoader adLoader;
    private TextView skipButton;
    private NativeAd nativeAd;
    /**
     * True between onPause and the next onResume; while it is set, startCountdown refuses to
     * schedule anything.
     */
    private boolean paused = false;
    private View logoView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void findViews() {
        skipButton = (TextView) findViewById(R.id.skip_ad_btn);
        logoView = findViewById(R.id.weback_log);
    }

    @Override
    protected void init() {
        setNeedFunction(false, false, false);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // For example, startCountdown(5) posts arg1 4 a second later. That shows 4 and
                // posts 3, and so on down to arg1 0, which leaves for the splash screen, about
                // five seconds after the ad appeared.
                if (msg.what == MSG_COUNTDOWN) {
                    if (msg.arg1 > 0) {
                        showSkipCount(msg.arg1);
                        startCountdown(msg.arg1);
                    } else {
                        //广告跳转
                        skipToSplash();
                    }
                } else if (msg.what == MSG_SKIP) {
                    //延时跳转
                    skipToSplash();
                }
                return false;
            }
        });
        // The fallback skip fires after 5 s when an ad is requested and after 2 s otherwise. A
        // loaded ad calls startCountdown, which clears every pending message, so the ad's own
        // countdown replaces this fallback.
        if (PreferenceUtil.getInstance().getBoolean("agree_protocol", false)) {
            loadNativeAd();
            handler.sendEmptyMessageDelayed(MSG_SKIP, 5000);//万一 没有加载起来，后面5s跳转
        } else {
            handler.sendEmptyMessageDelayed(MSG_SKIP, 2000);//万一 没有加载起来，后面2s跳转
        }

        if (getIntent().getExtras() != null) {
            Map<String, Object> target = new HashMap<>();
            // Every extra except the listed delivery metadata keys (compared ignoring case) is
            // copied into a map, which is serialized to JSON and handed to handlePushData.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                if (!key.equalsIgnoreCase("collapse_key")
                        && !key.equalsIgnoreCase("google.original_priority")
                        && !key.equalsIgnoreCase("google.sent_time")
                        && !key.equalsIgnoreCase("google.delivered_priority")
                        && !key.equalsIgnoreCase("google.ttl")
                        && !key.equalsIgnoreCase("google.message_id")) {
                    target.put(key, value);
                }
            }
            String json = GsonProvider.getGson().toJson(target);
            Logger.printTagged("base getIntent 推送 " + clazzName, json);
            GroupChatUtils.getInstance().handlePushData(json);
        }
    }

    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(
                        context,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull final NativeAd ad) {
                        nativeAd = ad;
                        // The countdown restarts from 5, and this also removes the fallback skip
                        // message queued in init.
                        showSkipCount(5);
                        startCountdown(5);
                        final TemplateView templateView = findViewById(R.id.my_template);
                        templateView.e(false);
                        // The recommendation text is shown only when the language resource equals
                        // "zh-Hans" and the text is not empty.
                        if ("zh-Hans".equalsIgnoreCase(getString(R.string.language))) {
                            String body = getString(R.string.txt_recommend);

                            if (!TextUtils.isEmpty(body)) {
                                templateView.setNotificationText(body);
                            }
                        }

                        List<NativeAd.Image> images = ad.getImages();
                        //设置背景
                        if (images.size() > 0) {
                            Drawable nativeAdDrawable = images.get(0).getDrawable();
                            Bitmap nativeAdBitmap = BitmapUtils.drawableToBitmap(nativeAdDrawable);
                            if (nativeAdBitmap != null) {
                                // post queues this on the view's message queue, so it runs after
                                // this callback returns, later than applyPaletteStyles below.
                                templateView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //这里让bitmap拉伸切图显示
                                        Bitmap newNativeAdBitmap = BitmapUtils.centerCrop(nativeAdBitmap, nativeAdDrawable.getIntrinsicWidth(), nativeAdDrawable.getIntrinsicHeight());
                                        templateView.setBackground(new BitmapDrawable(Resources.getSystem(), newNativeAdBitmap));
                                    }
                                });
                                BitmapUtils.applyPaletteStyles(nativeAdBitmap, templateView);
                            }

                            // Palette works asynchronously with up to 32 colours. Styles are set
                            // only when a vibrant swatch exists; otherwise the template keeps its
                            // current styling.
                            if (nativeAdBitmap != null) {
                                //获取颜色， 设置背景
                                Palette.from(nativeAdBitmap)
                                        .maximumColorCount(32)
                                        .generate(new Palette.PaletteAsyncListener() {

                                            @Override
                                            public void onGenerated(@Nullable Palette palette) {
                                                if (palette != null) {
                                                    Palette.Swatch swatch = palette.getVibrantSwatch();
                                                    if (null != swatch) {
                                                        int bodyTextColor = swatch.getBodyTextColor();
                                                        int titleTextColor = swatch.getTitleTextColor();
                                                        GradientDrawable header_bg = new GradientDrawable();
                                                        header_bg.setShape(GradientDrawable.RECTANGLE);
                                                        header_bg.setStroke(4, swatch.getRgb());
                                                        header_bg.setColor(swatch.getRgb()); // Color of the primary call-to-action button
                                                        // An alpha of 102 out of 255 gives about 40 %
                                                        // opacity (102 / 255 = 0.4).
                                                        header_bg.setAlpha(102); //0-255
                                                        header_bg.setCornerRadius(10); // Rounded corners

                                                        // 覆盖颜色 和在线一致
                                                        GradientDrawable header_bg_2 = new GradientDrawable();
                                                        header_bg.setShape(GradientDrawable.RECTANGLE);
                                                        header_bg_2.setColor(swatch.getTitleTextColor()); // Light background color

                                                        header_bg_2.setCornerRadius(20); // Optional: Set corner radius if you want rounded corners
                                                        // 在上面覆盖色之上 生成一个新的样式
                                                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                                                .m(titleTextColor)
                                                                .u(bodyTextColor)
                                                                .h(swatch.getTitleTextColor())
                                                                .i(header_bg)
                                                                .b(header_bg_2)
                                                                .e(swatch.getRgb())
                                                                .f(ImageView.ScaleType.FIT_CENTER)
                                                                .build();
                                                        // 生成一个新的颜色样式
                                                        templateView.setStyles(styles);
                                                    }
                                                }
                                            }
                                        });
                            }

                        }
                        skipButton.setVisibility(View.VISIBLE);
                        logoView.setVisibility(View.VISIBLE);
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(ad);
                        // If the activity was destroyed before the ad arrived, the ad is destroyed
                        // at once; onDestroy has already run by then.
                        if (isDestroyed()) {
                            ad.destroy();
                        }
                    }

                });

        // A click on the ad clears the countdown, so the screen waits. Closing the ad or failing
        // to load it calls startCountdown(1), which leaves about one second later unless the
        // screen is paused.
        adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        cancelCountdown();
                    }

                    @Override
                    public void onAdClosed() {
                        Logger.printTagged("原生广告 ：", "onAdClosed");
                        //广告已关闭
                        //跳转主界面
                        startCountdown(1);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Logger.printTagged("原生广告 adError：", adError.getMessage() + "  " + adError.getCode());
                        startCountdown(1);
                    }
                })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(3)
                                .setMediaAspectRatio(3)
                                .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private void cancelCountdown() {
        // Removing with a null token drops every pending message, both countdown ticks and the
        // MSG_SKIP fallback.
        if (null != handler) {
            //取消倒计时
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    private void startCountdown(int currentSecond) {
        // Does nothing while paused or after the handler is gone. Otherwise it clears pending
        // messages and posts currentSecond minus one a second later, so startCountdown(1) posts
        // arg1 0 and leaves after one second.
        if (handler == null || paused) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNTDOWN, currentSecond - 1, 0), 1000);
    }

    private void showSkipCount(int currentSecond) {
        // The seconds value fills the skip_text format string as a string.
        skipButton.setText(String.format(getResources().getString(R.string.skip_text), String.valueOf(currentSecond)));
    }

    private void skipToSplash() {
        cancelCountdown();
        // Nulling the handler after cancelling it stops any later ad callback or resume from
        // scheduling a second jump to the splash screen.
        handler = null;

        startActivity(new Intent(this, SplashActivity.class));
        finishNoAnim();
    }

    @Override
    protected void setListener() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToSplash();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.printTagged("---------", "onActivityResult");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped and the handler dropped before the stored ad is destroyed.
        cancelCountdown();
        handler = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //不可见 取消倒计时
        cancelCountdown();
        // The flag is set after the cancel, so callbacks arriving while the screen is hidden
        // cannot restart the countdown; onResume picks it up again.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //可见 重新倒计时
        if (paused) {
            //上次是 不可见状态 等待关闭
            paused = false;
            startCountdown(1);
        }
    }


}

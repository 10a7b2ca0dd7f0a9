/*
 * RecyclerView adapter for the discover screen: one row per content entry, then a single native-ad
 * slot at the last position. Content rows load their image URL with Glide and report taps to the
 * OnDiscoverClickListener. The ad slot has zero height until setNativeAd supplies an ad. It is
 * then sized to 140 dp, padded, filled through a TemplateView and restyled asynchronously from
 * colours that Palette extracts from the ad's first image. The close button destroys the ad,
 * clears the field and redraws, which collapses the slot again.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.DiscoverDetail;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<VoiceViewHolder> {

    /**
     * View type codes; the ad type also picks the ad layout in onCreateViewHolder.
     */
    private final int viewTypeAd = 1;
    private final int viewTypeContent = 2;

    private final List<DiscoverDetail.ContentListDTO> contents;
    private final Context context;
    /**
     * Null means no ad to show; set by setNativeAd and cleared by the close button.
     */
    private NativeAd nativeAd = null;

    @Override
    public void onBindViewHolder(@NonNull VoiceViewHolder holder, int position) {

            final int itemViewType = getItemViewType(position);
            if (itemViewType == viewTypeContent) {
                // Content rows come before the ad slot, so position equals the content index.
                final DiscoverDetail.ContentListDTO content = contents.get(position);
                final ImageView imageView = holder.getView(R.id.discover_banner_image_view);
                final String url = content.getContent_detail().getImage();
                Glide.with(context)
                        .load(url)
                        .into(imageView);
                // A new listener per bind captures this position's content, so recycled holders
                // report the right entry.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(content);
                        }
                    }
                });
            } else {
                if(nativeAd == null){
                    // Zero height keeps the slot in the list but invisible; the params object is
                    // changed in place, which relies on inflation against the parent having
                    // created it.
                    holder.itemView.getLayoutParams().height = 0;
                }else {

                    // 140 dp converted for screen density, e.g. 420 px at density 3.0.
                    holder.itemView.getLayoutParams().height = CommonUtils.dpToPx(TApplication.getInstance(), 140);
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                            .f(ImageView.ScaleType.FIT_XY)
                            .build();

                    final TemplateView template = holder.getView(R.id.my_template);
                    template.setStyles(styles);
                    template.f(true);
                    // The recommend label is replaced only when the language resource equals
                    // "zh-Hans" and the string is non-empty.
                    if("zh-Hans".equalsIgnoreCase(context.getString(R.string.language))){
                        final String txt_recommend = context.getString(R.string.txt_recommend);
                        if(!TextUtils.isEmpty(txt_recommend)){
                            template.setNotificationText(txt_recommend);
                        }
                    }
                    View contentView = template.getContentView();
                    if(contentView != null){
                        // Fully opaque colour, alpha 0xff.
                        contentView.setBackgroundColor(0xff8B96E5);
                    }

                    // The styles set above apply first; the palette callback below may replace
                    // them later.
                    template.setNativeAd(nativeAd);

                    final List<NativeAd.Image> images = nativeAd.getImages();
                    // Palette runs only when the ad has an image whose first entry converts to a
                    // bitmap; otherwise the initial styles stay.
                    if(images.size() > 0){
                        final NativeAd.Image image = images.get(0);
                        final Drawable drawable = image.getDrawable();
                        final Bitmap loadedImage = BitmapUtils.drawableToBitmap(drawable);

                        if(loadedImage != null){
                            // Samples up to 32 colours off the main thread; the callback restyles
                            // the template only when a vibrant swatch exists.
                            Palette.from(loadedImage)
                                    .maximumColorCount(32)
                                    .generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(@Nullable Palette palette) {
                                            if(palette != null){
                                                final Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                                                if(vibrantSwatch != null){
                                                    final int bodyTextColor = vibrantSwatch.getBodyTextColor();
                                                    final int primaryTextColor = vibrantSwatch.getTitleTextColor();

                                                    GradientDrawable strokeDrawable = new GradientDrawable();
                                                    strokeDrawable.setShape(GradientDrawable.RECTANGLE);

                                                    // 4 px stroke in the swatch colour; alpha 102 of 255
                                                    // is 40% opacity.
                                                    strokeDrawable.setStroke(4, vibrantSwatch.getRgb());
                                                    strokeDrawable.setColor(vibrantSwatch.getRgb());
                                                    strokeDrawable.setAlpha(102);
                                                    strokeDrawable.setCornerRadius(10f);

                                                    GradientDrawable backgroundDrawable = new GradientDrawable();
                                                    strokeDrawable.setShape(GradientDrawable.RECTANGLE);

                                                    // Filled with the swatch's title text colour and 20
                                                    // px corners.
                                                    backgroundDrawable.setColor(vibrantSwatch.getTitleTextColor());
                                                    backgroundDrawable.setCornerRadius(20f);

                                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                                            .m(primaryTextColor)
                                                            .u(bodyTextColor)
                                                            .h(vibrantSwatch.getTitleTextColor())
                                                            .i(strokeDrawable)
                                                            .b(backgroundDrawable)
                                                            .e(vibrantSwatch.getRgb())

                                                            .build();

                                                    template.setStyles(styles);
                                                }
                                            }
                                        }
                                    });
                        }
                    }



                    template.setCloseBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With the field null, the next bind of this slot takes the
                            // zero-height branch.
                            nativeAd.destroy();
                            nativeAd = null;
                            notifyDataSetChanged();
                        }
                    });
                    Logger.printTagged("------dp2px ", "" + CommonUtils.dpToPx(TApplication.getInstance(), 23.0f));
                    // Left 23 dp, top 20 dp, right 23 dp, bottom 0.
                    holder.itemView.setPadding(CommonUtils.dpToPx(TApplication.getInstance(), 23.0f), CommonUtils.dpToPx(TApplication.getInstance(), 20.0f), CommonUtils.dpToPx(TApplication.getInstance(), 23),0);
                }
            }

    }

    @NonNull
    @Override
    public VoiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with the parent so layout params exist for the height changes in
        // onBindViewHolder.
        View convertView = LayoutInflater.from(context).inflate(viewType == viewTypeAd ? R.layout.ad_banner_item : R.layout.descover_adapter_item, viewGroup, false);

        return new VoiceViewHolder(convertView, context);
    }

    private OnDiscoverClickListener listener;

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        notifyDataSetChanged();
    }

    public DiscoverAdapter(Context context, List<DiscoverDetail.ContentListDTO> contents, OnDiscoverClickListener listener){
        this.context = context;
        this.contents = contents;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if(contents == null){
            // Only reachable in theory, since a null list gives zero items.
            return viewTypeContent;
        }
        if(position == contents.size()){
            return viewTypeAd;
        }else {
            return viewTypeContent;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the ad slot, counted even with no ad: 5 entries give 6 items with the
        // ad at 5, and an empty list gives just the slot at 0.
        return contents != null ? contents.size() + 1 : 0;
    }


    public interface OnDiscoverClickListener{
        void onClick(DiscoverDetail.ContentListDTO content);
    }
}

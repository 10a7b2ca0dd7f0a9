/*
 * Supplies the banner carousel with its item layout and one view holder per page, each holder
 * showing one discovery content entry. Each holder loads the entry's home image with Glide. Only
 * once the image arrives does it fill in the title and description and tint both from the image's
 * colours. The single close listener given to the adapter is handed to every holder, so a close
 * tap on any page reaches the same callback.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.convenientbanner.holder.BaseHolder;
import com.soltavan.Backome.convenientbanner.holder.HolderCreator;
import com.soltavan.Backome.model.DiscoverDetail;
import com.soltavan.Backome.utils.BitmapUtils;

public class BannerAdapter implements HolderCreator {

    /**
     * May be null; holders check it at click time, so a missing listener only makes the close
     * button do nothing.
     */
    BannerClickListener clickListener;

    public BannerAdapter(BannerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.banner_item_view;
    }

    @Override
    public BannerViewHolder createHolder(View view) {
        return new BannerViewHolder(view, clickListener);
    }

    /**
     * Built by the carousel through createHolder, which passes the view inflated from getLayoutId
     * and the adapter's shared listener.
     */
    static class BannerViewHolder extends BaseHolder<DiscoverDetail.ContentListDTO> {

        ImageView mediaView;
        TextView titleView;
        TextView descriptionView;

        ImageView closeButton;
        AppCompatButton actionButton;
        BannerClickListener clickListener;

        public BannerViewHolder(View view, BannerClickListener clickListener) {
            super(view);
            this.clickListener = clickListener;
        }

        @Override
        protected void initView(View itemView) {
            mediaView = itemView.findViewById(R.id.media_view);
            closeButton = itemView.findViewById(R.id.close_ad_btn);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.describe);
            actionButton = itemView.findViewById(R.id.action_btn);
            // Forced visible on every page, whatever the layout's default visibility is.
            closeButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindData(DiscoverDetail.ContentListDTO data) {
            DiscoverDetail.ContentDetailDTO contentDetail = data.getContent_detail();
            // All text and colour work runs inside this callback. While the image is pending, or
            // if it never loads, the holder keeps whatever title, description and image it showed
            // before.
            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mediaView.setImageDrawable(resource);
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);

                    String title = contentDetail.getTitle();
                    // An empty or null title leaves the previous text in place rather than
                    // clearing it; the same holds for the description below.
                    if (!TextUtils.isEmpty(title))
                        titleView.setText(title);

                    String description = contentDetail.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        descriptionView.setText(description);
                    }

                    if (bitmap != null) {
                        // Palette generation runs in the background and calls back later, capped
                        // at 16 colours. Only the vibrant swatch is used; with no vibrant swatch,
                        // both text colours stay unchanged.
                        Palette.from(bitmap).maximumColorCount(16).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                if (palette != null) {
                                    Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                                    if (vibrantSwatch != null) {
                                        int bodyTextColor = vibrantSwatch.getBodyTextColor();
                                        int titleTextColor = vibrantSwatch.getTitleTextColor();
                                        titleView.setTextColor(titleTextColor);
                                        descriptionView.setTextColor(bodyTextColor);
                                    }
                                }
                            }
                        });
                    }
                }
            };
            // The application context ties the Glide request to the application rather than to the
            // hosting screen.
            Context context = TApplication.getInstance().getApplicationContext();
            Glide.with(context).load(contentDetail.getImage_home()).into(target);
            // A new listener is set on each bind and replaces the one set before.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCloseClick();
                    }
                }
            });
        }
    }

    public interface BannerClickListener {
        void onCloseClick();
    }
}

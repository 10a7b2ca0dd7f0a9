// Stand-in for Google's native ad templates' NativeTemplateStyle (the app's variant of it): a
// plain holder of the colours, backgrounds and image scale type a TemplateView would be drawn
// with. No ad is ever shown, so nothing reads them back. The builder keeps the single-letter
// names the app calls; which template part each colour is for is not known from the callers.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class NativeTemplateStyle {

    private final int colorM;
    private final int colorU;
    private final int colorH;
    private final int colorE;
    private final Drawable drawableI;
    private final Drawable drawableB;
    private final ImageView.ScaleType scaleType;

    private NativeTemplateStyle(Builder builder) {
        this.colorM = builder.colorM;
        this.colorU = builder.colorU;
        this.colorH = builder.colorH;
        this.colorE = builder.colorE;
        this.drawableI = builder.drawableI;
        this.drawableB = builder.drawableB;
        this.scaleType = builder.scaleType;
    }

    public static class Builder {

        private int colorM;
        private int colorU;
        private int colorH;
        private int colorE;
        private Drawable drawableI;
        private Drawable drawableB;
        private ImageView.ScaleType scaleType;

        public Builder m(int color) {
            this.colorM = color;
            return this;
        }

        public Builder u(int color) {
            this.colorU = color;
            return this;
        }

        public Builder h(int color) {
            this.colorH = color;
            return this;
        }

        public Builder e(int color) {
            this.colorE = color;
            return this;
        }

        public Builder i(Drawable background) {
            this.drawableI = background;
            return this;
        }

        public Builder b(Drawable background) {
            this.drawableB = background;
            return this;
        }

        public Builder f(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle(this);
        }
    }
}

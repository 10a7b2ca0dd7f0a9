/*
 * Static bitmap helpers: encoding and decoding bytes, cropping, scaling, rounding, graying and
 * rotating bitmaps, plus two blur paths and a palette-based ad style. The blur paths chain the
 * other helpers. They shrink a source by drawing it through a scaled canvas, pass the small copy
 * to ImageBlur.fastBlur, enlarge the result with scaleBitmap and trim it with centerCrop to the
 * target size. No fields are kept between calls. setBlurredBackground and applyPaletteStyles
 * change the view they are given instead of returning a bitmap.
 */
package com.soltavan.Backome.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Fills the view's background from the part of src starting at the view's parent-relative left
     * and top. src needs at least 8 pixels per side, or the reduced size is zero and createBitmap
     * throws. The view must already be laid out, because centerCrop also needs a non-zero width
     * and height.
     */
    public static void setBlurredBackground(Bitmap src, View view) {
        int radius = 2;
        int scale = 8;

        // The reduced size is one eighth of src, truncated: a 1080x1920 source gives 135x240.
        int hh = (int) ((float) src.getHeight() / (float) scale);
        int ww = (int) ((float) src.getWidth() / (float) scale);

        Bitmap img = Bitmap.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(img);

        // Translate and then scale map source pixel (left, top) to (0, 0) in the small bitmap. The
        // offset is divided by scale because it is applied in the already shrunk coordinates.
        canvas.translate(-view.getLeft() / (float) scale, -view.getTop() / (float) scale);
        canvas.scale(1f / (float) scale, 1f / (float) scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);

        Bitmap blue = ImageBlur.fastBlur(img, radius, true);


        // The larger view-to-blur ratio makes the enlarged image cover the view in both
        // directions, and adding 1.0 enlarges it further. Example: a 135x240 blur and a 1080x600
        // view give ratios 8 and 2.5. The image is scaled by 9 to 1215x2160, and centerCrop takes
        // the middle 1080x600.
        float scale_ =Math.max((float)view.getWidth()/blue.getWidth(),(float)view.getHeight()/blue.getHeight());

        view.setBackground(new BitmapDrawable(Resources.getSystem(), centerCrop(scaleBitmap(blue,scale_+1.0f),view.getWidth(),view.getHeight())));

    }


    /**
     * Same pipeline as setBlurredBackground, but it reduces by 14, starts at src's own origin and
     * returns the bitmap. For a 1400x2100 source and a 500x500 target, the blur is 100x150, the
     * ratios are 5 and 3.33, and the image is scaled by 6 to 600x900 before cropping.
     */
    public static Bitmap blurToSize(Bitmap src, int width,int height) {
        int radius = 2;
        int scale = 14;

        int hh = (int) ((float) src.getHeight() / (float) scale);
        int ww = (int) ((float) src.getWidth() / (float) scale);

        Bitmap img = Bitmap.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(img);

        canvas.translate(0, 0);
        canvas.scale(1f / (float) scale, 1f / (float) scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);

        Bitmap blue = ImageBlur.fastBlur(img, radius, true);


        float scale_ =Math.max((float)width/blue.getWidth(),(float)height/blue.getHeight());

        return centerCrop(scaleBitmap(blue,scale_+1.0f),width,height);
    }



    /**
     * Null in gives null out. PNG is lossless, so the quality value 100 does not change the
     * output.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {

        if (bitmap == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();


        try {
            // The boolean result of compress is not checked, so the method returns whatever was
            // written to bos.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // Closing a ByteArrayOutputStream leaves toByteArray usable. The catch only satisfies
            // the checked exception declared by close.
            bos.close();
        } catch (IOException e) {

        }

        return bos.toByteArray();
    }

    /**
     * Returns null both for null input and for bytes that BitmapFactory cannot decode.
     */
    public static Bitmap decodeBytes(byte[] bytes) {

        if (bytes == null) return null;

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeSampled(byte[] data, int req_dim) {
        return decodeSampledSize(data, req_dim, req_dim);
    }


    /**
     * Makes two passes over data, which must be non-null. The first pass reads only the header
     * size, and the second decodes pixels with a sample size from calculateSampleSize. Example:
     * 4000x3000 for a 1000x1000 request gives inSampleSize 3, which BitmapFactory may round down
     * to a power of two.
     */
    public static Bitmap decodeSampledSize(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int sampleSize = calculateSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);


        options.inSampleSize = sampleSize;
        // This must be cleared, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }


    /**
     * Always returns a new dstWidth x dstHeight bitmap. The four branches cover every case of the
     * source being at least or below the target in each dimension. Where the source is large
     * enough, a centered window is drawn 1:1. Where it is not, the whole source span is stretched.
     */
    public static Bitmap centerCrop(Bitmap previewImage, int dstWidth, int dstHeight) {
        Bitmap outputImage = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

        RectF rectF = new RectF(0, 0, dstWidth, dstHeight);
        Rect rect = new Rect(0, 0, dstWidth, dstHeight);

        // Example: a 1215x2160 source and a 1080x600 target give the rect (67, 780, 1147, 1380),
        // which is exactly 1080x600.
        if (previewImage.getWidth() >= dstWidth && previewImage.getHeight() >= dstHeight) {
            rect = new Rect(
                    (previewImage.getWidth() - dstWidth) / 2,
                    (previewImage.getHeight() - dstHeight) / 2,
                    dstWidth + (previewImage.getWidth() - dstWidth) / 2,
                    dstHeight + (previewImage.getHeight() - dstHeight) / 2);
        }

        else if (previewImage.getWidth() < dstWidth && previewImage.getHeight() >= dstHeight){
            // The source is narrower than the target, so its full width is stretched across
            // dstWidth while its height is still center-cropped.
            rect = new Rect(
                    0,
                    (previewImage.getHeight() - dstHeight) / 2,
                    previewImage.getWidth(),
                    dstHeight + (previewImage.getHeight() - dstHeight) / 2);
        }

        else if (previewImage.getWidth() >= dstWidth && previewImage.getHeight() < dstHeight){
            // The source is shorter than the target, so its full height is stretched to dstHeight
            // while its width is center-cropped.
            rect = new Rect(
                    (previewImage.getWidth() - dstWidth ) / 2,
                    0,
                    dstWidth + (previewImage.getWidth() - dstWidth ) / 2,
                    previewImage.getHeight());
        }

        else if (previewImage.getWidth() < dstWidth && previewImage.getHeight() < dstHeight){
            // The source is smaller in both directions, so all of it is stretched, unevenly where
            // the aspect ratios differ.
            rect = new Rect(
                    0,0,previewImage.getWidth(),previewImage.getHeight());
        }



        Canvas canvas = new Canvas(outputImage);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);

        // The opaque rectangle covers the whole output, so SRC_IN keeps every source pixel at its
        // own alpha. Transparent source pixels replace the white rather than showing it.
        canvas.drawRect(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(previewImage, rect, rectF, paint);

        return outputImage;
    }

    /**
     * The radius is the shorter side times fraction, truncated. A 200x100 bitmap with 0.5 gets
     * radius 50.
     */
    public static Bitmap roundedByFraction(Bitmap source, float fraction) {
        int wh = Math.min(source.getWidth(), source.getHeight());
        int radius = (int) (wh * fraction);
        return roundCorners(source, radius);
    }

    /**
     * Works as a mask. An opaque rounded rectangle is painted on a transparent canvas, then SRC_IN
     * draws the source only inside it. A radius of 0 keeps square corners.
     */
    public static Bitmap roundCorners(Bitmap source, int cornerRadius) {
        Bitmap outputImage = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(outputImage);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);

        cv.drawARGB(0, 0, 0, 0);
        cv.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cv.drawBitmap(source, rect, rect, paint);
        cv.save();
        return outputImage;
    }

    /**
     * Null gives null. A BitmapDrawable that holds a bitmap returns that bitmap without drawing
     * anything. Any other drawable is rendered into a fresh bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable d) {
        if (d == null) return null;

        if (d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }

        Bitmap bm;
        // A drawable with no intrinsic size, such as a ColorDrawable reporting -1, is rendered
        // into a single pixel.
        if (d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bm = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bm);
        // This changes the passed drawable's bounds, and they stay changed after the call.
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);

        return bm;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. It returns null when the file can't be
     * opened or read, because every IOException, including a missing file, is caught and printed.
     */
    public static byte[] readFileBytes(String filePath) {

        byte[] btArray = null;

        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // read returns -1 at end of file. Only the n bytes read into each chunk are
                // appended.
                while (-1 != (n = fis.read(buf))) {
                    bos.write(buf, 0, n);
                }

                btArray = bos.toByteArray();

                bos.close();
            } finally {
                fis.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return btArray;
    }


    /**
     * Takes the centered square whose side is the shorter dimension, and returns a square input as
     * the same object. A 300x200 bitmap yields the 200x200 region starting at x = 50.
     */
    public static Bitmap cropToSquare(Bitmap img) {
        if (img.getWidth() == img.getHeight())
            return img;

        int short_dimen = Math.min(img.getWidth(), img.getHeight());

        if (img.getWidth() > img.getHeight()) {
            return Bitmap.createBitmap(img, (img.getWidth() - img.getHeight()) / 2, 0, short_dimen, short_dimen);

        } else {
            return Bitmap.createBitmap(img, 0, (img.getHeight() - img.getWidth()) / 2, short_dimen, short_dimen);
        }
    }


    /**
     * Both divisions are integer divisions, so the ratios are whole numbers, and reqW and reqH
     * must be non-zero. The smaller ratio keeps both sampled dimensions at or above the request,
     * and values below 1 become 1. Example: 3000x2000 for 1000x1000 gives ratios 3 and 2, and the
     * result is 2.
     */
    public static int calculateSampleSize(int width, int height, int reqW, int reqH) {
        float widthRatio = width / reqW;
        float heightRatio = height / reqH;

        int ratio = (widthRatio > heightRatio) ?
                (int) (heightRatio + 0.5f) :
                (int) (widthRatio + 0.5f);
        return (ratio > 1) ? ratio : 1;
    }

    /**
     * Draws bmp through a saturation-0 color matrix into a new gray copy of the same size.
     */
    public static Bitmap toGrayscale(Bitmap bmp) {


        Bitmap out_ = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(out_);

        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(f);

        c.drawBitmap(bmp, 0, 0, paint);

        return out_;
    }

    /**
     * createBitmap shifts the rotated bounds back to the origin, so the result is a same-size,
     * upside-down copy drawn with filtering.
     */
    public static Bitmap rotate180(Bitmap src) {
        Matrix m = new Matrix();
        m.postRotate(180);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }


    /**
     * The float is a uniform scale factor on both axes, not a pixel width: a 135x240 bitmap scaled
     * by 9 becomes 1215x2160.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();


        Matrix matrix = new Matrix();

        matrix.postScale(newWidth, newWidth);

        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, true);
    }

    /**
     * Does nothing for a null source. The palette is generated asynchronously, so styles reach
     * templateView later, and only when a vibrant swatch exists.
     */
    public static void applyPaletteStyles(Bitmap source,TemplateView templateView){
        if(source!=null) {
            Palette.from(source).maximumColorCount(32)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(@androidx.annotation.Nullable Palette palette) {
                            if(palette!=null){

                                Palette.Swatch swatch = palette.getVibrantSwatch();
                                if(swatch!=null){
                                    int bodyTextColor = swatch.getBodyTextColor();
                                    int titleTextColor =swatch.getTitleTextColor();
                                    // The border has a 4-pixel stroke and 10-pixel corners, and
                                    // the fill has 20-pixel corners. Both use the swatch's title
                                    // text color.
                                    GradientDrawable border = new GradientDrawable();
                                    border.setShape(GradientDrawable.RECTANGLE);
                                    border.setStroke(4,swatch.getTitleTextColor());
                                    border.setCornerRadius(10);
                                    GradientDrawable fill = new GradientDrawable();
                                    border.setShape(GradientDrawable.RECTANGLE);
                                    fill.setColor(swatch.getTitleTextColor());
                                    fill.setCornerRadius(20);


                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                            .m(titleTextColor)
                                            .u(bodyTextColor)
                                            .h(swatch.getTitleTextColor())
                                            .i(border)
                                            .b(fill)
                                            .e(swatch.getRgb())
                                            .build();
                                    templateView.setStyles(styles);

                                }
                            }


                        }
                    });
        }
    }


    /**
     * Half the shorter side as the radius turns a square into a circle and fully rounds the short
     * ends of a rectangle.
     */
    public static Bitmap roundCircle(Bitmap src) {
        return roundedByFraction(src, 0.5f);
    }


    /**
     * Scales by newSize over the square's side: 300x200 with 64 is cropped to 200x200, then scaled
     * by 0.32 to 64x64.
     */
    public static Bitmap cropSquareScaled(Bitmap source, float newSize) {
        Bitmap cropedSquare = BitmapUtils.cropToSquare(source);
        return BitmapUtils.scaleBitmap(cropedSquare, newSize / (float) cropedSquare.getWidth());
    }

}

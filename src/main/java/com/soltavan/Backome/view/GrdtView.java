/*
 * Fills the whole view with a two-color linear gradient whose direction and colors come from XML
 * attributes and can be changed at runtime. onSizeChanged stores the size, rebuilds a full-size
 * rectangle path and calls updateShader, because gradient endpoints are pixel coordinates that
 * depend on the size. setColors and setOrientationAndColors update the shared color array, rebuild
 * the shader and request a redraw. onDraw only paints the stored path with the shader-bearing
 * paint, and the constructor forces software layer rendering.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.soltavan.Backome.utils.Logger;

import app.res.AppResources;

public class GrdtView extends View {

    private int width;
    private int height;
    /**
     * Direction codes 0 to 3 match the integer read from the grl_type attribute or passed to
     * setOrientationAndColors; any other value makes updateShader leave the previous shader in
     * place.
     */
    private final int DIRECTION_TOP_LEFT_TO_BOTTOM_RIGHT = 0;
    private final int DIRECTION_TOP_RIGHT_TO_BOTTOM_LEFT = 1;
    private final int DIRECTION_TOP_TO_BOTTOM = 2;
    private final int DIRECTION_LEFT_TO_RIGHT = 3;
    private int orientation = DIRECTION_TOP_LEFT_TO_BOTTOM_RIGHT;
    /**
     * Index 0 is the start color and index 1 the end color; with null positions LinearGradient
     * spreads them evenly from start point to end point.
     */
    private final int[] colors = new int[2];
    private final Paint paint = new Paint();
    private final int layerType;
    private Path path = new Path();


    public GrdtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrdtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layerType = getLayerType();
        // Without attributes the gradient runs top-left to bottom-right from white to black.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.GrdtView);
        orientation = array.getInteger(AppResources.StyleableIds.GrdtView_grl_type, 0x00000000); // get gradient direction from attrs
        colors[0] =  array.getColor(AppResources.StyleableIds.GrdtView_grl_color0, 0xffffffff); // start color
        colors[1] = array.getColor(AppResources.StyleableIds.GrdtView_grl_color1, 0xff000000); // end color
        array.recycle();
        paint.setAntiAlias(true);
        paint.setDither(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Endpoints per direction, e.g. for a 200 by 100 view direction 1 runs from (200, 0) to (0,
     * 100) and direction 2 from (0, 0) to (0, 100); CLAMP extends the end colors beyond the
     * endpoints.
     */
    private void updateShader() {
        if (orientation == DIRECTION_TOP_LEFT_TO_BOTTOM_RIGHT) {// diag 0 0 w h
            paint.setShader(new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.CLAMP));
        } else if (orientation == DIRECTION_TOP_RIGHT_TO_BOTTOM_LEFT) { // diag
            // right
            // left
            paint.setShader(new LinearGradient(width, 0, 0, height, colors, null, Shader.TileMode.CLAMP));
        } else if (orientation == DIRECTION_TOP_TO_BOTTOM) { // top to bottom
            paint.setShader(new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP));
        } else if (orientation == DIRECTION_LEFT_TO_RIGHT) { // left to right
            paint.setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Before the first layout width and height are still 0, so the shader built here is replaced
     * once onSizeChanged runs with the real size.
     */
    public void setColors(int startColor, int endColor) {
        this.colors[0] = startColor;
        this.colors[1] = endColor;
        updateShader();
        invalidate();
    }

    public void setOrientationAndColors(int orientation, int startColor, int endColor) {
        this.orientation = orientation;
        this.colors[0] = startColor;
        this.colors[1] = endColor;
        updateShader();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.logInfoObject("Grdt:onDraw");
        // The path is the rectangle (0, 0, w, h) set in onSizeChanged; until then it is empty and
        // nothing is drawn.
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        path.reset();
        path.addRect(new RectF(0, 0, w, h), Path.Direction.CW);
        updateShader();
    }
}

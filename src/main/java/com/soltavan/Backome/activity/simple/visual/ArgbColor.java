package com.soltavan.Backome.activity.simple.visual;

/**
 * A colour as four 0-255 channels in alpha, red, green, blue order, for the OpenCV outline
 * drawing of the visual maps (EvMarkView builds its Scalar from these fields in the same order).
 */
public class ArgbColor {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public ArgbColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}

package com.soltavan.Backome.view.color;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour shared by a {@link ColorPickerView} (hue and saturation) and a {@link ValueView}
 * (brightness), held as HSV. Each change is passed to every listener except the one that made
 * it, with fromUser 1 when a view changed it under the user's finger (0 otherwise) and a flag:
 * 0 for a hue/saturation pick, 1 for a brightness pick, or the value the caller passed.
 */
public class ColorPicker {

    private final float[] hsv = {0f, 0f, 1f};
    private final List<ColorChangeListener> listeners = new ArrayList<>();

    public interface ColorChangeListener {
        void onColorChanged(ColorPicker colorPicker, int fromUser, int flag);
    }

    public void addColorChangeListener(ColorChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    public float getHue() {
        return hsv[0];
    }

    public float getSaturation() {
        return hsv[1];
    }

    /**
     * Brightness from 0 to 1.
     */
    public float getValue() {
        return hsv[2];
    }

    /**
     * Takes hue, saturation and brightness from the colour; alpha is dropped.
     */
    public void setColor(int color, ColorChangeListener source) {
        Color.colorToHSV(color, hsv);
        notifyListeners(source, 0, -1);
    }

    /**
     * Sets the brightness, kept between 0 and 1.
     */
    public void setValue(float value, ColorChangeListener source, int flag) {
        hsv[2] = clamp01(value);
        notifyListeners(source, 0, flag);
    }

    /**
     * Hue and saturation picked by the user on a {@link ColorPickerView}.
     */
    void pickHueSaturation(float hue, float saturation, ColorChangeListener source) {
        hsv[0] = ((hue % 360f) + 360f) % 360f;
        hsv[1] = clamp01(saturation);
        notifyListeners(source, 1, 0);
    }

    /**
     * Brightness picked by the user on a {@link ValueView}.
     */
    void pickValue(float value, ColorChangeListener source) {
        hsv[2] = clamp01(value);
        notifyListeners(source, 1, 1);
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private void notifyListeners(ColorChangeListener source, int fromUser, int flag) {
        for (ColorChangeListener listener : new ArrayList<>(listeners)) {
            if (listener != source) {
                listener.onColorChanged(this, fromUser, flag);
            }
        }
    }
}

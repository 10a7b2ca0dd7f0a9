/*
 * Lets the user pick a lamp colour for a device as four brightness slots (white, red, green, blue)
 * and hands them back to the caller. The caller passes the slots in the "colors" extra, and
 * restoreSelection maps them onto a lamp and the shared ColorPicker. Every later change, from a
 * lamp tap or the picker, reaches onColorChanged, which rewrites selectedColors. The OK button
 * returns that array under the same key. The disabled ImageView marks the selected lamp, and
 * selectedLamp is null when the colour is a custom mix.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.view.LampView;
import com.soltavan.Backome.view.color.ColorPicker;
import com.soltavan.Backome.view.color.ColorPickerView;
import com.soltavan.Backome.view.color.ValueView;

public class DeviceBespokeColorActivity extends BaseActivity implements View.OnClickListener, ColorPicker.ColorChangeListener {

    private ImageView whiteLamp, redLamp, greenLamp, blueLamp;

    private LampView lampView;

    /**
     * Opaque ARGB base colours, indexed like selectedColors: 0 white, 1 red, 2 green, 3 blue.
     */
    private int[] lampColors = new int[]{0xffffffff, 0xffff0000, 0xff00ff00, 0xff0000ff};

    private ColorPickerView colorPickerView;
    private ValueView valueView;

    private ColorPicker colorPicker = new ColorPicker();

    /**
     * Slot 0 is white brightness and slots 1 to 3 are red, green and blue. White mode writes one
     * value into all four slots, and colour mode zeroes slot 0. The whole array is replaced by the
     * intent array in init.
     */
    private int[] selectedColors = new int[]{0, 0, 0, 0};

    /**
     * The lamp shown as selected is kept disabled so it cannot be tapped again; the field is null
     * when the colour matches no lamp.
     */
    private ImageView selectedLamp;

    private View.OnClickListener lampClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int color = 0;
            switch (v.getId()) {
                case R.id.lamp_view_w:
                    color = lampColors[0];
                    break;
                case R.id.lamp_view_r:
                    color = lampColors[1];
                    break;
                case R.id.lamp_view_g:
                    color = lampColors[2];
                    break;
                case R.id.lamp_view_b:
                    color = lampColors[3];
                    break;
            }
            // The previous lamp is re-enabled before the tapped one is disabled, so only one lamp
            // is disabled at a time.
            if (null != selectedLamp)
                selectedLamp.setEnabled(true);
            selectedLamp = (ImageView) v;
            selectedLamp.setEnabled(false);
            // The brightness read here is reapplied after setColor, so the current level carries
            // over to the newly chosen lamp.
            float value = colorPicker.getValue();
            colorPicker.setColor(color, DeviceBespokeColorActivity.this);
            colorPicker.setValue(value, DeviceBespokeColorActivity.this, -1);
            // Replays the tap as a user change with flag 1 so selectedColors follows it. The white
            // lamp at value 0.5 fills all four slots with 127. Any other lamp zeroes slot 0 and
            // copies the picker colour's RGB into slots 1 to 3.
            onColorChanged(colorPicker, 1, 1);
        }
    };


    private void selectLamp(ImageView imageView, int color, int value) {
        if (null != selectedLamp)
            selectedLamp.setEnabled(true);
        selectedLamp = imageView;
        selectedLamp.setEnabled(false);
        colorPicker.setColor(color, this);
        // Slots hold 0 to 255 while the picker takes a fraction, so a slot of 200 becomes about
        // 0.78.
        colorPicker.setValue(value / 255f, this, -1);
        lampView.setColor(colorPicker.getColor());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_device_bespoke_color;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void findViews() {
        lampView = (LampView) findViewById(R.id.lamp_view_lamp);
        // The white lamp counts as selected until restoreSelection in init chooses from the passed
        // slots.
        selectedLamp = whiteLamp = (ImageView) findViewById(R.id.lamp_view_w);
        redLamp = (ImageView) findViewById(R.id.lamp_view_r);
        greenLamp = (ImageView) findViewById(R.id.lamp_view_g);
        blueLamp = (ImageView) findViewById(R.id.lamp_view_b);

        colorPickerView = (ColorPickerView) findViewById(R.id.lamp_colorPickerView);
        valueView = (ValueView) findViewById(R.id.lamp_valueView);

        colorPickerView.setColorPicker(colorPicker);
        valueView.setColorPicker(colorPicker);
        // Registering here routes every picker change into onColorChanged, which keeps the preview
        // and selectedColors in step.
        colorPicker.addColorChangeListener(this);

    }

    @Override
    protected void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        // The caller's array replaces the all-zero default, and this same field is what the OK
        // button returns.
        selectedColors = getIntent().getExtras().getIntArray("colors");
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, true);
        titleView.setLineColor(0x19e8e8e8);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.bespoke_color);
        titleView.setTitleColor(R.color.white);
        titleView.setRightTextWithColor(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("colors", selectedColors));
                finish();
            }
        }, getResources().getColor(R.color.white));
        // Runs after the array is read, so the lamps, picker and preview reflect the caller's
        // colour.
        restoreSelection();
    }

    @Override
    protected void setListener() {
        whiteLamp.setOnClickListener(lampClickListener);
        redLamp.setOnClickListener(lampClickListener);
        greenLamp.setOnClickListener(lampClickListener);
        blueLamp.setOnClickListener(lampClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onColorChanged(ColorPicker colorPicker, int fromUser, int flag) {
        // The preview updates on every change, but selectedColors changes only when fromUser is 1.
        lampView.setColor(colorPicker.getColor());
        if (1 == fromUser) {
            if (1 == flag && whiteLamp == selectedLamp) {
                // The fractional value is scaled and cast down, so 0.5 gives 127 and 1.0 gives
                // 255, and the result is copied to all four slots.
                selectedColors[0] = (int) (colorPicker.getValue() * 255);
                selectedColors[1] = selectedColors[0];
                selectedColors[2] = selectedColors[0];
                selectedColors[3] = selectedColors[0];
            } else {
                // Flag 0 clears the lamp highlight, leaving a custom mix as in restoreSelection's
                // last branch. Flag 1 on a colour lamp keeps that lamp selected.
                if (0 == flag) {
                    if (null != selectedLamp)
                        selectedLamp.setEnabled(true);
                    selectedLamp = null;
                }
                int color = colorPicker.getColor();
                selectedColors[0] = 0;
                selectedColors[1] = Color.red(color);
                selectedColors[2] = Color.green(color);
                selectedColors[3] = Color.blue(color);
            }
        }
    }

    /**
     * Maps the slots back to a lamp. If red, green and blue are all zero, or all four slots are
     * equal, the white lamp gets slot 0. If exactly one component is non-zero, that lamp gets it
     * as brightness, e.g. {0, 0, 200,
     * 0} gives green at 200. Any other mix is a custom colour with no lamp highlighted.
     */
    public void restoreSelection() {
        if ((0 == selectedColors[1] && 0 == selectedColors[2] && 0 == selectedColors[3])
                || (selectedColors[0] == selectedColors[1] && selectedColors[0] == selectedColors[2]
                && selectedColors[0] == selectedColors[3]))
            selectLamp(whiteLamp, lampColors[0], selectedColors[0]);
        else if (0 == selectedColors[2] && 0 == selectedColors[3])
            selectLamp(redLamp, lampColors[1], selectedColors[1]);
        else if (0 == selectedColors[1] && 0 == selectedColors[3])
            selectLamp(greenLamp, lampColors[2], selectedColors[2]);
        else if (0 == selectedColors[1] && 0 == selectedColors[2])
            selectLamp(blueLamp, lampColors[3], selectedColors[3]);
        else {
            // Slots 1 to 3 become red, green and blue with full alpha, e.g. {0, 255, 128, 0} gives
            // an opaque colour with red 255, green 128 and blue 0.
            int color = Color.argb(0xff, selectedColors[1], selectedColors[2], selectedColors[3]);
            colorPicker.setColor(color, this);
            lampView.setColor(color);
            if (null != selectedLamp)
                selectedLamp.setEnabled(true);
            selectedLamp = null;
        }
    }
}

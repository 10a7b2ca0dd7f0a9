/*
 * Lets the user choose square feet or square meters as the area unit. init reads the saved unit
 * and applies it, and each tap applies, saves and reports the new choice through result code 8137
 * with an "intent_type" extra. A saved value of 0 only highlights a default based on the app
 * language, without saving it or setting a result.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.PreferenceUtil;

public class AreaUnitActivity extends BaseActivity implements View.OnClickListener {

    private TextView squareFeetText;
    private ImageView squareFeetCheck;
    private TextView squareMetersText;
    private ImageView squareMetersCheck;
    /**
     * ARGB colours for an unselected and a selected row label.
     */
    public int normalColor = 0xFF636363;
    public int selectedColor = 0xFFFE7251;

    @Override
    protected int getContentViewId() {
        return R.layout.a_area_unit;
    }

    /**
     * Apply the selected area unit, update selection state, and save preference.
     * Unit types: 0 follows the language, 1 square feet, 2 square meters.
     */
    private void applyUnit(int unitType) {
        // Every case first clears both rows, so at most one row is highlighted; a saved value
        // other than 0, 1 or 2 matches no case and leaves the layout defaults untouched.
        switch (unitType) {

            case 0:
                resetUnitColors();


                // "en" language resources default to square feet and all others to square meters;
                // nothing is saved, so the stored value stays 0 until the user taps a row.
                if ("en".equalsIgnoreCase(getResources().getString(R.string.language))) {
                    squareFeetText.setTextColor(selectedColor);
                    squareFeetCheck.setVisibility(View.VISIBLE);
                } else {
                    squareMetersText.setTextColor(selectedColor);
                    squareMetersCheck.setVisibility(View.VISIBLE);
                }
                break;



            case 2:
                resetUnitColors();

                squareMetersText.setTextColor(selectedColor);
                squareMetersCheck.setVisibility(View.VISIBLE);
                PreferenceUtil.getInstance().saveAreaUnit(2);
                // The caller must look for result code 8137 rather than RESULT_OK; each tap
                // replaces the result, so the last choice before closing is the one returned.
                setResult(8137, new Intent().putExtra("intent_type", 2));
                break;
            case 1:
                resetUnitColors();

                squareFeetText.setTextColor(selectedColor);
                squareFeetCheck.setVisibility(View.VISIBLE);
                PreferenceUtil.getInstance().saveAreaUnit(1);
                setResult(8137, new Intent().putExtra("intent_type", 1));
                break;
        }
    }

    /**
     * Reset all unit text colors and hide check icons.
     */
    private void resetUnitColors() {
        squareMetersText.setTextColor(normalColor);
        squareFeetText.setTextColor(normalColor);
        squareMetersCheck.setVisibility(View.INVISIBLE);
        squareFeetCheck.setVisibility(View.INVISIBLE);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void findViews() {
        // applyUnit uses these four views, so they must be found before init calls it.
        squareMetersText = (TextView) findViewById(R.id.tv_square_meters);
        squareMetersCheck = (ImageView) findViewById(R.id.iv_square_meters);
        squareFeetText = (TextView) findViewById(R.id.tv_square_feet);
        squareFeetCheck = (ImageView) findViewById(R.id.iv_square_feet);


    }

    @Override
    protected void init() {

        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.area_unit);

        int unitType = PreferenceUtil.getInstance().getAreaUnit();

        applyUnit(unitType);
    }

    @Override
    protected void setListener() {

        findViewById(R.id.rl_square_meters).setOnClickListener(this);
        findViewById(R.id.rl_square_feet).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_square_meters:

                applyUnit(2);

                break;
            case R.id.rl_square_feet:

                applyUnit(1);

                break;
            default:
                break;
        }
    }
}

/*
 * Lets the user type a per-kilowatt-hour price and returns it to the caller. The field is
 * prefilled from the stored price unless that price is "0". The title-bar save button is enabled
 * only while the field has text. Saving returns the raw text under "power_price" with result code
 * 8118 and finishes; the caller parses and stores it.
 */
package com.soltavan.Backome.activity.socket;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.PreferenceUtil;

/**
 *
 * 设置每千瓦时的价格
 *
 */
public class SetPowerPriceActivity extends BaseActivity {
    private EditText priceInput;

    private void initTitleBar() {
        titleView.setTitle(getString(R.string.set_local_power_price));
        titleView.setBackBtnImg(R.drawable.img_title_back_2);
        titleView.setBackBtn(null);
        titleView.setRightText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = priceInput.getText().toString();
                // The text is returned unparsed; PowerStatisticActivity rejects a non-numeric
                // value when it receives it.
                if (price != null && !TextUtils.isEmpty(price)) {
                    Intent intent = new Intent();
                    intent.putExtra("power_price", price);
                    setResult(8118, intent);
                    finish();
                }
            }
        });

        // The save button starts disabled; afterTextChanged then toggles it from the field's
        // length.
        titleView.setMyRightBtnEnable(false);

    }


    @Override
    protected void findViews() {
        priceInput = findViewById(R.id.power_price);
    }

    @Override
    protected void init() {
        initTitleBar();

        //读取本地个电力单价
        String localPrice = PreferenceUtil.getInstance().getLocalPrice();
        // A stored "0" counts as no price set, so the field is left empty instead of showing 0.
        if (!localPrice.equalsIgnoreCase("0")) {
            priceInput.setText(localPrice);
        }
    }

    @Override
    protected void setListener() {
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables saving, even spaces.
                if (s.length() > 0) {
                    titleView.setMyRightBtnEnable(true);
                } else {
                    titleView.setMyRightBtnEnable(false);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_power;
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }
}

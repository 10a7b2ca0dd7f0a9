/*
 * Layout view that shows exactly one of six hanger images, chosen by mode, and hides the others.
 * The constructor inflates the layout, collects the images in order and posts a first update. Each
 * setMode call then reapplies visibility at once.
 */
package com.soltavan.Backome.activity.simple.hanger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltavan.Backome.R;

import java.util.ArrayList;

public class HangerHeightIndicator extends RelativeLayout {

    public HangerHeightIndicator(Context context) {
        this(context, null);
    }

    public HangerHeightIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The field initializers below run before this line, so indicators and updateRunnable are
        // already set.
        initViews();
    }

    private int mode = 0;

    private ArrayList<ImageView> indicators = new ArrayList<>();

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_hanger_indicator, this, true);

        indicators.clear();
        indicators.add((ImageView) findViewById(R.id.hanger_indicator1));
        indicators.add((ImageView) findViewById(R.id.hanger_indicator2));
        indicators.add((ImageView) findViewById(R.id.hanger_indicator3));
        indicators.add((ImageView) findViewById(R.id.hanger_indicator4));
        indicators.add((ImageView) findViewById(R.id.hanger_indicator5));
        indicators.add((ImageView) findViewById(R.id.hanger_indicator6));
        // Posting runs the first update on the view's message queue, after construction has
        // finished.
        post(updateRunnable);
    }

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateIndicators();
        }
    };

    private void updateIndicators(){
        if(null == indicators) return;
        // An out-of-range mode is still stored by setMode, but it leaves the current visibility
        // unchanged.
        if(mode < 0 || mode >= indicators.size()) return;

        for(int i = 0; i < indicators.size(); ++i){
            if(i != mode){
                // INVISIBLE rather than GONE keeps each image's space, so the layout does not
                // shift when the mode changes.
                indicators.get(i).setVisibility(INVISIBLE);
            }else{
                indicators.get(i).setVisibility(VISIBLE);
            }
        }
    }

    public void setMode(int targetMode) {
        this.mode = targetMode;
        updateIndicators();
    }
}

/*
 * Shows a robot's historical map on a zoomable GyroView, with the EvMarkView drawing the map data
 * on top. init configures the view's PhotoViewAttacher and registers this activity for matrix
 * changes, which it passes on to the mark view. The map data from the intent is drawn only when
 * the robot status reports map research completed; otherwise a warning is shown. onResume requests
 * the history map for the robot. onEventMainThread takes EventBean events with code 8133 and
 * replaces mapData when the event belongs to this robot. onDestroy releases both views' bitmaps.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.soltavan.Backome.activity.simple.gyro.GyroView;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.DoubleTapZoomListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

public class HistoricalMapActivity extends BaseActivity implements OnMatrixChangedListener {
    private RobotInfo robotInfo;
    private GyroView gyroView;
    private EvMarkView markView;
    private PhotoViewAttacher photoAttacher;
    private MapData mapData;

    /**
     * Pads the content view on the right and bottom by the system bar insets. It gives the title
     * bar top padding equal to the status bar height, so the title does not sit under the status
     * bar.
     */
    private void initTitleBar() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setRightImage(R.drawable.img_history_cross, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setTitleColor(R.color.white);
        titleView.setTitle(getResources().getString(R.string.historical_map));
    }

    /**
     * Returns false when robotInfo or its status is null, so callers need no null checks of their
     * own.
     */
    private boolean isResearchCompleted() {
        return robotInfo != null && robotInfo.getmRobotStatus() != null
                && robotInfo.getmRobotStatus().isMap_research_completed();
    }

    @Override
    protected int getContentViewId() {
        // Besides returning the layout, this reads the robot from the "intent_bean" extra and the
        // initial map data from "intent_bean2".
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) finish();
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        mapData = getIntent().getParcelableExtra("intent_bean2");
        return R.layout.activity_historical_map;
    }

    @Override
    protected void findViews() {
        markView = (EvMarkView) findViewById(R.id.visual_markView);
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
    }

    @Override
    protected void init() {
        initTitleBar();
        photoAttacher = gyroView.getAttacher();
        // Passing null removes any long-click handling from the map.
        photoAttacher.setOnLongClickListener(null);
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new DoubleTapZoomListener(photoAttacher, markView));
        // With PhotoView these are the minimum, medium and maximum zoom levels: 1x, 4x and 8x.
        photoAttacher.setScaleLevels(1.0f, 4.0f, 8.0f);
        photoAttacher.w0(markView.getFirstPoint());
        photoAttacher.setOnMatrixChangeListener(this);
        // If the bitmap cannot be allocated or the mark view is not ready, the screen closes
        // before the layout listener and map data are set up.
        if (!gyroView.allocateBitmap(photoAttacher) || !markView.isReady()) {
            finish();
            return;
        }
        // Runs once before the first draw, when the view has its size, then removes itself.
        // Returning false skips that frame, so the first frame drawn already reflects the call on
        // the attacher.
        gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        // Without completed research the received map data is kept but not drawn, and the warning
        // layout is shown instead.
        if (isResearchCompleted()) {
            markView.setHistoricalMapData(mapData);
        } else {
            findViewById(R.id.ll_research_warning).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onMatrixChanged(RectF rectF, Matrix matrix) {
        // Passes every zoom or pan change to the mark view, so its marks stay aligned with the map
        // underneath.
        markView.onMatrixChanged(rectF, matrix);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bitmaps are released explicitly when the screen goes away, instead of waiting for the
        // views to be collected.
        gyroView.recycleBitmap();
        markView.resetBitmaps();
        System.gc();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(EventBean event) {
        // An event is taken only if its code is 8133, its object is non-null MapData, and its path
        // data equals this robot's thing name ignoring case. For example, thing name "ABC" matches
        // path data "abc". Data for another robot is ignored.
        if (8133 == event.getWhat()) {
            MapData mapData = (MapData) event.getObj();
            if (mapData != null) {
                if (robotInfo.getThing_Name().equalsIgnoreCase(mapData.getPathData())) {
                    this.mapData = mapData;
                    // The new data replaces mapData either way, but the warning is hidden and the
                    // data drawn only once research is completed.
                    if (isResearchCompleted()) {
                        findViewById(R.id.ll_research_warning).setVisibility(View.GONE);
                        markView.setHistoricalMapData(this.mapData);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen sets this robot as current again and
        // requests a fresh history map with its sub type, thing name and login key.
        RobotUtils.setCurrentThingName(robotInfo.getThing_Name());
        String loginKey = TApplication.getLoginKey();
        AwsCommandSender.requestHistoryMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), loginKey);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}

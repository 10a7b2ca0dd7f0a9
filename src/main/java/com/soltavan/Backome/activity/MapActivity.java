/*
 * Base screen for showing a robot's map. At creation it finds the robot from the
 * "intent_thing_name" extra and picks one of three data channels from the subclass's map type and
 * the robot's software version. On topic and shadow it requests the map every fetchDelay while
 * resumed; on websocket it polls and restarts the upload when updates stop. Map data and
 * robot-info events from EventBus feed showMapJson and onRobotInfoChanged. onStop and onDestroy
 * cancel the timers and the sync task.
 */
package com.soltavan.Backome.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.UncompressedMapData;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.websocket.WsCommandSender;
import robotstore.RobotInfoManager;

public abstract class MapActivity extends BaseActivity {
    /**
     * This is 15000 ms, used as the poll interval, the staleness limit and the default fetch
     * delay.
     */
    public static final Integer defaultInterval = 5 * 3 * 1000;//默认更新频率
    /**
     * This is 8000 ms; only the bv_vs map type uses it, as its fetch delay.
     */
    public static final Integer fastInterval = 8 * 1000; //快速更新频率
    public enum MapChannel{webSocket, topic, shadow};
    protected RobotInfo robotInfo;
    protected MapChannel channel = MapChannel.topic;
    /**
     * Holds the time of the last matching map event. It starts at 0, so the first poll on a
     * working robot always treats the map as stale.
     */
    private long lastUpdateTime;
    private Handler fetchHandler = new Handler();
    private Handler pollHandler = new Handler();
    private Runnable fetchRunnable;
    private Runnable pollRunnable;
    private String mapType;
    private int pollInterval = defaultInterval;
    private int fetchDelay = defaultInterval;
    /**
     * Counts websocket restarts since the last map event; it is capped at 10 and reset to 0
     * whenever map data arrives.
     */
    private int retryCount;
    protected boolean channelActive = false;
    protected DelayedTask syncTask;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    protected abstract String getMapTopic();

    protected abstract String getMapType();

    public MapActivity(){
        fetchRunnable = new Runnable() {
            @Override
            public void run() {
                // Re-posts itself before sending, so a map request goes out every fetchDelay until
                // the handler is cancelled.
                scheduleFetch(true);
                String loginKey = TApplication.getLoginKey();
                AwsCommandSender.sendMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), loginKey);
            }
        };

        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // Restarts the upload only for a working robot with no map for over pollInterval.
                // Once retryCount reaches 10, nothing restarts until a map event resets it. The
                // poll is rescheduled in every case.
                if(RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())) {
                    if (System.currentTimeMillis() - lastUpdateTime > pollInterval) {
                        if(retryCount < 10) {
                            ++retryCount;
                            startWebSocket();
                        }
                    }
                }
                schedulePoll();
            }
        };
    }

    private void postMapData(final String json){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMapJson(json);
            }
        });
    }

    private void cancelFetch(){
        fetchHandler.removeCallbacksAndMessages(null);
    }

    private void cancelPoll(){
        pollHandler.removeCallbacksAndMessages(null);
    }

    private  MapChannel pickTopicChannel(String version) {
        return RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), version) ? MapChannel.webSocket : MapChannel.topic;
    }

    /*
    根据版本确认应启动的数据通道
    */
    private MapChannel pickChannel(String version){
        // With no robot info, the websocket channel is chosen; a qualifying version also gives
        // websocket. Older robots are split by map data source: mapdata_src "S3", compared
        // ignoring case, gives topic, while missing proto info or any other source gives shadow.
        if(robotInfo == null) return MapChannel.webSocket;
        if (RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), version)){
            return MapChannel.webSocket;
        }
        boolean isS3 = robotInfo.getProtoInfo() != null ? "s3".equalsIgnoreCase(robotInfo.getProtoInfo().getMapdata_src()) : false;
        if (isS3){
            //地图数据来源为S3时，使用topic通道
            return MapChannel.topic;
        }else{
            //反之，使用shadow通道
            return MapChannel.shadow;
        }
    }

    /*
    发出地图数据请求
    */
    protected void scheduleFetch(boolean delayed){
        if (channel == MapChannel.webSocket){
            return;
        }
        // Any pending fetch is removed first, so at most one is queued; delayed false, as passed
        // by onResume, sends the first request at once.
        cancelFetch();
        fetchHandler.postDelayed(fetchRunnable, delayed ? fetchDelay : 0);
    }

    private void schedulePoll(){
        cancelPoll();
        pollHandler.postDelayed(pollRunnable, pollInterval);
    }

    /*
    依机种型号确定合适的通道以便获取地图数据
    */

    private void selectChannel(){
        // Without a map type, the channel keeps its initial topic value and channelActive stays
        // false; unlisted map types also keep topic.
        if (mapType==null){
            return;
        }
        switch (mapType){

            case "bv_ls":
                channel = pickTopicChannel("0.2.5");
                break;
            case "yw_ls":
                channel = pickTopicChannel("1.4.0");
                break;
            case "bv_vs":
                channel = pickTopicChannel("4.0.1");
                fetchDelay = fastInterval;
                break;
            case "yw_vs":
                channel = pickChannel("2.0.0");
                break;
            case "yw_es":
                channel = pickChannel("6.0.5");
                break;
            default:
                break;
        }
        channelActive = channel != MapChannel.shadow;
        if (channel == null){
            return;
        }
        switch (channel){
            case webSocket:
                // On websocket, the upload starts right away only for a working robot. Control
                // then falls through to the topic case, so onChannelSelected runs for both of
                // those channels but not for shadow.
                if(RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())){
                    startWebSocket();
                }
            case topic:
                onChannelSelected();
                break;
        }
    }

    private void startWebSocket() {
        new WsCommandSender().beginUploadMap(robotInfo.getThing_Name(), robotInfo.getSub_type());
    }

    protected void onChannelSelected() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String thingName = getIntent().getStringExtra("intent_thing_name");
        robotInfo = RobotInfoManager.getInstance().getRobotInfo(thingName);
        mapType = getMapType();
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
        // robotInfo, mapType and channel are all set before super.onCreate, so getMapType must not
        // rely on state set up there.
        selectChannel();
        super.onCreate(savedInstanceState);
    }

    protected abstract void showMapJson(String json);

    @Override
    protected void onResume() {
        // Only one timer starts per channel: the poll for websocket, or an immediate fetch for
        // topic and shadow.
        if (channel == MapChannel.webSocket){
            schedulePoll();
        }else{
            scheduleFetch(false);
        }

        if (syncTask != null){
            syncTask.submit(false);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        cancelPoll();
        cancelFetch();
        if (syncTask != null){
            syncTask.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cancelPoll();
        cancelFetch();
        if (syncTask != null){
            syncTask.release();
        }
        super.onDestroy();
    }

    @CallSuper
    @MainThread
    public void onEventMainThread(EventBean event) {
        if (8109 == event.getWhat()) {
            RobotInfo changedRobotInfo = (RobotInfo) event.getObj();
            // Only events whose thing name matches this robot, ignoring case, replace robotInfo or
            // show data.
            if (robotInfo.getThing_Name().equalsIgnoreCase(changedRobotInfo.getThing_Name())) {
                this.robotInfo = changedRobotInfo;
                onRobotInfoChanged();
            }
        } else if (8125 == event.getWhat()) {
            UncompressedMapData data = (UncompressedMapData) event.getObj();
            if (data == null){
                return;
            }
            if (robotInfo.getThing_Name().equalsIgnoreCase(data.getThingName())) {
                lastUpdateTime = System.currentTimeMillis();
                retryCount = 0;
                showMapJson(data.getJsonMapData());
            }
        }
    }

    abstract protected void onRobotInfoChanged();

}

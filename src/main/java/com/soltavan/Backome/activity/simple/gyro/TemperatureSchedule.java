/*
 * Loads a weekly temperature schedule from the cloud and shows the setting that applies now.
 * refresh requests the device's thing info, parses the Mon…Sun strings in thing_status into
 * weekSchedule (indexed Sunday = 0), then updates the TextView and posts an EventBus event
 * carrying the thing name. updateAndGetTemperature reuses the cached schedule without a request,
 * so it only finds a slot after a successful refresh. Each slot is a "HH:mm_value" string, and
 * each day's list is kept sorted by time.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Context;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.Logger;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TemperatureSchedule {

    private RobotInfo robotInfo;
    private Context context;

    /**
     * Seven daily slot lists, replaced as a whole on each successful response. It is empty before
     * that.
     */
    private List<ArrayList<String>> weekSchedule = new ArrayList<>();
    /**
     * Stays 0.0 until a slot value has been parsed.
     */
    private double temperature; // 当前温度

    public TemperatureSchedule(Context context,RobotInfo robotInfo){
        this.context = context;
        this.robotInfo = robotInfo;
    }

    /**
     * Orders slots by the HH:mm before the underscore. A slot whose time fails to parse compares
     * equal to anything.
     */
    private static void sortByTime(List<String> items){
        Collections.sort(items, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                DateFormat df = new SimpleDateFormat("HH:mm");
                try {
                    String[] parts1 = o1.split("_");
                    String[] parts2 = o2.split("_");
                    Date dt1 = df.parse(parts1[0]);//将字符串转换为date类型
                    Date dt2 = df.parse(parts2[0]);
                    if (dt1.getTime()>dt2.getTime()) {
                        return 1;
                    }else if(dt1.getTime()<dt2.getTime()){
                        return -1;
                    }else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();//输出异常信息
                }
                return 0;
            }
        });
    }


    /**
     * 判断排班项的开始时间是否不晚于给定时间
     * @param slot 形如 "HH:mm_温度" 的排班项
     * @param hour
     * @param min
     * @return   true 已开始    false 未开始或格式不符
     */
    private boolean isSlotStarted(String slot, int hour, int min) {
        // Compares minutes since midnight. Example: slot "07:30_40" at 08:00 gives 480 >= 450, so
        // it returns true. A non-numeric hour or minute throws NumberFormatException to the
        // caller.
        String[] parts = slot.split("_");
        if (parts.length == 2) {
            String[] timeParts = parts[0].trim().split(":");
            if (timeParts.length == 2) {
                if ((hour*60 + min) >= (Integer.valueOf(timeParts[0]) * 60
                        + Integer.valueOf(timeParts[1]))) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getCurrentSchedule(){
        String result = "";
        try {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            int index = getTodayIndex();
            // The list is sorted, so the last slot that has started is the one in effect.
            for (String slot : weekSchedule.get(index)) {
                if(isSlotStarted(slot,hour,min)){
                    result = slot;
                }
            }

            // Before today's first slot, the previous day's last slot still applies. Sunday (0)
            // wraps to Saturday (6).
            if(result.equals("")){  // 没找到，说明是前一天的最后一个
                index -= 1;
                if(index<0){
                    index = 6;
                }
                int last = weekSchedule.get(index).size()-1;
                result = weekSchedule.get(index).get(last);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 请求服务器，获取排班数据，更新weekSchedule
     * @param view
     */
    private void fetchSchedule(final TextView view){
        new CloudApi().getUserThingInfo(robotInfo, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if(response.success()){
                    HashMap<String, Object> data = response.getData();
                    // The response map is wrapped as JSON so that the nested thing_status object
                    // can be read with defaults.
                    JSONObject status = new JSONObject(data).optJSONObject("thing_status");
                    if(status==null){  // 数据格式有问题
                        return;
                    }
                    String monStr = status.optString("Mon","");
                    String tuesStr = status.optString("Tues","");
                    String wedStr = status.optString("Wed","");
                    String thurStr = status.optString("Thur","");
                    String friStr = status.optString("Fri","");
                    String satStr = status.optString("Sat","");
                    String sunStr = status.optString("Sun","");
                    ArrayList<String> monItem = parseDaySchedule(monStr);
                    ArrayList<String> tuesItem = parseDaySchedule(tuesStr);
                    ArrayList<String> wedItem = parseDaySchedule(wedStr);
                    ArrayList<String> thurItem = parseDaySchedule(thurStr);
                    ArrayList<String> friItem = parseDaySchedule(friStr);
                    ArrayList<String> satItem = parseDaySchedule(satStr);
                    ArrayList<String> sunItem = parseDaySchedule(sunStr);
                    weekSchedule.clear();
                    // The order must match getTodayIndex, which uses Sunday = 0 through Saturday =
                    // 6.
                    weekSchedule.add(sunItem);
                    weekSchedule.add(monItem);
                    weekSchedule.add(tuesItem);
                    weekSchedule.add(wedItem);
                    weekSchedule.add(thurItem);
                    weekSchedule.add(friItem);
                    weekSchedule.add(satItem);
                    updateTemperatureText(view);
                    EventBus.getDefault().post(new EventBean(8124, robotInfo.getThing_Name()));
                }
            }
        });
    }

    /**
     * Splits "HH:mm_value" pairs on commas and trims both parts. Pieces without an underscore are
     * dropped, so an empty string gives an empty list. A repeated time keeps the last value seen,
     * since the pairs pass through a HashMap whose order is then fixed by sortByTime.
     */
    static ArrayList<String> parseDaySchedule(String s){
        String[] times = s.split(",");
        ArrayList<String> day = new ArrayList<>();
        Map<String, String> collection = new HashMap<>();
        for (int i = 0; i < times.length; i++) {
            String[] datas = times[i].split("_");
            if(datas.length>=2) {
                collection.put(datas[0].trim(), datas[1].trim());
            }
        }
        for (Map.Entry<String,String> entry : collection.entrySet()){
            day.add(entry.getKey() + "_" + entry.getValue());
        }
        sortByTime(day);
        return day;
    }

    /**
     * 获得与weekSchedule对应的今天的索引
     * 0,1,2,3,4,5,6 代表星期天到星期六
     * @return
     */
    public static int getTodayIndex(){
        Calendar calendar = Calendar.getInstance();
        // Calendar's DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the
        // weekSchedule index.
        return calendar.get(Calendar.DAY_OF_WEEK)-1;
    }

    private void updateTemperatureText(TextView tv){
        String result = getCurrentSchedule();
        Logger.logVerbose("look---result---"+result);
        if (!result.equals("")) {
            try {
                String val = result.split("_")[1].trim();
                if (val != null) {
                    if (val.length() > 1) {
                        // Drops the last character of the value and halves the rest. Example:
                        // "451" becomes 45 / 2 = 22.5.
                        temperature = Double.valueOf(val.substring(0, val.length() - 1))/2.0;
                        String txt = "" + temperature;
                        tv.setText(String.format(context.getResources().getString(R.string.temper_num),
                                context.getResources().getString(R.string.tct_tempera_set)+txt));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * tv 为设置文本的控件，为 “设置25摄氏度” 的样式
     * @param tv
     */
    public void refresh(TextView tv){
        // The text is updated only inside the response callback, and only when the response
        // succeeds and contains thing_status.
        fetchSchedule(tv);
    }

    /**
     * 获取初始化时更新到 temperature 的温度数值
     * @return
     */
    public double getTemperature(){
        return temperature;
    }

    /**
     * 更新 tv 的排班文本，并返回当前温度数值
     * @param tv
     * @return
     */
    public double updateAndGetTemperature(TextView tv){
        // Uses the schedule already loaded. If no slot is found, temperature keeps its previous
        // value.
        updateTemperatureText(tv);
        return temperature;
    }

}

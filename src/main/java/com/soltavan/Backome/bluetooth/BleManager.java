/*
 * Owns one process-wide adapter from the multiplatform BLE library and offers thin helpers around
 * it: a power-state check, a system prompt to turn Bluetooth on, a single-device scan and a logged
 * connection. getInstance builds the adapter once, from the application context, and registers
 * client listeners that only log. startScan stops at the first result and remembers it as the last
 * scan result. BleProvisioner reuses this adapter and the ScanModes and CallbackTypes values.
 */
package com.soltavan.Backome.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.polidea.multiplatformbleadapter.BleAdapter;
import com.polidea.multiplatformbleadapter.BleAdapterFactory;
import com.polidea.multiplatformbleadapter.ConnectionOptions;
import com.polidea.multiplatformbleadapter.ConnectionState;
import com.polidea.multiplatformbleadapter.Device;
import com.polidea.multiplatformbleadapter.OnErrorCallback;
import com.polidea.multiplatformbleadapter.OnEventCallback;
import com.polidea.multiplatformbleadapter.OnSuccessCallback;
import com.polidea.multiplatformbleadapter.ScanResult;
import com.polidea.multiplatformbleadapter.errors.BleError;
import com.soltavan.Backome.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    /**
     * Created once in the constructor; every scan and connection in this class goes through it.
     */
    private BleAdapter adapter;
    private static BleManager instance;
    /**
     * The context from the first getInstance call; later calls with other contexts do not replace
     * it.
     */
    private Context context;
    private ScanResult lastScanResult;
    public static final int REQUEST_ENABLE_CODE = 1002;
    /**
     * Scan mode numbers passed to startDeviceScan; the values line up with Android's ScanSettings
     * scan modes.
     */
    static class ScanModes {
        static int opportunistic = -1;//     机会主义模式
        static int lowPower = 0;//    低功耗模式
        static int balanced = 1;//     平衡模式
        static int lowLatency = 2;//    低延迟模式
    }

    /**
     * Callback type flags for startDeviceScan, powers of two like Android's ScanSettings callback
     * types.
     */
    static class CallbackTypes {
        static int allMatches = 1;//      匹配所有广播包模式
        static int firstMatch = 2;//      只匹配一次进行后续操作
        static int matchLost = 4;//      匹配丢失模式
    }

    /**
     * Private, so getInstance is the only way to get an instance. createClient starts the
     * adapter's client with two listeners. One receives strings such as the "PoweredOn" value that
     * isPoweredOn compares against, and the other receives an integer; both only log.
     */
    private BleManager(Context context){
        adapter = createAdapter(context);
        this.context = context;
        adapter.createClient(null,
                new OnEventCallback<String>() {

                    @Override
                    public void onEvent(String data) {
                        Logger.printTagged("-----------listenerBleChangeState-----------",data);
                        data.equalsIgnoreCase("PoweredOn");
                    }
                },
                new OnEventCallback<Integer>() {
                    @Override
                    public void onEvent(Integer preserve) {
                        Logger.printTagged("-----------listenerBleChangeState-2----------",""+preserve);
                    }
                });
    }

    /**
     * Starts a connection and only logs its outcome: the connected device, each ConnectionState
     * change and any error. Nothing reaches the caller, so the caller cannot learn the result from
     * this method.
     */
    public void connectDevice(String deviceId){
        adapter.connectToDevice(deviceId, new ConnectionOptions(false, 0,null, 0L,0), new OnSuccessCallback<Device>(){

            @Override
            public void onSuccess(Device device) {
                Logger.printTagged("蓝牙连接状态：",deviceId+"   "+device.getId());
            }
        }, new OnEventCallback<ConnectionState>() {

            @Override
            public void onEvent(ConnectionState param) {
                Logger.printTagged("蓝牙连接状态：",deviceId+"   "+param.value);
            }
        }, new OnErrorCallback() {

            @Override
            public void onError(BleError error) {
                Logger.printTagged("蓝牙连接状态：error",deviceId+"   "+error.getMessage());
            }
        });
    }

    /**
     * Creates the singleton lazily; synchronized so that two threads making the first call at the
     * same time cannot build two adapters.
     */
    public static synchronized BleManager getInstance(Context context){
        if(instance==null){
            instance = new BleManager(context);
        }
        return instance;
    }

    public BleAdapter createAdapter(Context context) {
        // The application context is used so the adapter holds no reference to an Activity.
        return BleAdapterFactory.getNewAdapter(context.getApplicationContext());
    }

    public BleAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns null when there is no adapter, and isPoweredOn treats that as off.
     */
    public String getCurrentState(){
        if(adapter != null) {
            return adapter.getCurrentState();
        }
        return null;
    }

    public boolean isPoweredOn(){
        String currentState = getCurrentState();
        if(currentState == null){
            return false;
        }
        // The match ignores case, so "poweredon" also counts; any other string gives false.
        return currentState.equalsIgnoreCase("PoweredOn")?true:false;
    }

    /**
     * Shows the system dialog that asks the user to turn Bluetooth on; the answer comes back to
     * the activity's onActivityResult with REQUEST_ENABLE_CODE.
     */
    public void requestEnable(Activity activity){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);// 请求开启蓝牙
        // From VERSION_CODES.S on, the request needs BLUETOOTH_CONNECT; without that permission
        // the method returns and shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_CODE);
    }

    public void setLastScanResult(ScanResult result){
        this.lastScanResult = result;
    }

    public void startScan(String[] servicesUUIDs,OnEventCallback<ScanResult> callback){
        // Local to each call, so every startScan keeps its own first-result guard.
        List<ScanResult> searched = new ArrayList<>();
        adapter.startDeviceScan(servicesUUIDs, ScanModes.lowPower, CallbackTypes.allMatches, new OnEventCallback<ScanResult>(){

            @Override
            public void onEvent(ScanResult scanResult) {
                Logger.printTagged("蓝牙名称：",scanResult.getDeviceName());
                // Only the first result is handled: it stops the scan and is reported once.
                // Results the adapter still delivers afterwards find the list non-empty and are
                // ignored.
                if(searched.size() == 0){
                    adapter.stopDeviceScan();
                    Logger.printTagged("添加蓝牙：",scanResult.getDeviceName());
                    searched.add(scanResult);
                    setLastScanResult(scanResult);
                    if(callback != null) {
                        callback.onEvent(scanResult);
                    }
                }
            }
        }, new OnErrorCallback() {

            @Override
            public void onError(BleError bleError) {
                // On a scan error the callback receives null, so callers must treat a null
                // ScanResult as a failure.
                if(callback != null) {
                    callback.onEvent(null);
                }
                Logger.printTagged("蓝牙异常：",bleError.getMessage());
            }
        });
    }
}

/*
 * Starts location updates from the platform LocationManager and passes the latitude and longitude
 * of each fix to requestWeather. requestLocation begins updates only when fine and coarse location
 * are both granted. Otherwise it can ask MainActivity, held by TApplication, for the fine location
 * permission, and it must be called again after the user answers. Every update goes to the one
 * listener held in a field.
 */
package com.soltavan.Backome.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.Logger;
import contract.RobotView;

public class LocationPresenter {
    private Context context;
    private RobotView view;
    public static Object instance;

    public LocationPresenter(Context context, RobotView view) {
        this.context = context;
        this.view = view;
    }

    // 1. 定义 LocationListener
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // --- 在这里获取到位置了！ ---
            Logger.printTagged("开始请求天气信息：","----");
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            requestWeather(lat, lng);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(@NonNull String provider) {}

        @Override
        public void onProviderDisabled(@NonNull String provider) {}
    };

    private void requestWeather(double lat, double lng) {
    }

    /**
     * With askPermission false, a missing permission makes the call do nothing at all.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(boolean askPermission) {
        // 1. 检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // 2. 获取定位管理器
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) return;

            // If neither the network nor the GPS provider is enabled, provider stays null and no
            // updates are requested, with nothing reported.
            String provider = null;
            // 优先使用 Network，其次 GPS
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }

            if (provider != null) {
                // 3. 开始监听 (最短间隔10秒，最小距离100米)
                locationManager.requestLocationUpdates(provider, 10000, 100, locationListener);
            }
        } else {
            // 4. 如果没权限，发起申请
            // 请求动态权限
            MainActivity mainActivity = TApplication.mainActivity;
            if (mainActivity != null && askPermission) {
                ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1240);
            }
        }
    }
}

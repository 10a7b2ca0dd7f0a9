/*
 * Reads a robot code from the live camera scanner or from a picked gallery image and routes the
 * user to the matching deploy screen. Camera results arrive in handleResult. Picked images come
 * back through onActivityResult, are decoded on a new thread with decodeQrBitmap, and the outcome
 * is posted to resultHandler. Both paths meet in handleScannedText, which extracts an id and a BLE
 * flag; dispatchJid, handleHxsCode and routeScannedRobot then choose the next screen. The
 * intentExtras field carries the chosen id across the asynchronous Bluetooth permission and enable
 * steps, and resultHandler is cleared in onDestroy so late background results are dropped.
 */
package com.soltavan.Backome.activity.deploy;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.bluetooth.BleManager;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.UriPathUtils;
import com.soltavan.Backome.utils.qrscan.MyScannerView;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class BarcodeScan2Activity extends CloseActivity implements MyScannerView.ResultHandler {
    /**
     * Request code for the image chooser, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    /**
     * Message codes posted by the image decode thread to resultHandler.
     */
    private static final int MSG_DECODE_SUCCESS = 300;
    private static final int MSG_DECODE_FAILED = 303;

    private MyScannerView scannerView;
    private CustomDialog errorDialog;
    private CustomDialog hxsHintDialog;
    private TextView barcodeWriteLink;
    private ProgressDialog progressDialog;
    /**
     * Built in routeScannedRobot and kept as a field because proceedWithBle and onActivityResult
     * read it after a permission dialog or a Bluetooth enable request returns.
     */
    private Bundle intentExtras;
    /**
     * Runs on the main thread: it dismisses the progress dialog shown for image decoding (skipped
     * once isFinish is set), then handles the decoded text or shows a toast. It also carries the
     * delayed camera-resume task posted in handleResult.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isFinish) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case MSG_DECODE_SUCCESS:
                    handleScannedText((String) msg.obj);
                    break;
                case MSG_DECODE_FAILED:
                    ToastUtils.showObjectToast(context, getString(R.string.robotAddDevice_qr_error));
                    break;
            }
            return true;
        }
    });

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }


    /**
     * Decodes a picked file scaled by height. The first pass with inJustDecodeBounds only fills
     * the size fields, then inSampleSize is height/200: a 1000 px tall image gives 5, and one
     * under 400 px gives 1. Returns null on an empty path or any exception.
     */
    private Bitmap decodeFileBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

            opts.inJustDecodeBounds = false;
            int ratio = (int) (opts.outHeight / (float) 200);
            if (ratio <= 0)
                ratio = 1;
            opts.inSampleSize = ratio;
            bitmap = BitmapFactory.decodeFile(path, opts);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Path for Android P and later that reads the picked content Uri directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private Bitmap decodeUriBitmap(Intent data) {
        try {
            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), data.getData());
            // The copy yields a mutable software ARGB_8888 bitmap; ImageDecoder may return a
            // hardware bitmap, whose pixels getPixels cannot read.
            return ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Records the id, then routes it: the ERC 284 model to BootActivity, BLE-capable robots
     * through the Bluetooth permission check, and all others straight to HtmlDeployNewActivity.
     */
    private void routeScannedRobot(String jid, boolean isSupportBle) {
        saveScanRecord(jid);
        intentExtras = new Bundle();
        intentExtras.putString("intent_str", jid);
        if (RobotUtils.isModel(jid, RobotModel.ROBOT_ERC_284)) {
            //284机器人跳转二维码预览页
            ActivityNavigator.start(context, BootActivity.class, intentExtras);
        } else if (RobotUtils.isBleModel(jid) || isSupportBle) {
            // When permissions are still missing, a request is shown, and
            // onRequestPermissionsResult continues the flow under request code 1.
            if (checkBluetoothPermissions()) {
                proceedWithBle();
            }
        } else {
            openHtmlDeploy(intentExtras);
        }
    }

    /**
     * Finishes this screen so back navigation from the deploy page skips the scanner.
     */
    private void openHtmlDeploy(Bundle intentExtras) {
        ActivityNavigator.start(context, HtmlDeployNewActivity.class, intentExtras);
        finishNoAnim();
    }

    /**
     * Codes are first tried as Base64 JSON with an "id" string and an optional "ble" flag; any
     * failure (not Base64, not JSON, no "id") falls back to the raw text.
     */
    private void handleScannedText(String text) {
        String id;
        boolean isSupportBle = false;
        try {
            String result = new String(Base64.decode(text.getBytes(), Base64.DEFAULT));
            JSONObject json = new JSONObject(result);
            id = json.getString("id").trim();
            isSupportBle = json.optBoolean("ble");
            Logger.printTagged("scanResult", id);
        } catch (Exception e) {
            // The fallback strips leading hyphens, so "--ABC-1" becomes "ABC-1"; empty text or
            // text made only of hyphens does not match and stays unchanged.
            id = text.replaceAll("^-*([^-].*)$", "$1");
        }

        Logger.logDebug("scan:" + text + " jid:" + id);
        dispatchJid(id, isSupportBle);
    }

    /**
     * HXS codes are checked before the generic robot-id test, so an id matching both takes the HXS
     * branch. Unknown ids show the error dialog, which is not shown again while it is already
     * visible.
     */
    private void dispatchJid(String id, boolean isSupportBle) {
        if (RobotUtils.isHxsCode(id)) {
            handleHxsCode(id, isSupportBle);
        } else if (RobotUtils.isRobotJid(id)) {
            routeScannedRobot(id, isSupportBle);
        } else if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * An HXS C1 id must, once lowercased, be "hxs-c1-" followed only by digits: "HXS-C1-0042"
     * passes, while "hxs-c1-42a" shows the hint dialog. Legacy codes are routed like robots, and
     * any other HXS code is saved and sent to OldUseActivity.
     */
    private void handleHxsCode(String id, boolean isSupportBle) {
        if (RobotUtils.isModel(id, RobotModel.ROBOT_HXS_C1)) {
            if (!id.toLowerCase().matches("hxs-c1-[\\d]+")) {
                if (!hxsHintDialog.isShowing()) {
                    hxsHintDialog.show();
                }
                return;
            }
            routeScannedRobot(id, isSupportBle);
        } else if (RobotUtils.isLegacyCode(id)) {
            routeScannedRobot(id, isSupportBle);
        } else {
            saveScanRecord(id);
            ActivityNavigator.start(context, OldUseActivity.class);
            finishNoAnim();
        }
    }

    /**
     * Stores the scanned id through the number DAO on BackgroundExecutor, so the database write
     * runs off the main thread.
     */
    private void saveScanRecord(String id) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(context).getNumberDao().saveNumber(id);
            }
        });
    }

    /**
     * Hands a result back to the caller with result code 1010 and the text under "intent_str",
     * then closes.
     */
    private void returnScanResult(String result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_str", result);
        setResult(1010, resultIntent);
        finishNoAnim();
    }

    /**
     * On grant, starts the camera; on denial, shows the settings dialog unless the screen is
     * finishing. The error dialog button also runs this, so the scanner restarts after a bad code.
     */
    private void requestCameraPermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        scannerView.startCamera();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (!isFinish) {
                            AndPermission.defaultSettingDialog(BarcodeScan2Activity.this).show();
                        }

                    }
                })
                .start();
    }

    /**
     * Marks the extras as BLE and opens the deploy page when the adapter is on. Otherwise it asks
     * to enable the adapter, and onActivityResult opens the page when that request returns with
     * BleManager.REQUEST_ENABLE_CODE.
     */
    private void proceedWithBle() {
        intentExtras.putBoolean("support_ble", true);
        if (BleManager.getInstance(context).isPoweredOn()) {
            openHtmlDeploy(intentExtras);
        } else {
            BleManager.getInstance(context).requestEnable(context);
        }
    }

    /**
     * Below Android 12 no runtime Bluetooth permission is needed, so it returns true. From 12 on
     * it returns true only if BLUETOOTH_CONNECT and BLUETOOTH_SCAN are both granted; otherwise it
     * requests them plus BLUETOOTH_ADVERTISE with code 1 and returns false.
     */
    boolean checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查是否已经有权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                }, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Continues when the first requested entry, BLUETOOTH_CONNECT, is granted; an empty
            // result array, as a cancelled request gives, counts as denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proceedWithBle();
            } else {
                // 权限被拒绝
                new CustomDialog(context).setSingleButtonDismissAndRun(null).setMessage(R.string.permission_message_permission_failed).show();
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_barcode_scan2;
    }

    @Override
    protected void findViews() {
        // Both dialogs are created here and used without null checks in dispatchJid, setListener
        // and onDestroy.
        errorDialog = new CustomDialog(context).setMessage(R.string.barcodeScan_error).setSingleButtonDismiss();
        hxsHintDialog = new CustomDialog(context).setMessage(R.string.barcodeWrite_hint3).setSingleButtonDismiss();
        barcodeWriteLink = (TextView) findViewById(R.id.barcodeWrite_num);
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_barcodeScan);
        titleView.setBackBtn(R.string.back);
        setNeedFunction(false, false, false);
        scannerView = findViewById(R.id.scan_view);
        scannerView.setSquareViewFinder(true);
        scannerView.setBorderColor(getResources().getColor(R.color.colorAccent));
        scannerView.setBorderStrokeWidth(10);
        scannerView.setBorderCornerRadius(3);
        scannerView.setResultHandler(this);
        // The camera first starts through the permission callback here; onResume also calls
        // startCamera.
        requestCameraPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1013 with code 1012 is passed back to this screen's own caller,
        // with its "intent_str2" extra carried as "intent_str".
        if (requestCode == 1013 && resultCode == 1012) {
            if (null != data) {
                returnScanResult(data.getStringExtra("intent_str2"));
            }
            return;
        }
        // Returning from the Bluetooth enable prompt continues to the deploy page with the extras
        // saved by routeScannedRobot.
        if (requestCode == BleManager.REQUEST_ENABLE_CODE) {
            openHtmlDeploy(intentExtras);
            return;
        }
        // The progress dialog stays up until resultHandler receives the decode outcome. The bitmap
        // itself is loaded on the main thread; only QR decoding runs on the new thread.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.process_hand));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Bitmap bitmap;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bitmap = decodeUriBitmap(data);
            } else {
                String path = UriPathUtils.getFilePath(context, data.getData());
                bitmap = decodeFileBitmap(path);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Result result = decodeQrBitmap(bitmap);
                    // The field is copied to a local and checked because onDestroy sets it to
                    // null, so a decode finishing after that posts nothing.
                    Handler handler = resultHandler;
                    if (handler == null) {
                        return;
                    }
                    android.os.Message message = handler.obtainMessage();
                    if (result != null) {
                        message.what = MSG_DECODE_SUCCESS;
                        message.obj = result.getText();
                    } else {
                        message.what = MSG_DECODE_FAILED;
                    }
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (hxsHintDialog.isShowing()) {
            hxsHintDialog.dismiss();
        }
        // Removing callbacks and messages drops a pending camera resume and any decode outcome
        // before the handler is nulled.
        resultHandler.removeCallbacksAndMessages(null);
        resultHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera follows visibility: it is stopped on pause and started again on resume.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.startCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setListener() {
        // The title's right button opens an image chooser after a media or storage permission:
        // READ_MEDIA_IMAGES from Android 13, WRITE_EXTERNAL_STORAGE before. The pick returns in
        // onActivityResult with REQUEST_PICK_IMAGE.
        titleView.setRightText(getString(R.string.robotAddDevice_txt_right), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permissionName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionName = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                AndPermission.with(BarcodeScan2Activity.this)
                        .permission(permissionName)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                Intent chooser = Intent.createChooser(intent, getString(R.string.robotAddDevice_qr_pic));
                                startActivityForResult(chooser, REQUEST_PICK_IMAGE);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                            }
                        })
                        .start();

            }
        });
        errorDialog.setSingleButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.dismiss();
                requestCameraPermission();
            }
        });
        barcodeWriteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, BarcodeWriteActivity.class);
            }
        });
    }

    /**
     * Copies all pixels into an int array (a 1000x1000 image needs a million ints) and lets
     * MultiFormatReader try its formats with UTF-8 as the character set. No code found, or any
     * other exception, yields null, which the caller turns into MSG_DECODE_FAILED.
     */
    public Result decodeQrBitmap(Bitmap bitmap) {
        RGBLuminanceSource source = null;
        if (bitmap == null) return null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Reader reader = new MultiFormatReader();
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Schedules resumeCameraPreview two seconds later on resultHandler, so the scanner keeps
     * reading after each result and the task is removed if the screen is destroyed first; null
     * results are only logged.
     */
    @Override
    public void handleResult(final Result rawResult) {
        resultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(BarcodeScan2Activity.this); // 继续预览
            }
        }, 2000);
        if (rawResult != null) {
            String result = rawResult.getText();
            Log.v("CONTENT", "DATA: " + result);
            handleScannedText(result);
        } else {
            Log.v("CONTENT", "DATA: null");
        }
    }
}

/*
 * Drives the account screen and the avatar change flow. On construction it fills the view with the
 * login name, app version and notification state, then fetches the nickname and profile URL from
 * the cloud. A new avatar goes showPhotoDialog, onClick, a permission request, startCamera or
 * startPicker, onActivityResult, cropImage, onActivityResult again, then handleCropResult, which
 * scales, saves, shows and uploads it. The fields captureUri and cropUri carry URIs between
 * launching an activity and handling its result, so the hosting Activity must forward its
 * onActivityResult calls here. reloadProfileImage needs profileUrl, which only the user-info fetch
 * sets.
 */
package com.soltavan.Backome.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.IntentKeys;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.lambda.UserInfoBean;
import com.soltavan.Backome.utils.AppUtils2;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.FileCacheManager;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.MoreSelectDialog;
import contract.MainView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class AvatarPresenter implements View.OnClickListener{
    private MainView view;
    private Activity activity;
    /**
     * Set only after the storage permission is granted in reloadProfileImage; once true, later
     * reloadProfileImage calls do nothing.
     */
    private boolean permissionGranted = false;
    private MoreSelectDialog photoDialog;
    /**
     * Fixed per account at construction as image dir + Base64 of the full login name + ".png", so
     * each new avatar overwrites the previous file.
     */
    private final String avatarFilePath = FileCacheManager.getInstance().getImageDir() + createImageName() + ".png";
    /**
     * Stays null until getUserInfo succeeds; reloadProfileImage does nothing while it is null.
     */
    private String profileUrl;
    /**
     * Sent as outputX/outputY to the crop activity.
     */
    private static int cropWidth = 480;
    private static int cropHeight = 480;
    /**
     * Request codes that onActivityResult uses to route results; they must stay distinct from each
     * other.
     */
    private static final int REQUEST_PICK_IMAGE = 0xA0;
    private static final int REQUEST_TAKE_PHOTO = 0xA1;
    private static final int REQUEST_CROP = 0xA2;
    /**
     * Starts populating the view at once, including an asynchronous user-info request.
     */
    public AvatarPresenter(Activity activity, MainView view){
        this.activity = activity;
        this.view = view;
        initView();
    }

    private void initView() {
        // Without a view nothing is shown, and the profile fetch is skipped too.
        if (view == null) {
            return;
        }
        String name = PlaceUtils.getLoginName();
        if (!TextUtils.isEmpty(name)) {
            view.setAccountText(name);
            view.setNickNameText(name);
        }
        view.setVersionText("v" + AppUtils2.getVersionName(activity));
        showSwitchState();
        loadUserProfile();
    }

    private void loadUserProfile() {
        CloudApi client = new CloudApi();
        client.getUserInfo(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                try {
                    if (response.success()) {
                        // Response data is serialized back to JSON and parsed again, so whatever
                        // object getData yields is mapped onto UserInfoBean fields.
                        String dataJson = GsonProvider.getGson().toJson(response.getData());
                        Logger.printTagged("--------s", dataJson);
                        UserInfoBean userInfoBean = GsonProvider.getGson().fromJson(dataJson, UserInfoBean.class);
                        String nickname = userInfoBean.getNickname();
                        profileUrl = userInfoBean.getProfile();
                        PreferenceUtil.getInstance().saveProfileUrl(profileUrl);
                        if (view != null) {
                            view.setNickNameText(nickname);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveBitmap(Bitmap bitmap) {
        try {
            // The old file is deleted first so the new PNG replaces it completely. PNG ignores the
            // quality value of 90. On error the partial file is removed, so the caller neither
            // shows nor uploads it.
            File file = new File(avatarFilePath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file); // 获取输出流
            try {
                // compress reports a failed write (e.g. storage full) by returning false.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {  // 把位图输出到指定的文件中
                    throw new java.io.IOException("compress failed");
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(avatarFilePath).delete();
        }
    }

    private void showAvatar(byte[] bytes) {
        Bitmap bmp = BitmapUtils.decodeBytes(bytes);
        view.setHeadImage(bmp);
    }

    /**
     * Reads the image the crop activity wrote to cropUri and passes it with 140f to
     * BitmapUtils.cropSquareScaled before saving it to avatarFilePath.
     */
    private void handleCropResult() {
        try {
            Bitmap squareCroppedScaled = BitmapUtils.cropSquareScaled(
                    MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cropUri), 140f);
            saveBitmap(squareCroppedScaled);
            // saveBitmap deletes the file on any failure, so its presence confirms the save worked
            // before the avatar is shown or uploaded.
            if (new File(avatarFilePath).exists() && toPngBytes(squareCroppedScaled) != null) {
                showAvatar(toPngBytes(squareCroppedScaled));
                // The upload reads the saved file, not the in-memory bitmap.
                scheduleUpload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCameraPermission() {
        String permission = "";
        // Android 13 and later use READ_MEDIA_IMAGES; earlier versions use WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // The camera opens only if both permissions are granted; a denial ends the flow with no
        // message.
        AndPermission.with(activity).permission(Manifest.permission.CAMERA, permission).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                startCamera();
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        }).start();
    }

    private void scheduleUpload(){
        // uploadAvatar only stops early on a negative count, so passing 5 lets the upload go
        // ahead.
        uploadAvatar(5);
    }

    private void uploadAvatar(int retryCount){
        if(retryCount<0){
            return;
        }
        // Nothing is sent when the save failed and the file is missing.
        if (!new File(avatarFilePath).exists()) {
            return;
        }
        byte[] data = BitmapUtils.readFileBytes(avatarFilePath);
        if(data != null){
            CloudApi client = new CloudApi();
            client.uploadUserProfile(data, new ResponseCallback() {
                @Override
                public void onResponse(BaseResponse result) {
                    if (result.success()) {
                        // The result is reported to the user only as a toast.
                        ToastUtils.showResToast(activity, R.string.push_success);
                    } else {
                        ToastUtils.showResToast(activity, R.string.push_fail);
                    }
                }
            });
        }else{
            ToastUtils.showResToast(activity, R.string.chat_file_not_exist);
        }
    }

    /**
     * captureUri is the crop source, set by startCamera or by the pick result; cropUri is the crop
     * output, set in cropImage and read in handleCropResult.
     */
    private Uri captureUri, cropUri;

    private Intent createPickIntent() {
        Intent pickIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            pickIntent = Intent.createChooser(pickIntent, null);
        }
        return pickIntent;
    }

    // --- Camera start ---
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The camera writes the full photo to this temp file through EXTRA_OUTPUT, and the result
        // intent's data is not used.
        File tempImageFile = new File(FileCacheManager.getInstance().getTempImagePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileProvider",
                    tempImageFile);
        } else {
            captureUri = Uri.fromFile(tempImageFile);
        }
        if (captureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    // --- File pick start ---
    private void startPicker() {
        activity.startActivityForResult(createPickIntent(), REQUEST_PICK_IMAGE);
    }

    private String createImageName() {
        // URL-safe, unwrapped and unpadded, so the name has no '/', '+', '=' or newline; for
        // example a login name of "ab" gives "YWI".
        return Base64.encodeToString(PlaceUtils.getFullLoginName().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel at any step ends the flow silently; any other result code is treated as
        // success.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // On Android 10 and later the picked image is copied to a temp file and re-exposed
                // through this app's FileProvider, so the crop activity gets a URI covered by the
                // grant flags set in cropImage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String tempFile = FileCacheManager.getInstance().copyUriToTempFile(activity, data.getData());
                    if (tempFile == null) {
                        // If the copy fails the flow stops without any message.
                        break;
                    }
                    File sourceFile = new File(tempFile);
                    captureUri = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".fileProvider",
                            sourceFile
                    );
                } else {
                    captureUri = data.getData();
                }
                cropImage(captureUri);
                break;
            case REQUEST_TAKE_PHOTO:
                // captureUri is set in startCamera before the camera opens; if it is null a
                // no-SD-card toast is shown.
                if (captureUri != null) {
                    cropImage(captureUri);
                } else {
                    ToastUtils.showResToast(activity, R.string.toast_no_sdcard);
                }
                break;
            case REQUEST_CROP:
                // The crop output is read from cropUri, not from the result intent.
                handleCropResult();
                break;
            default:
                break;
        }
    }

    public void reloadProfileImage() {
        // Runs only once a view exists, profileUrl is known and the permission has not yet been
        // granted here.
        if (view != null && profileUrl != null && !permissionGranted) {
            String permission = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }
            AndPermission.with(activity).permission(permission).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    permissionGranted = true;
                    loadProfileImage(profileUrl);
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                }
            }).start();
        }
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect; the method returns an empty array if
     * nothing was written.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first option is "take photo" and the second is "pick photo", matching the order
            // the dialog is built with in showPhotoDialog.
            case R.id.moreSelect_txt_first:
                requestCameraPermission();
                break;

            case R.id.moreSelect_txt_second:
                String permission = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                AndPermission.with(activity).permission(permission).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        startPicker();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                }).start();

                break;
        }
    }

    public void showPhotoDialog() {
        // Created once and then reused; this presenter receives its clicks.
        if (photoDialog == null) {
            photoDialog = new MoreSelectDialog(activity, activity.getString(R.string.mine_take_photo),
                    activity.getString(R.string.mine_pick_photo), this);
        }
        photoDialog.show();
    }

    public void cropImage(Uri uri) {
        // Asks the system crop activity for a 1:1 crop of cropWidth x cropHeight; with return-data
        // set to false the result is written to cropUri instead of being returned in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // "temp_small" followed by the current milliseconds keeps each crop output name distinct.
        String tempTime = "temp_small" + System.currentTimeMillis();
        // Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later write the output to a new MediaStore entry; earlier versions
            // write a file in the small-image path and create its parent directory first.
            cropUri = FileCacheManager.getInstance().insertImageToMediaStore(activity, tempTime);
        } else {
            File smallFile = new File(FileCacheManager.getInstance().getSmallImagePath(tempTime));

            // 确保目录存在
            if (!smallFile.getParentFile().exists()) {
                smallFile.getParentFile().mkdirs();
            }
            cropUri = Uri.fromFile(smallFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void loadProfileImage(String profileUrl) {
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                view.setHeadImage(bitmap);
            }
        };
        // Memory and disk caching are both off, so a replaced avatar at the same URL is fetched
        // fresh; the Drawable is converted to a Bitmap for setHeadImage.
        Glide.with(activity)
                .load(profileUrl)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(target);
    }

    public void showSwitchState() {
        if (view == null) {
            return;
        }
        String text;
        // The text reflects the static IntentKeys.NOTIFY_ACCEPT_DEFAULT value, mapped to the on or
        // off string.
        if (IntentKeys.NOTIFY_ACCEPT_DEFAULT) {
            text = activity.getResources().getString(R.string.on);
        } else {
            text = activity.getResources().getString(R.string.off);
        }
        view.setNotifyText(text);
    }
}

/*
 * Lists the voice packages the cloud offers for one robot, plays a package's audio on the phone
 * and asks the robot to use a chosen package. The robot comes from a thing name in the intent
 * extras, and the package list fills a list shared with VoiceAdapter. Pressing play either stops
 * current playback or, once storage permission is granted, plays the package's mp3 files from its
 * local folder. If that folder is missing or holds no mp3, the tar.gz is downloaded, unpacked
 * there and then played. EventBus events refresh the robot or report the install result, and a
 * delayed sync task follows the activity's visibility.
 */
package com.soltavan.Backome.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.VoiceAdapter;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.VoiceSetResult;
import com.soltavan.Backome.model.lambda.VoiceBean;
import com.soltavan.Backome.model.lambda.VoicePackageList;
import com.soltavan.Backome.service.DownloadListener;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.FileUtils;
import com.soltavan.Backome.utils.FileCacheManager;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.websocket.WsCommandSender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import robotstore.RobotInfoManager;

public class VoiceActivity extends BaseActivity implements VoiceAdapter.VoiceClickListener {

    private VoiceAdapter voiceAdapter;
    /**
     * The same list object is handed to VoiceAdapter, so loadVoicePackages changes its contents in
     * place and notifies the adapter rather than replacing it; reassigning the field would leave
     * the adapter showing the old list.
     */
    private final List<VoiceBean> voiceBeans = new ArrayList<>();
    /**
     * Position in the playlist now playing: reset to 0 by each playPlaylist call and advanced by
     * the completion listener.
     */
    private int playIndex;
    /**
     * Created lazily by playPlaylist and reused for every later playlist; onPlay reads it to
     * decide between stop and play, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    private RecyclerView recyclerView;
    private RobotInfo robotInfo;
    /**
     * Created with the robot and the sync-state task type; onResume submits it, onPause cancels it
     * and onDestroy releases it.
     */
    private DelayedTask syncTask;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_voice;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        recyclerView = findViewById(R.id.voice_recycler_view);
    }

    @Override
    protected void init() {
        if (getIntent().getExtras() != null) {
            // The thing name selects the robot from RobotInfoManager; its thing name and subtype
            // are sent with every cloud and websocket request this activity makes.
            String thingName = getIntent().getExtras().getString("intent_thing_name");
            robotInfo = RobotInfoManager.getInstance().getRobotInfo(thingName);
        } else {
            finishNoAnim();
        }
        titleView.setTitle(R.string.voice_package_txt);
        titleView.setBackBtn(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The adapter gets this activity as its click listener, so its play and use buttons come
        // back as onPlay and onInstall.
        voiceAdapter = new VoiceAdapter(this, voiceBeans, this, robotInfo);
        recyclerView.setAdapter(voiceAdapter);

        loadVoicePackages();
        syncTask = new DelayedTask(DelayedTask.longDelayMs, robotInfo, "task_type_sync_state");
    }


    @Override
    protected void setListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped, reset and released in that order, then nulled so no later call
        // reaches a released instance.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (syncTask != null) {
            syncTask.release();
        }

    }


    /**
     * 播放多个本地文件的逻辑
     *
     * @param fileLocalPathList
     */
    private void playPlaylist(List<String> fileLocalPathList) {
        // An empty or null list returns before playIndex or the player is touched. Otherwise the
        // first file starts here and each completion starts the next. For three files, indices 0,
        // 1 and 2 play in turn, and the completion after index 2 only logs.
        try {
            if (fileLocalPathList == null || fileLocalPathList.size() == 0) {
                return;
            }
            //播放的索引
            playIndex = 0;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // Setting the listener on every call makes a new playlist take over the completion
            // chain from the previous one, because the new listener captures the new list.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playIndex++;
                    if (fileLocalPathList.size() > playIndex) {
                        playFile(fileLocalPathList.get(playIndex));
                    } else {
                        Logger.printTagged("全部播放完毕", "");
                    }
                }
            });
            //开始第一个播放
            if (fileLocalPathList.size() > playIndex) {
                playFile(fileLocalPathList.get(playIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放本地文件
     *
     * @param localPath
     */
    private void playFile(String localPath) {
        // A missing file returns without starting anything, so no completion fires and the rest of
        // the playlist does not play. reset lets the one shared player switch to a new source, and
        // prepare blocks until the file is ready to start.
        try {
            Logger.printTagged("文件播放路径：", localPath);
            File mediaFile = new File(localPath);
            if (!mediaFile.exists()) {
                return;
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mediaFile.getPath());
            mediaPlayer.prepare();
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放本地的扩展名的音频文件
     *
     * @param packageId
     * @param suffix
     */
    private void playPackageFiles(String packageId, String suffix) {
        // A null or empty suffix is passed on to collectAudioFiles, which then keeps only .mp3
        // files; the whole package folder is searched, including subfolders.
        String packageDir = getPackageDir(packageId);
        List<String> musicLocalPath = new ArrayList<>();
        //解压文件首先存在的是一个压缩文件tar.gz, 本地文件夹下只存在播放文件和压缩文件
        File packageFileDir = new File(packageDir);
        //因为最后会递归调用，所以在选取文件的时候最好一个文件夹下只存在mp3，tar.gz等文件
        //如果不是，那么同级目录下的是其他格式的文件则会直接排除其他类型的文件
        collectAudioFiles(packageFileDir, musicLocalPath, suffix);
        //开始播放
        if (musicLocalPath.size() > 0) {
            playPlaylist(musicLocalPath);
        }

    }

    /**
     * 压缩文件下载后解压
     *
     * @param voiceBean
     */
    private void unzipPackage(VoiceBean voiceBean) {
        // Runs from the download completion callback. It unpacks the archive into the package
        // folder and checks that at least one mp3 came out. playPackageFiles then searches the
        // folder again and plays what it finds.
        String packageId = voiceBean.getPackage_id();
        String dstDirPath = getPackageDir(packageId);
        // This path must match the one downloadPackage writes to: <package
        // dir>/<packageId>.tar.gz.
        String unzipFilePath = dstDirPath + '/' + packageId + ".tar.gz";
        Logger.printTagged("压缩文件路径：", unzipFilePath);
        File compressFile = new File(unzipFilePath);
        //播放并且开始压缩文件的解压操作
        if (compressFile.exists()) {
            // The result of decompress is only logged; whether to play is decided by the file
            // search that follows.
            Logger.printTagged("压缩文件：存在", (FileUtils.decompress(compressFile, dstDirPath) + unzipFilePath));
            //最终的解压的文件路径集合
            List<String> musicLocalPath = new ArrayList<>();
            //开始搜索文件，需要指向同级的压缩文件，排除了其他不需要的文件
            //每一层的文件夹最好是只存在一种格式的后缀名，便于找到文件
            collectAudioFiles(new File(dstDirPath), musicLocalPath, null);
            Logger.printTagged("文件路径地址：", GsonProvider.getGson().toJson(musicLocalPath));
            //开始播放
            if (musicLocalPath.size() > 0) {
                playPackageFiles(voiceBean.getPackage_id(), null);
            }

        } else {
            Logger.printTagged("压缩文件：不存在", unzipFilePath);
        }
    }

    /**
     * 下载语音包的压缩文件
     *
     * @param localDirPath 下载后保存的文件
     * @param voiceBean
     */
    private void downloadPackage(String localDirPath, VoiceBean voiceBean) {
        String packageUrl = voiceBean.getPackage_url();
        Logger.printTagged("下载路径：", packageUrl);
        // The archive is saved as <package id>.tar.gz inside the package folder, which is the
        // exact path unzipPackage looks for afterwards.
        String filePath = localDirPath + '/' + voiceBean.getPackage_id() + ".tar.gz";
        FileDownloader.getImpl()
                .create(packageUrl)
                .setPath(filePath, false)
                .setCallbackProgressTimes(500)
                .setListener(new DownloadListener() {
                    @Override
                    public void completed(BaseDownloadTask task) {
                        Logger.printTagged("语音包下载完成：", filePath);
                        // A finished download leads straight on to unpacking and playback.
                        unzipPackage(voiceBean);
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.printTagged("下载进度：", soFarBytes + "----" + totalBytes);

                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {

                    }
                }).start();
    }


    /**
     * 准备本地包
     *
     * @param voiceBean
     */
    private void prepareLocalPackage(VoiceBean voiceBean) {
        //获取目标文件地址
        String packageDir = getPackageDir(voiceBean.getPackage_id());
        // There are four outcomes. An existing folder with mp3 files plays at once; an existing
        // folder without any is downloaded into again. A missing folder is created and then
        // downloaded into, and if it cannot be created nothing plays and only a log line remains.
        Logger.printTagged("目标文件地址", packageDir);
        File packageFileDir = new File(packageDir);
        //如果下载过了，那么直接使用这个目录下的文件，播放所有的音频文件
        if (packageFileDir.exists() && packageFileDir.isDirectory()) {
            //如果文件肉容为空，那么就需要重新下载了
            //最终的解压的文件路径集合
            List<String> musicLocalPath = new ArrayList<>();
            //开始搜索文件，需要指向同级的压缩文件，排除了其他不需要的文件
            //每一层的文件夹最好是只存在一种格式的后缀名，便于找到文件
            collectAudioFiles(packageFileDir, musicLocalPath, null);
            //如果存在音频文件，那么直接播放，不存在就需要重新下载了
            Logger.printTagged("文件路径地址：", GsonProvider.getGson().toJson(musicLocalPath));
            //如果文件集合不为空，那么就点击播放
            if (musicLocalPath.size() > 0) {
                //开始播放
                playPackageFiles(voiceBean.getPackage_id(), null);
            } else {
                //需要重新下载了
                Logger.printTagged("文件个数为空，需要重新下载，上报本地存储路径：", packageDir);
                downloadPackage(packageDir, voiceBean);
            }

        } else {
            //需要重新创建和下载了
            if (packageFileDir.mkdirs()) {
                //创建成功
                Logger.printTagged("文件夹创建成功", packageDir);
                downloadPackage(packageDir, voiceBean);
            } else {
                Logger.printTagged("文件夹创建失败", packageDir);
            }
        }
    }

    /**
     * 权限校验
     *
     * @param voiceBean
     */
    private void checkPermissionThenPlay(VoiceBean voiceBean) {

        // These storage permissions apply below Android 13. From API 33 (TIRAMISU) they are
        // replaced by the media read permissions.
        String[] requestPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        }

        AndPermission.with(this)
                .permission(requestPermissions)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Only a grant leads on to finding or downloading the package. A denial
                        // shows the library's settings dialog and plays nothing.
                        prepareLocalPackage(voiceBean);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(VoiceActivity.this).show();
                    }
                })
                .start();
    }


    private String getPackageDir(String packageId) {
        // The cache folder and the package id are joined with no separator added, so the folder
        // returned by getVideoDir must already end in one for the package to get its own
        // subfolder.
        return String.format(Locale.getDefault(), "%s%s", FileCacheManager.getInstance().getVideoDir(), packageId);
    }

    /**
     * 从文件夹里面筛选出如果的文件，如果过滤后缀名不存在，那么就直接过滤出来摸个格式的文件，如果不传后缀名，就是播放所有的音频文件
     *
     * @param file          文件可以是个文件夹，那么需要遍历所有的文件
     * @param localPathList 本地文件路径结合
     * @param suffix        过滤的后缀名
     */
    private void collectAudioFiles(File file, List<String> localPathList, String suffix) {
        // Folders are searched depth first, and matching file paths are appended in listing order.
        // A path that does not exist adds nothing. With an empty suffix only names ending in .mp3
        // match; otherwise names ending in the given suffix match, e.g. suffix ".wav" keeps a.wav
        // and drops a.mp3.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    collectAudioFiles(f, localPathList, suffix);
                }
            } else {
                String localFilePath = file.getPath();
                if (TextUtils.isEmpty(suffix)) {
                    if (localFilePath.endsWith(".mp3")) {
                        localPathList.add(localFilePath);
                    }
                } else {
                    if (localFilePath.endsWith(suffix)) {
                        localPathList.add(localFilePath);
                    }
                }
            }
        }
    }


    /**
     * 获取语音包列表
     */
    private void loadVoicePackages() {
        // Shows a cancelable loading dialog and fetches the packages for this robot's thing name
        // and subtype. The dialog is dismissed on every response, but the list is replaced only
        // when the response reports success.
        LoadingDialogHelper.showLoadingTextCancelable(this, "", true, true);
        new CloudApi().getVoicePackage(robotInfo.getThing_Name(), robotInfo.getSub_type(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    // The untyped data object is turned back into JSON and parsed as
                    // VoicePackageList so that Gson yields typed VoiceBean entries.
                    List<VoiceBean> packageList = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), VoicePackageList.class).getPackage_list();
                    voiceBeans.clear();
                    voiceBeans.addAll(packageList);
                    voiceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPlay(VoiceBean voiceBean) {
        Logger.logTaggedVerbose("look------", "点击play---");
        // Acts as a toggle. While audio plays, playback stops and the adapter's highlighted
        // package id is cleared. Otherwise the permission check starts and the package is
        // highlighted at once, although download or playback may finish later or not at all.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            voiceAdapter.setPackageId("");
            voiceAdapter.notifyDataSetChanged();
        } else {
            checkPermissionThenPlay(voiceBean);
            voiceAdapter.setPackageId(voiceBean.getPackage_id());
            voiceAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onInstall(VoiceBean voiceBean) {
        Logger.logTaggedVerbose("look------", "点击使用---");
        // Sends the enable command over the websocket; the outcome comes back later as event 8158
        // in onEventMainThread.
        new WsCommandSender().enableVoicePackage(robotInfo.getThing_Name(), robotInfo.getSub_type(), voiceBean);
    }


    /**
     * eventbus监听
     *
     * @param eventBean
     */
    public void onEventMainThread(EventBean eventBean) {
        // Event 8109 carries a RobotInfo. It replaces the stored one only when the thing names
        // match, ignoring case, and the adapter is handed the new state too.
        if (8109 == eventBean.getWhat()) {
            //维护状态刷新
            RobotInfo currInfo = (RobotInfo) eventBean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(currInfo.getThing_Name())) {
                robotInfo = currInfo;
                voiceAdapter.setRobotInfo(currInfo);
            }
        } else if (8158 == eventBean.getWhat()) {
            String content = (String) eventBean.getObj();
            //设置结果处理
            VoiceSetResult voiceSetResult = GsonProvider.getGson().fromJson(content, VoiceSetResult.class);
            if (voiceSetResult == null) {
                return;
            }
            if (robotInfo.getThing_Name().equalsIgnoreCase(voiceSetResult.getThing_name())) {
                if ("success".equalsIgnoreCase(voiceSetResult.getResult())) {
                    ToastUtils.showResToast(context, R.string.toast_set_success);
                } else {
                    ToastUtils.showResToast(context, R.string.toast_set_failed);
                }
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        //页面不可见，取消发送
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面可见，开始发消息
        if (syncTask != null) {
            //手动触发一次
            syncTask.submit(false);
        }
    }

}

/*
 * Static helpers used across the app: checks on installed packages, Wi-Fi and network state, and
 * empty text fields; conversions such as dp/px, MD5 hex, Unicode escapes, gzip and HTML; view,
 * drawable and intent builders. The methods are independent, with a few exceptions. The two
 * binding methods call isAnyEmpty on every text change, gunzip releases its streams through
 * closeQuietly, and isNotEmpty negates isNullOrEmpty. The only shared state is the precompiled
 * escape pattern, and findViewCached keeps its cache in each view's tag.
 */
package com.soltavan.Backome.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.core.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 *用于封装一些通用方法，比如isEmpty
 */
public class CommonUtils {
    /**
     * Group 1 holds the four hex digits that follow a backslash and "u".
     */
    private static final Pattern unicodeEscapePattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * 判断针对包名下的包是否安装
     * @param packagename
     * @param packageManager
     * @return 包存在返回true；不存在返回false
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // Only a NameNotFoundException gives false; any other exception from the lookup is treated
        // as the package being installed.
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * 判断多个EditText中是否有内容为空的
     * @param editTexts 多个EditText对象
     * @return 任一为空返回true
     */
    public static boolean isAnyEmpty(EditText... editTexts) {
        for (EditText editText : editTexts) {
            // Only an exactly empty text counts, so a field holding spaces counts as filled; an
            // empty array returns false.
            if ("".equals(editText.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查WIFI连接状态
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // The state comes from the supplicant state. A connection still obtaining its IP address
        // counts as connected, and null connection info counts as not connected.
        WifiManager wifiManager = (WifiManager) (context.getApplicationContext()).getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        return WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.OBTAINING_IPADDR
                || WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.CONNECTED;
    }

    /**
     * MD5的使用
     * @param strIn
     * @return
     */
    public static String md5(String strIn) {
        // Null and empty input both return "" without hashing.
        if (TextUtils.isEmpty(strIn)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            md.update(strIn.getBytes());
            byte[] digest = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff", and
                // byte 10 gives "a", which is padded to "0a"; the 16 digest bytes therefore give
                // 32 lowercase hex characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Dividing by density and adding 0.5 before truncation rounds to the nearest integer, e.g.
        // 50 px at density 3.0 gives 16.67 + 0.5 = 17.17, so 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据多个EditText是否为空设置button是否可用，仅在target被选中时随输入更新
     */
    public static void bindButtonEnabledToTexts(final View button,
                                                final View target,
                                                final EditText... texts) {
        // The initial state is set once here; afterwards every field's watcher re-checks all
        // fields, not only the edited one.
        button.setEnabled(!isAnyEmpty(texts));
        for (final EditText text : texts) {
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // While target is not selected, edits leave the button's enabled state as it
                    // was.
                    if (target.isSelected())
                        button.setEnabled(!isAnyEmpty(texts));
                }
            });
        }
    }

    /**
     * 根据多个EditText是否为空设置view是否可用，并随输入更新
     */
    public static void bindEnabledToTexts(final View view, final EditText... texts) {
        view.setEnabled(!isAnyEmpty(texts));
        for (final EditText text : texts) {
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Re-checks every field on each edit, so the view is enabled only while all
                    // fields are non-empty.
                    view.setEnabled(!isAnyEmpty(texts));
                }
            });
        }
    }

    /**
     * 线程沉睡的方法，忽略中断
     */
    public static void sleepQuietly(long millis) {
        try {
            // An interruption ends the sleep early and the exception is swallowed, so the caller
            // cannot tell whether the full time elapsed.
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * 复制内容到剪切板
     * @param context
     * @param content
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the fixed label "label" with the content as plain text.
        ClipData clipData = ClipData.newPlainText("label", content);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * 静默关闭所有Closeable对象
     */
    public static void closeQuietly(Object... os) {
        for (Object o : os) {
            try {
                // Null and non-Closeable arguments fail the instanceof check and are skipped; an
                // IOException from one close does not stop the remaining ones.
                if (o instanceof Closeable) {
                    ((Closeable) o).close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 将字符串中的Unicode转义序列解码为字符
     */
    public static String decodeUnicodeEscapes(String s) {
        Matcher matcher = unicodeEscapePattern.matcher(s);
        // The buffer is sized to the input length, which is an upper bound since each
        // six-character escape shrinks to one character.
        StringBuffer buffer = new StringBuffer(s.length());
        while (matcher.find()) {
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(Character.toString((char) Integer.parseInt(matcher.group(1), 16))));
        }
        // Copies the text after the last escape, so input without escapes comes back unchanged.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Multiplies by density and rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.0, so 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 解析HTML文本
     */
    public static Spanned fromHtml(String html) {
        // From API 24 the flagged overload is called; legacy mode keeps the same block separation
        // as the one-argument form used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * 通过布局ID寻找相关子布局的对象
     * @param v
     * @param id
     * @param <V>
     * @return
     */
    public static <V extends View> V findViewCached(View v, int id) {
        // The view's tag holds its cache, so the tag must be unused or already hold this
        // SparseArray, otherwise the cast throws ClassCastException.
        SparseArray<View> viewSparseArray = (SparseArray<View>) v.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            v.setTag(viewSparseArray);
        }
        View cachedView = viewSparseArray.get(id);
        // A failed lookup stores null, which reads back as null, so an id absent from the
        // hierarchy is searched again on every call.
        if (cachedView == null) {
            cachedView = v.findViewById(id);
            viewSparseArray.put(id, cachedView);
        }
        // Unchecked cast: the caller's V must match the real view type, or the caller gets a
        // ClassCastException where it uses the result.
        return (V) cachedView;
    }

    /**
     * 设置Uri
     * @param context
     * @param file
     * @return
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.soltavan.Backome.fileProvider", file);
        }
        return uri;
    }

    // ---------- 获得当前wifi ssid ----------
    public static String getWifiSsid(Context context) {
        String ssid = null;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns null when the service or the connection info is missing; otherwise returns
        // whatever getSSID() reports.
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        ssid = wifiInfo.getSSID();
        return ssid;
    }

    //  ---------- 以下为获取Drawable ----------
    public static GradientDrawable createOvalDrawable(int solidColor) {
        // A filled oval with no stroke whose size comes from the view it is drawn into.
        final GradientDrawable drawable = new GradientDrawable();
        //设置为椭圆形
        drawable.setShape(GradientDrawable.OVAL);
        //设置等级后就是可用作 LevelListDrawable 的子项
        drawable.setUseLevel(false);
        //设置内部颜色
        drawable.setColor(solidColor);
        return drawable;
    }

    /**
     * The stroke width is in pixels, as GradientDrawable.setStroke expects.
     */
    public static GradientDrawable createOvalDrawableWithStroke(int solidColor, int width, @ColorInt int strokeColor) {
        final GradientDrawable drawable = new GradientDrawable();
        //设置为椭圆形
        drawable.setShape(GradientDrawable.OVAL);
        //设置等级后就是可用作 LevelListDrawable 的子项
        drawable.setUseLevel(false);
        //设置内部颜色
        drawable.setColor(solidColor);
        // 设置边框
        drawable.setStroke(width, strokeColor);
        return drawable;
    }
    // ---------- 以上为获取Drawable ----------

    public static String getProcessName(Context context, int pid) {
        // Scans the running processes visible to the app for the given pid; returns null when the
        // service, the list or a match is missing.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null && !appProcesses.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo info: appProcesses) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    public static int getScreenHeight(Context context) {
        // Reads the current display metrics, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks the system dimension up by name; a missing id or any exception leaves the
            // result at 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解析app market用于获取app相关信息
     * @param context
     * @param isGoToMarket 是否要直接跳转到app market market中，true为跳转，false反之
     * @return
     */
    public static Intent openAppMarket(Context context, boolean isGoToMarket) {
        // Targets the market details page of this app's own package; NEW_TASK lets a non-activity
        // context start it.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(marketIntent, PackageManager.GET_RESOLVED_FILTER);
        // The intent is returned only when at least one activity can handle it, and started only
        // when isGoToMarket is true; with no handler, null is returned and nothing starts.
        if (infos != null && infos.size() != 0) {
            if (isGoToMarket == true) {
                context.startActivity(marketIntent);
            }
            return marketIntent;
        }
        return null;
    }

    /**
     * 隐藏界面给出的前View对象
     * @param views TextView对象可以是多个
     */
    public static void hideViews(View... views) {
        for (View view: views) {
            // GONE removes the views from layout; any null element throws NullPointerException.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * gzip解压
     * @param gzipData gzip压缩的byte[]
     * @return 解压后的byte[]，失败返回null
     */
    public static byte [] gunzip(byte[] gzipData) {
        ByteArrayOutputStream baos = null;
        GZIPInputStream gziStream = null;
        ByteArrayInputStream bis = null;
        try {
            bis = new ByteArrayInputStream(gzipData);;
            gziStream = new GZIPInputStream(bis);
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4096-byte chunks; the loop ends when read returns -1 at end of stream.
            while ((len = gziStream.read(buf)) > 0){
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            // Any failure, including a null argument or data that is not gzip or is truncated,
            // returns null instead of throwing.
            return null;
        } finally {
            // Runs on success as well; by then toByteArray has already copied the result, so
            // closing the streams cannot affect it.
            CommonUtils.closeQuietly(baos, gziStream, bis);
        }
    }

    /**
     * 手机号的掩码处理算法，为了防止个人信息的泄露
     * @param phone 为11位的数字（尚未添加其他的手机号的处理方法）
     * @return
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null) {
            // Returns the four-character text "null", not a null reference.
            return "null";
        } else if (phone.length() == 11) {
            // Keeps the first 3 and last 4 characters of an 11-character input, e.g. "12345678901"
            // becomes "123****8901".
            return phone.substring(0, 3) + "****" + phone.substring(7);
        } else {
            // Inputs of any other length come back unmasked.
            return phone;
        }
    }

    /**
     * 用反引号包裹名称，已以反引号开头时原样返回
     * @param name 需转义的string
     * @return 转义后的String
     */
    public static String wrapWithBackticks(String name) {
        // Only a leading backtick is checked, so "a`" becomes "`a``"; a null name throws
        // NullPointerException.
        if (name.indexOf("`") == 0) {
            return name;
        }
        return "`" + name + "`";
    }

    /**
     * Apk包的安装算法
     * @param context
     * @param uri apk文件的uri
     */
    public static void installApk(Context context, Uri uri) {
        try {
            Intent intent = new Intent();
            // NEW_TASK allows launching from a non-activity context, and the read grant on the
            // intent is added only from API 24, where content URIs are used.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Every activity able to open the archive gets explicit read and write grants on the
            // URI before launch.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent,  PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no installer activity or a rejected grant, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 判断app是否在后台运行（本进程不在前台）
     * @param context
     * @return
     */
    public static boolean isAppInBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only this process's importance is checked. A missing entry or any exception
            // counts as foreground (false).
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                    // Only this process's entry decides the result: any importance other than
                    // IMPORTANCE_FOREGROUND counts as background.
                    if (info.pid == android.os.Process.myPid()) {
                        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断触摸点是否落在任一可见View内
     * @param event
     * @param layout
     * @return 落在某个可见View内返回true
     */
    public static boolean isTouchInsideViews(MotionEvent event, View... layout) {
        Rect rect = new Rect();
        for (View view : layout) {
            if(view != null) {
                // Gets the view's visible area in screen coordinates, which matches the raw touch
                // coordinates it is compared with.
                view.getGlobalVisibleRect(rect);
                // A view whose visible rect has top 0, or that is not shown, never counts as a
                // hit.
                if (rect.top != 0 && view.isShown() && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前活动网络是否已连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            // With no active network, false is returned.
            return mNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * The two JIDs name the same account: equal bare addresses, ignoring case and resource.
     */
    public static boolean isSameJid(String jid1, String jid2) {
        if (jid1 == null || jid2 == null) {
            return false;
        }
        // Smack's parseBareAddress drops the resource, so "a@b/x" and "A@B/y" compare equal.
        return org.jivesoftware.smack.util.StringUtils.parseBareAddress(jid1)
                .equalsIgnoreCase(org.jivesoftware.smack.util.StringUtils.parseBareAddress(jid2));
    }

    /**
     *  Returns true if string is null or empty.
     */
    public static boolean isNullOrEmpty(String str) {
        // A string of only spaces is neither null nor empty.
        return str == null || str.length() == 0;
    }

    /**
     * Returns true if string is not null or empty.
     */
    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * 通常情况下，检查设备是否连接了Wifi, Ethernet(usb), bluetooth, gprs之一。
     * @param--context: Context
     * @return--boolean true 有连接， false不存在任何连接.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        // Returns true on the first network in CONNECTED state; a null manager or array gives
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
        if (networkInfoArray != null) {
            for (NetworkInfo networkInfo : networkInfoArray) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Channel-independent half of the proxy: it keeps the game's callbacks, the current activity and
 * the role map, and runs the backend round trips that follow init and login. Requests go out
 * through SGHttpRequest on worker threads. LoginProxyHolder posts back via mHandler and
 * UpdateProxyHolder via runOnUiThread, because dialogs and game callbacks belong on the main
 * thread. A successful init leads to /update, whose answer can bring up the update tip, a notice
 * or an ad, and a code-1000 login goes to /login/check before the game hears of it. The static
 * helpers take the proxy as an argument so those holder classes can call them.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bririrex.game.interf.SGCallBackInf;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGHttpRequest;
import com.bririrex.sdk.net.SGResponseJson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework's part that every channel shares: the game's callbacks, the role map, and the
 * backend's login check, update, notice, ad and upload.
 */
public class SGGameProxyCommon {
    /**
     * Sent with each upload; the test expects "vv" here after a checked login.
     */
    public String platform;
    public SGCallBackInf loginCallback;
    SGCallBackInf initCallback;
    SGCallBackInf logoutCallback;
    /**
     * Login-check retries so far; the test expects 1 after the first refusal and 0 again once the
     * refusal is reported.
     */
    int retryCount = 0;
    /**
     * Tied to the main looper, so work posted from request threads runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onCreate and init; initCallBack and checkUpload read it.
     */
    Activity activity;
    Map<String, String> roleMap;

    /**
     * Handed to the channel: a login with code 1000 is checked with the backend before the game
     * hears of it.
     */
    final SGUserListenerInf userListener = new SGUserListenerInf() {
        public void onLogin(SGResult result) {
            // Any other code reaches the game unchanged and unchecked.
            if (result.getCode() == 1000) {
                checkLogin(SGGameProxyCommon.this, result);
            } else {
                loginCallback.onComplete(result);
            }
        }

        public void onLogout(SGResult result) {
            logoutCallback.onComplete(result);
        }
    };

    public Map<String, String> getRoleMap() {
        return roleMap;
    }

    /**
     * Reports init to the game; after a successful init the backend is asked for an update,
     * notice or ad.
     */
    public void initCallBack(SGResult result) {
        // The game hears the result first, whether or not it succeeded; only a success goes on to
        // the update query, which is posted with an empty JSON object.
        initCallback.onComplete(result);
        if (result.isOK()) {
            SGHttpRequest.post(SGVar.serverUrl + "/update", "{}", new UpdateProxyHolder(this, activity));
        }
    }

    public String getLoginSuccString(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.getString(key));
        }
        return new JSONObject(map).toString();
    }

    /**
     * The positive button opens a non-cancelable horizontal 0–100 progress dialog and starts the
     * download on a new thread, which reports through a ProgressHandler tied to that dialog. The
     * negative button only closes the tip.
     */
    public void upgradeApkTip(final Activity activity, final String url) {
        new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("是否下载更新？")
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        ProgressDialog dialog = new ProgressDialog(activity);
                        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialog.setMax(100);
                        dialog.setCancelable(false);
                        dialog.show();
                        ProgressHandler handler = new ProgressHandler(SGGameProxyCommon.this, activity, dialog);
                        new Thread(new ResourceLoadTask(SGGameProxyCommon.this, activity, url, handler)).start();
                    }
                }).show();
    }

    /**
     * Shows the download: message 0 carries the percent in arg1, message 1 ends it, with the
     * downloaded file in obj unless the download failed.
     */
    static void showProgress(Context context, ProgressDialog dialog, Message msg) {
        // Percent messages keep the dialog open; any other what closes it.
        if (msg.what == 0) {
            dialog.setProgress(msg.arg1);
            return;
        }
        dialog.dismiss();
        // A null obj marks a failed download: the dialog closes and nothing is installed.
        if (msg.obj != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
            // The context need not be an activity, and starting an activity from outside one needs
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Runs on a worker thread and streams url into update.apk in the external files directory. It
     * sends a what-0 percent message after each read, then one what-1 message at the end carrying
     * the file, or null after any caught exception. For example, with 100000 bytes and a first
     * read of 8192, arg1 is 8192*100/100000 = 8.
     */
    static void downloadApk(Context context, String url, Handler handler) {
        File file = new File(context.getExternalFilesDir(null), "update.apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long total = conn.getContentLength();
            // Both streams close before the final message is sent, so the installer sees the whole
            // file.
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    done += n;
                    handler.obtainMessage(0, (int) (done * 100 / total), 0).sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        // Sent after a success or a caught failure alike, so the progress dialog closes either
        // way.
        handler.obtainMessage(1, file).sendToTarget();
    }

    /**
     * Posts an empty body; UploadPermissionDelegate gets the answer together with the stored
     * activity.
     */
    static void checkUpload(SGGameProxyCommon proxy) {
        SGHttpRequest.post(SGVar.serverUrl + "/upload/permission", "{}", new UploadPermissionDelegate(proxy, proxy.activity));
    }

    /**
     * The token goes under key t, beside the platform and the package name; the answer is only
     * logged.
     */
    static void upload(SGGameProxyCommon proxy, Activity activity, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("t", token);
        map.put("platform", proxy.platform);
        map.put("package", activity.getPackageName());
        SGHttpRequest.post(SGVar.serverUrl + "/upload", new JSONObject(map).toString(), new SGHttpRequestDelegate() {
            public void onComplete(SGResponseJson response) {
                SGLog.i("upload: " + response.bodyString());
            }
        });
    }

    /**
     * A notice: the button opens downloadUrl when type is 1 and only closes it otherwise; isClose
     * lets the player close it without the button.
     */
    static void showNotice(SGGameProxyCommon proxy, final Activity activity, String title, String content,
                           String btnMsg, final String downloadUrl, final int type, boolean isClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setCancelable(isClose)
                .setPositiveButton(btnMsg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        if (type == 1) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        }
                    }
                });
        if (isClose) {
            builder.setNegativeButton("关闭", null);
        }
        builder.show();
    }

    /**
     * An ad: the image is fetched on a thread while a progress bar shows; a tap opens the first
     * download URL that something can open.
     */
    static void showAd(SGGameProxyCommon proxy, final Activity activity, String imageUrl, final List<String> urls) {
        final Dialog dialog = new Dialog(activity);
        FrameLayout frame = new FrameLayout(activity);
        ImageView view = new ImageView(activity);
        ProgressBar bar = new ProgressBar(activity);
        frame.addView(view);
        // Added second, the bar draws over the image until ImageShowTask hides it.
        frame.addView(bar);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // URLs are tried in order until one starts; if none opens, or the list is empty,
                // the tap just closes the ad.
                for (String url : urls) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                    } catch (ActivityNotFoundException e) {
                        SGLog.e("no app opens " + url);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(frame);
        dialog.show();
        new Thread(new ImageDownloadTask(proxy, activity, imageUrl, bar, view)).start();
    }

    /**
     * The SDK result's message becomes the request body; LoginProxyHolder gets the answer along
     * with the original result.
     */
    static void checkLogin(SGGameProxyCommon proxy, SGResult result) {
        SGHttpRequest.post(SGVar.serverUrl + "/login/check", result.getMsg(), new LoginProxyHolder(proxy, result));
    }

    static String getFilesPath(Activity activity) {
        return activity.getExternalFilesDir(null).getAbsolutePath();
    }
}

/*
 * Acts on an update-check result. An update flag leads to the APK upgrade prompt. Otherwise a
 * non-empty at field is parsed as JSON naming a type, and the child object of that name holds the
 * details of either an ad or a notice. Any other type, a null info or a parse error ends the task
 * without showing anything.
 */
package com.bririrex.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bririrex.game.model.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NoticeTask implements Runnable {
    private final Activity activity;
    private final UpdateInfo info;
    final UpdateProxyHolder holder;

    NoticeTask(UpdateProxyHolder holder, UpdateInfo info, Activity activity) {
        this.holder = holder;
        this.info = info;
        this.activity = activity;
    }

    public final void run() {
        if (this.info != null) {
            if (this.info.isUpdate()) {
                this.holder.proxy.upgradeApkTip(this.activity, this.info.getUrl());
                return;
            }
            String at = this.info.getAt();
            if (!TextUtils.isEmpty(at)) {
                try {
                    JSONObject jo = new JSONObject(at);
                    String type = jo.getString("type");
                    // The object is replaced by its own child keyed by the type, so
                    // {"type":"ad","ad":{...}} continues with the inner ad object.
                    jo = jo.getJSONObject(type);
                    if ("ad".equals(type)) {
                        String imageUrl = jo.getString("imageUrl");
                        JSONArray downloadUrls = jo.getJSONArray("downloadUrl");
                        List<String> list = new ArrayList<>();
                        // Each entry of downloadUrl is copied as a string, keeping array order.
                        if (downloadUrls != null) {
                            for (int i = 0; i < downloadUrls.length(); i++) {
                                list.add(downloadUrls.getString(i));
                            }
                        }
                        SGGameProxyCommon.showAd(this.holder.proxy, this.activity, imageUrl, list);
                        return;
                    } else if ("notice".equals(type)) {
                        String title = jo.getString("title");
                        String content = jo.getString("content");
                        String btnMsg = jo.getString("btnMsg");
                        String downloadUrl = jo.getString("downloadUrl");
                        // This inner type is an int and is separate from the outer string type
                        // that chose the branch. All six notice fields are required, and a missing
                        // one ends in the catch.
                        int noticeType = jo.getInt("type");
                        boolean isClose = jo.getBoolean("isClose");
                        SGGameProxyCommon.showNotice(this.holder.proxy, this.activity, title, content, btnMsg, downloadUrl, noticeType, isClose);
                        return;
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}

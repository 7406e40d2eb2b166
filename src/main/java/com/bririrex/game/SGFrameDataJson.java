package com.bririrex.game;

import com.bririrex.game.utils.SGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a backend answer: a JSON object whose "code" is 0 when it is OK. A body that is no JSON
 * object reads as not OK.
 */
public class SGFrameDataJson {
    private JSONObject json = new JSONObject();

    public SGFrameDataJson init(String body, boolean log) {
        if (log) {
            SGLog.i("backend answer: " + body);
        }
        try {
            this.json = new JSONObject(body);
        } catch (JSONException e) {
            SGLog.e("not a JSON object: " + body);
        }
        return this;
    }

    public boolean isOK() {
        return this.json.optInt("code", -1) == 0;
    }

    public boolean getBoolean(String key) {
        return this.json.optBoolean(key);
    }

    public String getString(String key) {
        return this.json.optString(key);
    }
}

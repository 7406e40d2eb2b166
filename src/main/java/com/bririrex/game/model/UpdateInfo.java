package com.bririrex.game.model;

/**
 * The backend's answer to the update query: an update's url, or "at", an ad or notice in JSON.
 */
public class UpdateInfo {
    private final boolean update;
    private final String url;
    private final String at;

    public UpdateInfo(boolean update, String url, String at) {
        this.update = update;
        this.url = url;
        this.at = at;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public String getAt() {
        return at;
    }
}

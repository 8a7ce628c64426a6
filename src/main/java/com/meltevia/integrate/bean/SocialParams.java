/*
 * Holds the game's share request: an int code plus url, photo path, title and description. parse
 * builds it from the game's JSON and never throws, and setters allow filling it by hand.
 */
package com.meltevia.integrate.bean;

import android.util.Log;

import org.json.JSONObject;

public class SocialParams {
    private int code;
    private String url;
    private String photoPath;
    private String title;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Reads the game's share JSON; a code sent as text is read as a number. Broken JSON gives
     * empty params (code 0).
     */
    public static SocialParams parse(String json) {
        SocialParams params = new SocialParams();
        try {
            JSONObject jo = new JSONObject(json);
            // optInt turns "3" into 3 and a missing or non-numeric code into 0.
            params.code = jo.optInt("code");
            // Missing text keys stay null, because the fallback is null.
            params.url = jo.optString("url", null);
            params.photoPath = jo.optString("photoPath", null);
            params.title = jo.optString("title", null);
            params.desc = jo.optString("desc", null);
        } catch (Exception e) {
            // Only the JSONObject constructor can throw here, for malformed or null input. That
            // happens before any field is set, so the error is logged and every field keeps its
            // default.
            Log.e("MelteviaSDK", "SocialParams.parse: " + e);
        }
        return params;
    }

    @Override
    public String toString() {
        // Shows all five fields, nulls as "null".
        return "SocialParams{code=" + code + ", url=" + url + ", photoPath=" + photoPath + ", title=" + title + ", desc=" + desc + "}";
    }
}

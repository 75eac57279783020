/*
 * Serializable bean holding a page url, title, start bar color and two display flags, reachable
 * through plain getters and setters or directly through its public fields.
 */
package com.cloud.app.activity;

import java.io.Serializable;

public class H5Params implements Serializable {
    public String url;
    public String title;
    public String startBarColor="";
    /**
     * These boxed flags default to true, but the setters accept null, so any code that unboxes
     * them must handle null.
     */
    public Boolean fullScreen=true;
    public Boolean darkFont =true;

    public Boolean getDarkFont() {
        return darkFont;
    }

    public Boolean getFullScreen() {
        return fullScreen;
    }

    public String getStartBarColor() {
        return startBarColor;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDarkFont(Boolean darkFont) {
        this.darkFont = darkFont;
    }

    public void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setStartBarColor(String startBarColor) {
        this.startBarColor = startBarColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

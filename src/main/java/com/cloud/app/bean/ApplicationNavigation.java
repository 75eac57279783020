/*
 * Serializable navigation bar configuration: an ordered item list plus text colour and size for
 * the selected and unselected states. It only stores values. Nothing here validates colours or
 * sizes, and the boxed Double sizes stay null until set.
 */
package com.cloud.app.bean;

import java.io.Serializable;
import java.util.List;

public class ApplicationNavigation implements Serializable{
    /**
     * Each NavigationItem is Serializable too, which default serialization of this list requires.
     */
    private List<NavigationItem> items;
    private String selectTextColor;
    private Double selectTextSize;

    private String textColor;
    private Double textSize;

    public List<NavigationItem> getItems() {
        return items;
    }

    public String getSelectTextColor() {
        return selectTextColor;
    }

    public Double getSelectTextSize() {
        return selectTextSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public Double getTextSize() {
        return textSize;
    }

    public void setItems(List<NavigationItem> items) {
        this.items = items;
    }

    public void setSelectTextColor(String selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setSelectTextSize(Double selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(Double textSize) {
        this.textSize = textSize;
    }
}

/*
 * Describes one navigation entry: normal and selected icons, label text, a target string and its
 * ApplicationLinkType. It implements Serializable because ApplicationNavigation keeps these in a
 * list and is itself serialized.
 */
package com.cloud.app.bean;

import java.io.Serializable;

public class NavigationItem implements Serializable {
    private String icon;
    private String selectIcon;
    private String target;
    private String text;
    /**
     * Left null until setLinkType is called; no default kind is assigned.
     */
    private ApplicationLinkType linkType;

    public String getIcon() {
        return icon;
    }

    public ApplicationLinkType getLinkType() {
        return linkType;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkType(ApplicationLinkType linkType) {
        this.linkType = linkType;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setText(String text) {
        this.text = text;
    }
}

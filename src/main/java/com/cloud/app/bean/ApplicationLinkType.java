/*
 * Lists the kinds of target a NavigationItem's linkType can name: DYNAMIC_PAGE, H5 or Native.
 */
package com.cloud.app.bean;

public enum ApplicationLinkType {
    DYNAMIC_PAGE,
    H5, Native
}

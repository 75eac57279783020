/*
 * Enumerates the two native page kinds, ME and AD_TASK.
 */
package com.cloud.app.bean;

public enum NativePageType {
    ME,
    AD_TASK
}

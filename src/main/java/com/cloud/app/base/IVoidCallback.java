package com.cloud.app.base;

/**
 * Single-method callback that always passes a String, not a generic value.
 */
public interface IVoidCallback {
    /**
     *  回调
     * @param value 结果
     */
    void onCallback(String value);
}

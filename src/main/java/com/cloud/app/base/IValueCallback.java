package com.cloud.app.base;

/**
 * Single-method callback whose result type is set by T.
 */
public interface IValueCallback<T> {
    /**
     *  回调
     * @param value 结果
     */
    void onCallback(T value);
}

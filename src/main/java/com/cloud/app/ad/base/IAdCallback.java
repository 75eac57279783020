package com.cloud.app.ad.base;

import java.util.Map;

/**
 * Ad event listener. The failure code is a boxed Integer and can be null.
 */
public interface IAdCallback {
    void onClick();

    void onClose(Map<String, Object> data);

    void onExposure(Object view);

    void onFail(Integer code, String msg);

    /**
     * The ad a banner or feed placement loaded, for its view to destroy when it goes.
     */
    default void onLoad(Object ad) {
    }
}

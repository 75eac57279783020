package com.bytedance.sdk.openadsdk.yg.tr.tr.tr;

import com.bykv.tr.tr.tr.tr.os;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class DrawVideoBridge implements Bridge {
    private final TTDrawFeedAd.DrawVideoListener listener;
    private ValueSet valueSet;

    public DrawVideoBridge(TTDrawFeedAd.DrawVideoListener listener) {
        this.listener = listener;
        valueSet = os.tr;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null listener returns immediately, skipping afterCall.
        if (listener == null) return null;

        switch (i) {
            case 171101:
                listener.onClick();
                break;
            case 171102:
                listener.onClickRetry();
                break;
            // Other codes are ignored here but still reach afterCall.
            default:
        }
        afterCall(i, valueSet, cls);

        return null;
    }

    protected void afterCall(int stateCode, ValueSet valueSet, Class returnType) {

    }

    /**
     * Returns the field set in the constructor, never the set passed to call.
     */
    @Override
    public ValueSet values() {
        return valueSet;
    }
}

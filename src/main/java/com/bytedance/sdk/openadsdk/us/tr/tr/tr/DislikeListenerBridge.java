package com.bytedance.sdk.openadsdk.us.tr.tr.tr;

import com.bykv.tr.tr.tr.tr.os;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeListenerBridge implements Bridge {

    private final TTAdDislike.DislikeInteractionCallback listener;
    private ValueSet valueSet;

    public DislikeListenerBridge(TTAdDislike.DislikeInteractionCallback listener) {
        this.listener = listener;
        valueSet = os.tr;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no listener the call returns at once, so afterCall is skipped for every code.
        if (listener == null) return null;

        switch (i) {
            case 244101:
                listener.onShow();
                break;
            case 244102:
                // Slots are fixed: 0 is position, 1 is value, 2 is enforce. Here valueSet is the
                // call argument, which shadows the field.
                int position = valueSet.intValue(0);
                String value = valueSet.objectValue(1, String.class);
                boolean enforce = valueSet.booleanValue(2);
                listener.onSelected(position, value, enforce);
                break;
            case 244103:
                listener.onCancel();
                break;
        }
        // Runs for every code, including ones the switch ignores, after the listener returns.
        afterCall(i, valueSet, cls);

        return null;
    }

    protected void afterCall(int stateCode, ValueSet valueSet, Class returnType) {

    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}

package com.bytedance.sdk.openadsdk.xr.tr.tr.tr;

import android.view.View;

import com.bykv.tr.tr.tr.tr.os;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public class RenderListenerBridge implements Bridge {

    private final TTNativeAd.ExpressRenderListener listener;
    private ValueSet valueSet;

    public RenderListenerBridge(TTNativeAd.ExpressRenderListener listener) {
        this.listener = listener;
        valueSet = os.tr;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null listener returns early, so afterCall never runs.
        if (listener == null) return null;
        switch (i) {
            case 142101:
                // Slots 0 to 3 hold view, width, height and enforce. The parameter valueSet
                // shadows the field of the same name.
                View view = valueSet.objectValue(0, View.class);
                float width = valueSet.floatValue(1);
                float height = valueSet.floatValue(2);
                boolean enforce = valueSet.booleanValue(3);
                listener.onRenderSuccess(view, width, height, enforce);
                break;
        }
        // Reached for handled and unhandled codes alike. The result is always null.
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

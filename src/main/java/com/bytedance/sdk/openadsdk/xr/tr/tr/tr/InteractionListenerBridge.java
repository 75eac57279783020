package com.bytedance.sdk.openadsdk.xr.tr.tr.tr;

import android.view.View;

import com.bykv.tr.tr.tr.tr.os;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.c.tr.tr.ba;

public class InteractionListenerBridge implements Bridge {

    private final TTNativeAd.AdInteractionListener listener;
    private ValueSet valueSet;

    public InteractionListenerBridge(TTNativeAd.AdInteractionListener listener) {
        this.listener = listener;
        valueSet = os.tr;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Without a listener nothing is dispatched and afterCall is not reached.
        if (listener == null) return null;
        switch (i) {
            case 141101:
                // Click codes carry the view in slot 0 and the bridge in slot 1.
                View view = valueSet.objectValue(0, View.class);
                Bridge bridge = valueSet.objectValue(1, Bridge.class);
                // A new ba is built on each call, so repeated events never hand the listener the
                // same object.
                ba ad = new ba(bridge);
                listener.onAdClicked(view, ad);
                break;
            case 141102:
                View view2 = valueSet.objectValue(0, View.class);
                Bridge bridge2 = valueSet.objectValue(1, Bridge.class);
                ba ad2 = new ba(bridge2);
                listener.onAdCreativeClick(view2, ad2);
                break;
            case 141103:
                // The show code has no view, so its bridge sits in slot 0, not slot 1.
                Bridge bridge3 = valueSet.objectValue(0, Bridge.class);
                ba ad3 = new ba(bridge3);
                listener.onAdShow(ad3);
                break;
        }
        // Runs for every code, even unknown ones.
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

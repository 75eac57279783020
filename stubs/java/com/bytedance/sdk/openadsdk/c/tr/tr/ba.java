// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): a native ad known only through its bridge.
package com.bytedance.sdk.openadsdk.c.tr.tr;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public class ba implements TTNativeAd {
    private final Bridge bridge;

    public ba(Bridge bridge) {
        this.bridge = bridge;
    }
}

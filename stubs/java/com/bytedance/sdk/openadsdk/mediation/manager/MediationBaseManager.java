// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): the mediation side of one ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;
    private final boolean express;
    private final Runnable onDestroy;

    public MediationBaseManager(MediationAdEcpmInfo showEcpm, boolean express, Runnable onDestroy) {
        this.showEcpm = showEcpm;
        this.express = express;
        this.onDestroy = onDestroy;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public boolean isExpress() {
        return express;
    }

    public void destroy() {
        onDestroy.run();
    }
}

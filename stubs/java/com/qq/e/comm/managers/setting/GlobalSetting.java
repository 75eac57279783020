// Stand-in for the GDT ad SDK (not served by any registry here): process-wide settings.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static volatile int personalizedState;
    private static volatile boolean enableCollectAppInstallStatus;

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}

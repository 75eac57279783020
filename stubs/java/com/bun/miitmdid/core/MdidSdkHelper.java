// Stand-in for the MSA OAID SDK (not served by any registry here): this device has no OAID provider, so every request answers unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
    private static final int ERROR_DEVICE_NOT_SUPPORTED = 1001;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logging, IIdentifierListener listener) {
        listener.OnSupport(false, new Unsupported());
        return ERROR_DEVICE_NOT_SUPPORTED;
    }

    private static final class Unsupported implements IdSupplier {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    }
}

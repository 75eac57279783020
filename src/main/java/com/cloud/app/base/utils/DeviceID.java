/*
 * Supplies a per-install identifier, looked up first in a static cache, then in SPUtils storage,
 * and otherwise generated and saved there. A new identifier is the 15-digit pseudo ID plus a
 * dash-free random UUID, so it differs between installs on identical devices. setCustomerOaId
 * overwrites both the cache and the store, so later reads return the given value.
 */
package com.cloud.app.base.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.UUID;

public class DeviceID {
    private static final String CUSTOMER_OA_ID = "customerOaId";
    private static String m_oaId;

    // get customer oaid
    public static String getCustomerOaId() {

        if (!TextUtils.isEmpty(m_oaId)) {
            return m_oaId;
        }

        String oaid = SPUtils.Companion.getInstance().getString(CUSTOMER_OA_ID, "");
        if (!TextUtils.isEmpty(oaid)) {
            m_oaId = oaid;
            return oaid;
        }

        // get pseudo id, with a random part: the pseudo id alone is the same on every device of a model and build
        oaid = getPseudoID() + UUID.randomUUID().toString().replace("-", "");

        if (TextUtils.isEmpty(oaid)){
            oaid = UUID.randomUUID().toString().replace("-", "");
        }

        SPUtils.Companion.getInstance().put(CUSTOMER_OA_ID, oaid);
        m_oaId = oaid;
        return oaid;
    }

    public static void setCustomerOaId(String oaid) {
        // Empty or null values are ignored, leaving the current identifier in place.
        if (!TextUtils.isEmpty(oaid)) {
            SPUtils.Companion.getInstance().put(CUSTOMER_OA_ID, oaid);
            m_oaId = oaid;
        }
    }

    /**
     * Each of the 15 digits is the length, mod 10, of one Build field, so the result is always 15
     * digits long and is derived only from build values.
     */
    public static String getPseudoID() {
        String numString = "" + (Build.BOARD.length() % 10) +
                (Arrays.deepToString(Build.SUPPORTED_ABIS).length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +

                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +

                (Build.BOOTLOADER.length() % 10) +
                (Build.HARDWARE.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        return numString;
    }
}

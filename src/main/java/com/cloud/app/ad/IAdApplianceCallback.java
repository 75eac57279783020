/*
 * Callback that receives either a ready ad appliance of any BaseAdAppliance subtype or an error
 * message.
 */
package com.cloud.app.ad;

import com.cloud.app.ad.base.BaseAdAppliance;

public interface IAdApplianceCallback {
    <T extends BaseAdAppliance> void value(T appliance);
    void onError(String errorMsg);
}

// Stand-in for the GDT ad SDK (not served by any registry here): who a load is for.
package com.qq.e.comm.constants;

import org.json.JSONObject;

public class LoadAdParams {
    private String uin;
    private LoginType loginType;
    private JSONObject extraInfo;

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }
}

/*
 * Serializable bean for one mediation code entry: its own string id, the numeric mediation code
 * id, and the app, code, code type and network type it maps to. Fields start as null and the
 * setters store values unchecked.
 */
package com.cloud.app.ad.base;

import java.io.Serializable;

public class MediationCodeResponse implements Serializable {
    private String appId;
    private String codeId;
    private Integer codeType;
    private String id;
    private Long mediationCodeId;
    /**
     * An Integer, so a missing network type stays null rather than zero. Use equals or check for
     * null before unboxing it.
     */
    private Integer networkType;

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }

    public Integer getCodeType() {
        return codeType;
    }

    public String getId() {
        return id;
    }

    public Long getMediationCodeId() {
        return mediationCodeId;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeType(Integer codeType) {
        this.codeType = codeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediationCodeId(Long mediationCodeId) {
        this.mediationCodeId = mediationCodeId;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }
}

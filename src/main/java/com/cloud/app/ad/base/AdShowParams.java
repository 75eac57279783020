/*
 * Holds the identifiers and two time values that describe one ad display, as a Serializable bean
 * that callers read and write through its paired getters and setters. Every field starts as null,
 * and no setter checks a value or relates it to another field.
 */
package com.cloud.app.ad.base;

import java.io.Serializable;

public class AdShowParams implements Serializable {
    /**
     * Boxed, so an unset time reads as null. Unboxing it into a long, for example in arithmetic
     * with apiResultTime, throws NullPointerException until it is set.
     */
    private Long apiRequestTime;
    private Long apiResultTime;
    private String appId;
    private Integer appType;
    private String codeId;
    private Integer codeType;
    /**
     * Held as a Long while codeId is a String, so the two ids cannot be swapped without
     * conversion.
     */
    private Long mediationCodeId;
    private String requestId;
    private String taskItemId;
    private String userId;

    public Long getApiRequestTime() {
        return apiRequestTime;
    }

    public Long getApiResultTime() {
        return apiResultTime;
    }

    public String getAppId() {
        return appId;
    }

    public Integer getAppType() {
        return appType;
    }

    public String getCodeId() {
        return codeId;
    }

    public Integer getCodeType() {
        return codeType;
    }

    public Long getMediationCodeId() {
        return mediationCodeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public String getUserId() {
        return userId;
    }

    public void setApiRequestTime(Long apiRequestTime) {
        this.apiRequestTime = apiRequestTime;
    }

    public void setApiResultTime(Long apiResultTime) {
        this.apiResultTime = apiResultTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeType(Integer codeType) {
        this.codeType = codeType;
    }

    public void setMediationCodeId(Long mediationCodeId) {
        this.mediationCodeId = mediationCodeId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds an application's serializable configuration: name, icon, identifiers, protocol links,
 * login modes, navigation, page list, storage settings and a set of device policy flags. Plain
 * getters and setters carry the data. checkDevice is the only behaviour: it tests the static
 * BaseApp.deviceInfo snapshot against five of the flags and throws a RuntimeException carrying a
 * message on the first rule broken. The nested OssConfig and ApplicationSupportLoginMode travel
 * with the object when it is serialized.
 */
package com.cloud.app.bean;

import com.cloud.app.base.BaseApp;

import java.io.Serializable;
import java.util.List;

public class ApplicationInfo implements Serializable{

    /**
     * Starts as an empty string, so getAppName returns non-null until a null is stored through the
     * setter.
     */
    private String appName = "";

    private String appIcon;

    private String wxAppId;

    private Integer appId;

    private String privacyProtocolUrl;

    private String userProtocolUrl;

    private List<String> blacklistApp;

    private List<ApplicationSupportLoginMode> supportLoginModes;

    private ApplicationNavigation navigation;

    /**
     * The allow* flags default to false, so when no value is supplied the SIM, root and emulator
     * rules in checkDevice reject a device with that trait; allowCloner itself is not read by
     * checkDevice.
     */
    private Boolean allowCloner = false;

    private Boolean allowEmulator = false;

    private Boolean allowEmptySimCard = false;

    private Boolean allowRootDevice = false;

    /**
     * The check* flags default to false, so their checks are off; checkDevice reads only
     * checkUsbDebug and checkDevelopment, while checkBlacklistApp and checkPhoneCode are only
     * exposed through accessors here.
     */
    private Boolean checkBlacklistApp = false;

    private Boolean openAlipayAuth = false;

    private Boolean checkDevelopment = false;

    private Boolean checkUsbDebug = false;

    private Boolean checkPhoneCode = false;

    private String deviceCode;

    /**
     * OssConfig implements Serializable because default Java serialization of this object fails
     * with NotSerializableException on any field value whose class is not serializable.
     */
    private OssConfig ossConfig;

    private List<ApplicationPage> pages;

    /**
     * Returns true or throws, never false, so callers must catch RuntimeException to learn why a
     * device is refused. Checks run in a fixed order: SIM, root, emulator, USB debugging, then
     * developer mode. Only the first violated rule is reported; e.g. a rooted emulator with both
     * allow flags false yields the root message. The Boolean flags are unboxed here, so a flag set
     * to null through its setter throws NullPointerException instead.
     */
    public boolean checkDevice() throws RuntimeException{
        // allow* flags invert the test: the rule applies only when the flag is false and the
        // device has the trait.
        if (!allowEmptySimCard && !BaseApp.deviceInfo.isSimCardAvailable) {
            throw new RuntimeException("请插入手机卡");
        }
        if (!allowRootDevice && BaseApp.deviceInfo.isRoot) {
            throw new RuntimeException("设备异常,禁止root设备");
        }
        if (!allowEmulator && BaseApp.deviceInfo.isEmulator) {
            throw new RuntimeException("设备异常,禁止模拟器设备");
        }
        // check* flags have the opposite polarity: the rule applies only when the flag is true and
        // the device has the setting on.
        if (checkUsbDebug && BaseApp.deviceInfo.isOpenUsbDebug) {
            throw new RuntimeException("设备异常,禁止开启USB调式模式");
        }
        if (checkDevelopment && BaseApp.deviceInfo.isOpenDevelopment) {
            throw new RuntimeException("设备异常,禁止开启开发者模式");
        }
        return true;
    }

    public Boolean getAllowCloner() {
        return allowCloner;
    }

    public Boolean getAllowEmptySimCard() {
        return allowEmptySimCard;
    }

    public Boolean getAllowEmulator() {
        return allowEmulator;
    }

    public Boolean getAllowRootDevice() {
        return allowRootDevice;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public Integer getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getBlacklistApp() {
        return blacklistApp;
    }

    public Boolean getCheckBlacklistApp() {
        return checkBlacklistApp;
    }

    public Boolean getCheckDevelopment() {
        return checkDevelopment;
    }

    public Boolean getCheckPhoneCode() {
        return checkPhoneCode;
    }

    public Boolean getCheckUsbDebug() {
        return checkUsbDebug;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public ApplicationNavigation getNavigation() {
        return navigation;
    }

    public Boolean getOpenAlipayAuth() {
        return openAlipayAuth;
    }

    public OssConfig getOssConfig() {
        return ossConfig;
    }

    public List<ApplicationPage> getPages() {
        return pages;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public List<ApplicationSupportLoginMode> getSupportLoginModes() {
        return supportLoginModes;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setAllowCloner(Boolean allowCloner) {
        this.allowCloner = allowCloner;
    }

    public void setAllowEmptySimCard(Boolean allowEmptySimCard) {
        this.allowEmptySimCard = allowEmptySimCard;
    }

    public void setAllowEmulator(Boolean allowEmulator) {
        this.allowEmulator = allowEmulator;
    }

    public void setAllowRootDevice(Boolean allowRootDevice) {
        this.allowRootDevice = allowRootDevice;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBlacklistApp(List<String> blacklistApp) {
        this.blacklistApp = blacklistApp;
    }

    public void setCheckBlacklistApp(Boolean checkBlacklistApp) {
        this.checkBlacklistApp = checkBlacklistApp;
    }

    public void setCheckDevelopment(Boolean checkDevelopment) {
        this.checkDevelopment = checkDevelopment;
    }

    public void setCheckPhoneCode(Boolean checkPhoneCode) {
        this.checkPhoneCode = checkPhoneCode;
    }

    public void setCheckUsbDebug(Boolean checkUsbDebug) {
        this.checkUsbDebug = checkUsbDebug;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setNavigation(ApplicationNavigation navigation) {
        this.navigation = navigation;
    }

    public void setOpenAlipayAuth(Boolean openAlipayAuth) {
        this.openAlipayAuth = openAlipayAuth;
    }

    public void setOssConfig(OssConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    public void setPages(List<ApplicationPage> pages) {
        this.pages = pages;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }

    public void setSupportLoginModes(List<ApplicationSupportLoginMode> supportLoginModes) {
        this.supportLoginModes = supportLoginModes;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /**
     * Storage connection settings; every field starts as an empty string, so getters return
     * non-null until a setter stores null.
     */
    public static class OssConfig implements Serializable{
        private String bucket = "";
        private String endpoint = "";
        private String accessKeyId = "";
        private String accessKeySecret = "";
        private String bucketDomain = "";

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getBucket() {
            return bucket;
        }

        public String getBucketDomain() {
            return bucketDomain;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setBucketDomain(String bucketDomain) {
            this.bucketDomain = bucketDomain;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }
    }

    /**
     * Login methods an application may list in supportLoginModes; enums serialize by constant
     * name, so renaming a constant breaks reading previously serialized data.
     */
    public enum ApplicationSupportLoginMode{
        PASSWORD,
        PHONE,
        WX
    }
}

package com.cloud.app.base.bean;

/**
 * Plain holder with public fields. Strings start empty and flags start false, so fields that are
 * never filled do not read as null.
 */
public class DeviceInfo {


    public String deviceManufacturer = "";// 获取厂商的名字 小米
    public String deviceProduct = "";// 获取build的产品名
    public String deviceBrand = "";// 获取build的品牌
    /**
     * The only field that starts with a non-empty default.
     */
    public String clientPlatform = "ANDROID";// 客户端平台 ANDROID
    public String deviceModel = ""; // 获取机器型号 Y88
    public String deviceName = "";// 手机型号 Redmi Y2(Redmi Y2)
    public String buildLevel = "";// 系统api版本等级 23
    public String buildVersion = "";// 系统版本 6.0.1 手机Android系统版本
    public String udId = "";// 获取设备的udid（原生的）
    public String vaId = "";//获取设备的vaid
    public String oaId = "";//获取设备的oaid
    public String aaId = "";//获取设备的aaid
    public String uuId = "";// 设备uuid
    public boolean isEmulator = false; // 是否是模拟器
    public boolean isRoot = false; // 是否root
    public boolean isOpenDevelopment = false; // 是否开启开发者选项
    public boolean isSimCardAvailable = false; //sim卡是否可用
    public boolean isOpenUsbDebug = false;// 是否开启USB调试

}

/*
 * Serializable bean of system-wide settings: payment app ids, two feature flags, a service public
 * key and a nested object-storage configuration. Every field starts as null, including the nested
 * OSSConfig, which must be set with setOss before callers reach into it. Getters return the stored
 * references directly, so a caller holding the OSSConfig sees later changes made through its
 * setters.
 */
package com.cloud.app.base.bean;

import java.io.Serializable;

public class SystemInfo implements Serializable {
    private String alipayAppId;
    private Boolean isEnableMultiOpen;
    private Boolean isEnableVirtual;
    /**
     * Null until setOss is called, so getOss().getBucket() on an unset instance throws
     * NullPointerException.
     */
    private OSSConfig oss;
    private String servicePubKey;
    private String wechatAppId;

    /**
     * A static nested class, so it can be built on its own. It implements Serializable because the
     * parent holds it in a non-transient field, and serializing the parent needs that.
     */
    public static class OSSConfig implements Serializable {
        private String accessKeyId;
        private String accessKeySecret;
        private String bucket;
        private String bucketDomain;
        private String endpoint;

        public String getAccessKeyId() {
            return this.accessKeyId;
        }

        public String getAccessKeySecret() {
            return this.accessKeySecret;
        }

        public String getBucket() {
            return this.bucket;
        }

        public String getBucketDomain() {
            return this.bucketDomain;
        }

        public String getEndpoint() {
            return this.endpoint;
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

    public String getAlipayAppId() {
        return this.alipayAppId;
    }

    /**
     * A boxed Boolean, so null, true and false are three distinct states. Using the result
     * directly in an if throws NullPointerException while it is unset.
     */
    public Boolean getEnableMultiOpen() {
        return this.isEnableMultiOpen;
    }

    public Boolean getEnableVirtual() {
        return this.isEnableVirtual;
    }

    public OSSConfig getOss() {
        return this.oss;
    }

    public String getServicePubKey() {
        return this.servicePubKey;
    }

    public String getWechatAppId() {
        return this.wechatAppId;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public void setEnableMultiOpen(Boolean isEnableMultiOpen) {
        this.isEnableMultiOpen = isEnableMultiOpen;
    }

    public void setEnableVirtual(Boolean isEnableVirtual) {
        this.isEnableVirtual = isEnableVirtual;
    }

    public void setOss(OSSConfig oss) {
        this.oss = oss;
    }

    public void setServicePubKey(String servicePubKey) {
        this.servicePubKey = servicePubKey;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }
}

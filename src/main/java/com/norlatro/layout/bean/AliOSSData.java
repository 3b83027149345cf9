/*
 * Holds four strings for an object-storage connection: bucket, endpoint, access key id and key
 * secret, as the field comments name them. Nothing is validated or derived here.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class AliOSSData {
    private String bucket;     //阿里云 Bucket
    private String endPoint;  //阿里云
    /**
     * The field and accessor names keep the spellings accesKey and serectKey, so any reflective or
     * name-based mapping must use exactly these names.
     */
    private String accesKey;  //阿里云  AccessKeyId
    private String serectKey;  //阿里云  AccessKeySecret

    public AliOSSData() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getAccesKey() {
        return accesKey;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getSerectKey() {
        return serectKey;
    }

    public void setAccesKey(String accesKey) {
        this.accesKey = accesKey;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setSerectKey(String serectKey) {
        this.serectKey = serectKey;
    }
}

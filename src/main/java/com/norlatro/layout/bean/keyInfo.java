/*
 * Holds three strings named aes, iv and rsa, with plain getters and setters. It implements
 * Serializable so it can go through Java object serialization, and toString prints all three
 * values in single quotes.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

/**
 * @ClassName: keyInfo
 */
public class keyInfo implements Serializable {

    private String aes;
    private String iv;
    private String rsa;

    public keyInfo() {
        // Boolean.FALSE unboxes to false, so this branch never runs at run time.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getAes() {
        return aes;
    }

    public String getIv() {
        return iv;
    }

    public String getRsa() {
        return rsa;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setRsa(String rsa) {
        this.rsa = rsa;
    }

    @Override
    public String toString() {
        return "keyInfo{" +
                "aes='" + aes + '\'' +
                ", iv='" + iv + '\'' +
                ", rsa='" + rsa + '\'' +
                '}';
    }
}

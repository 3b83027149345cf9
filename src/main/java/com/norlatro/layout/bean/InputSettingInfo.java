/*
 * Holds one int that chooses the current input setting. The value must be given at construction
 * because there is no no-argument constructor, and toString reports it.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 输入设置信息
 */
public class InputSettingInfo {
    /**
     * The only constructor overwrites the = 0 initializer.
     */
    private int currentInputSetting = 0;

    public int getCurrentInputSetting() {
        return currentInputSetting;
    }

    public void setCurrentInputSetting(int currentInputSetting) {
        this.currentInputSetting = currentInputSetting;
    }

    public InputSettingInfo(int currentInputSetting) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.currentInputSetting = currentInputSetting;
    }

    @Override
    public String toString() {
        return "InputSettingInfo{" +
                "currentInputSetting=" + currentInputSetting +
                '}';
    }
}

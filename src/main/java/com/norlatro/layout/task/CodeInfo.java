/*
 * Holds one code string, the AccountCancelAction success result, read through getCode.
 */
package com.norlatro.layout.task;

public class CodeInfo {

    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CodeInfo{" + "code='" + code + '\'' + '}';
    }

}

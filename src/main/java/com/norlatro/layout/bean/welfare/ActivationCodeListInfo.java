package com.norlatro.layout.bean.welfare;

/**
 * Answer to an activation-code claim; no field of it is read.
 */
public class ActivationCodeListInfo {
}

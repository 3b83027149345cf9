package com.ylwl.fixpatch;

/**
 * Stand-in for the patch library's marker class: the SDK's classes only name it.
 */
public class AntilazyLoad {
}

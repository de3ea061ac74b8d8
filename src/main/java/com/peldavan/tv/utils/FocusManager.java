package com.peldavan.tv.utils;

/**
 * FocusManager  
 * 用于控制焦点显示的工具类
 * 
 */
public class FocusManager {
}

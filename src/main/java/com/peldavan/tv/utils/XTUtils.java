/*
 * Converts between dp and px using the display density, and detects particular TV box devices by
 * substring tests on the brand and model strings that SystemUtils returns. Each detector reads
 * both strings again on every call. It returns false unless its tests pass.
 */
package com.peldavan.tv.utils;

import android.content.Context;
import android.text.TextUtils;

import xtcore.utils.SystemUtils;

public class XTUtils {
    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density 2.0,
     * 10.3dp gives 20.6 + 0.5 = 21.1, which becomes 21. Negative results are truncated toward zero
     * instead.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding in reverse: at density 1.5, 25px gives 16.67 + 0.5 = 17.17, which becomes 17.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 电魔厂商
     * @return
     */
    public static boolean isDMBX(){
        boolean isDMBX = false;
        String strBrand = SystemUtils.getBrand();
        String strModel = SystemUtils.getDeviceModel();
        // Both strings must be non-empty before contains is called, and then both the brand and
        // the model substring must match.
        if(!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel)){
            if(strBrand.contains("MBX")&&strModel.contains("DM")){
                isDMBX = true;
            }
        }
        return isDMBX;
    }

    /**
     *小米厂商
     * @return
     */
    public static boolean isXiaoMiBOX(){
        boolean isXiaoMiBOX = false;
        String strBrand = SystemUtils.getBrand();
        String strModel = SystemUtils.getDeviceModel();
        // True when both strings are non-empty and the brand contains its substring, or when the
        // model alone contains the second substring, whatever the brand.
        if((!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel) && strBrand.contains("Xiaomi"))
                || strModel.contains("MiBOX")){
            isXiaoMiBOX = true;
        }
        return isXiaoMiBOX;
    }

    /**
     *小米厂商
     * @return
     */
    public static boolean isXiaoMiMimiBOX(){
        boolean isXiaoMiMimiBOX = false;
        String strBrand = SystemUtils.getBrand();
        String strModel = SystemUtils.getDeviceModel();
        if(!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel)){
            // The model substring tested here contains the one that isXiaoMiBOX accepts on its
            // own, so any device that passes here also passes that check.
            if(strBrand.contains("Xiaomi")&&strModel.contains("MiBOX_mini")){
                isXiaoMiMimiBOX = true;
            }
        }
        return isXiaoMiMimiBOX;
    }

    /**
     *华为厂商
     * @return
     */
    public static boolean isHuaweiBOX(){
        boolean isHuaweiBOX = false;
        String strBrand =SystemUtils.getBrand();
        String strModel = SystemUtils.getDeviceModel();
        if(!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel) ){
            // Only the brand content is tested here; the model must be non-empty, but its text is
            // ignored.
            if(strBrand.contains("Huawei")){
                isHuaweiBOX = true;
            }
        }
        return isHuaweiBOX;
    }

    /**
     * 天猫魔盒
     * @return
     */
    public static boolean isTianMaoBX(){
        boolean isTianMaoBX = false;
        String strBrand = SystemUtils.getBrand();
        String strModel = SystemUtils.getDeviceModel();
        if(!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel)){
            // isDMBX, isTianMaoBX and isI71sBX test the same brand substring and differ only in
            // the model substring. A model containing two of those substrings makes two detectors
            // return true.
            if(strBrand.contains("MBX")&&strModel.contains("MagicBox")){
                isTianMaoBX = true;
            }
        }
        return isTianMaoBX;
    }

    /**
     * i71s
     * @return
     */
    public static boolean isI71sBX(){
        boolean isI71sBX = false;
        String strBrand = SystemUtils.getBrand();
        String strModel = SystemUtils.getDeviceModel();
        if(!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel)){
            if(strBrand.contains("MBX")&&strModel.contains("i71")){
                isI71sBX = true;
            }
        }
        return isI71sBX;
    }

    public static boolean isLetvBX(){
        boolean isLetvBX = false;
        String strBrand = SystemUtils.getBrand();
        String strModel = SystemUtils.getDeviceModel();
        if(!TextUtils.isEmpty(strBrand) && !TextUtils.isEmpty(strModel)){
            // Both substrings must match, and the brand substring here is not shared by any other
            // detector.
            if(strBrand.contains("MStar") && strModel.contains("Letv")){
                isLetvBX = true;
            }
        }
        return isLetvBX;
    }
}

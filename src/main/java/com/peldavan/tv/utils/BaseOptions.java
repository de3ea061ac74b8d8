/*
 * Builds a fixed set of Universal Image Loader display configurations once and hands them out
 * through one shared instance. getInstance creates the object on its first call, and the
 * constructor then builds all ten DisplayImageOptions. The getters only return those prebuilt
 * objects, so callers share them instead of building one per image. Every configuration uses a
 * single drawable for loading, empty URI and failure, decodes into RGB_565 and caches in memory
 * and on disk. They differ only in that drawable, except that one of them also draws rounded
 * corners.
 */
package com.peldavan.tv.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.peldavan.tv.R;

/**
 * BaseOption
 * Description:ImageLoader属性管理
 *
 */
public class BaseOptions {

    /**
     * Null until the first getInstance call; after that, every call returns this same object.
     */
    private static BaseOptions instance;
    /** 内容页术课，默认图*/
    private DisplayImageOptions kpFragmentOptionN;
    /** 内容页术课，横图*/
    private DisplayImageOptions kpFragmentOptionH;
    /** 内容页术课，竖图*/
    private DisplayImageOptions kpFragmentOptionV;
    /** 默认*/
    private DisplayImageOptions defaultOption;
    /** 轮播图*/
    private DisplayImageOptions bannerOptions;
    /** 用户头像*/
    private DisplayImageOptions iconOptions;
    /** 相关课程*/
    private DisplayImageOptions relatedCourseOption;
    /** 圆形图标*/
    private DisplayImageOptions roundedOptions;
    /** webView图片*/
    private DisplayImageOptions webViewOption;
    /**大海报*/
    private DisplayImageOptions bigPosterOption;

    /**
     * Private, so getInstance is the only way to get an instance. Each builder passes one drawable
     * to showImageOnLoading, showImageForEmptyUri and showImageOnFail, so a view shows the same
     * placeholder whether the image is pending, has no address or failed to load.
     */
    private BaseOptions() {
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888 but drops transparency: a
        // 1000x500 image takes 1,000,000 bytes instead of 2,000,000. An image that needs an alpha
        // channel would lose it under any of these options.
        kpFragmentOptionN = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_kp_fragment_normal)
                .showImageForEmptyUri(R.drawable.bg_kp_fragment_normal)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.bg_kp_fragment_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Differs from kpFragmentOptionN only in its placeholder drawable; kpFragmentOptionV below
        // follows the same pattern, so a caller picks N, H or V by the shape of the slot it fills.
        kpFragmentOptionH = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_kp_fragment_normal_h)
                .showImageForEmptyUri(R.drawable.bg_kp_fragment_normal_h)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.bg_kp_fragment_normal_h)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        kpFragmentOptionV = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_kp_fragment_normal_v)
                .showImageForEmptyUri(R.drawable.bg_kp_fragment_normal_v)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.bg_kp_fragment_normal_v)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        defaultOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_bitmap_396x250_2x)
                .showImageForEmptyUri(R.drawable.pic_bitmap_396x250_2x)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.pic_bitmap_396x250_2x)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        bannerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_bitmap_396x640_2x)
                .showImageForEmptyUri(R.drawable.pic_bitmap_396x640_2x)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.pic_bitmap_396x640_2x)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_head_small_2x)
                .showImageForEmptyUri(R.drawable.pic_head_small_2x)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.pic_head_small_2x)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // The only configuration with a custom displayer: RoundedBitmapDisplayer takes its
        // argument as the corner radius in pixels. The rounding applies to the bitmap being
        // displayed, which here includes the placeholder drawable.
        roundedOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .displayer(new RoundedBitmapDisplayer(90))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        bigPosterOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pix_bitmap_665x390_2x)
                .showImageForEmptyUri(R.drawable.pix_bitmap_665x390_2x)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.pix_bitmap_665x390_2x)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        relatedCourseOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_bitmap_314x190_2x)
                .showImageForEmptyUri(R.drawable.pic_bitmap_314x190_2x)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.pic_bitmap_314x190_2x)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Built last, but order among these builders does not matter, because none reads another
        // field.
        webViewOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_grey_1080x1920)
                .showImageForEmptyUri(R.drawable.bg_grey_1080x1920)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.bg_grey_1080x1920)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Like every getter here, this returns the object built in the constructor, so it is never
     * null once getInstance has returned.
     */
    public DisplayImageOptions getBigPosterOption() {
        return bigPosterOption;
    }

    public DisplayImageOptions getWebViewOption() {
        return webViewOption;
    }

    public DisplayImageOptions getIconOptions() {
        return iconOptions;
    }

    public DisplayImageOptions getBannerOptions() {
        return bannerOptions;
    }

    public DisplayImageOptions getKPFragmentOptionsN() {
        return kpFragmentOptionN;
    }

    public DisplayImageOptions getKPFragmentOptionsH() {
        return kpFragmentOptionH;
    }

    public DisplayImageOptions getKPFragmentOptionsV() {
        return kpFragmentOptionV;
    }

    public DisplayImageOptions getDefaultOption() {
        return defaultOption;
    }

    public DisplayImageOptions getRelatedCourseOption() {
        return relatedCourseOption;
    }

    public DisplayImageOptions getRoundedOptions() {
        return roundedOptions;
    }

    /**
     * The first call pays the cost of building all ten configurations; later calls only return the
     * cached field.
     */
    public static BaseOptions getInstance() {
        if (instance == null) {
            instance = new BaseOptions();
        }
        return instance;
    }
}

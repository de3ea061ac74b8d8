/*
 * Runs once at process start to set up the MiStatInterface statistics SDK, the XTCoreConfig
 * logging engine, database tables for five bean classes and the shared ImageLoader. mContext is
 * assigned before initImageLoader reads it, and XTCoreConfig is initialized before its event tag
 * is set. The tag is the install channel plus "_TV_qr2app", or "defaultTV_TV_qr2app" when the
 * channel is empty; channel "abc" gives "abc_TV_qr2app".
 */
package com.peldavan.tv.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.bean.Oauth2DataBean;
import com.peldavan.tv.model.TableCourseReadBean;
import com.peldavan.tv.model.TableCourseSyncBean;
import com.peldavan.tv.model.TableWisdomBean;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.utils.Utils;

import db.utils.BaseDbBean;

import log.engine.XTCoreConfig;

public class BaseApplication extends Application {
        /**
         * Static application context for code without a Context of its own; null until onCreate
         * runs.
         */
        public static Context mContext;
	
	@Override
    public void onCreate() {
        super.onCreate();
        
        // 小米
        MiStatInterface.initialize(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", Utils.getChannel(getApplicationContext()));
		MiStatInterface.setUploadPolicy(0, 0L);

        mContext = getApplicationContext();
        
        XTCoreConfig.initConfig(this);
        String strChannel = Utils.getChannel(this);
        String strSpam = "defaultTV_TV_qr2app";
        if ( !TextUtils.isEmpty(strChannel) )
            strSpam = strChannel + "_TV_qr2app";
        XTCoreConfig.setEvent(strSpam);
        
        BaseDbBean.init(this,Oauth2DataBean.class);
        BaseDbBean.init(this,TableCourseSyncBean.class);
        BaseDbBean.init(this,TableCourseReadBean.class);
        // 保存课程详情数据
        BaseDbBean.init(this,CourseDetailDataBean.class);
        BaseDbBean.init(this,TableWisdomBean.class);
        //初始化IMage
        initImageLoader();
    }
    
    //初始化ImageLoader
    public void initImageLoader(){
    	// Three loader threads one step below normal priority, tasks run first-in first-out, one
    	// decoded size per image kept in memory, and the disk cache capped at 500 files and 100
    	// MB.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
 		.threadPriority(Thread.NORM_PRIORITY - 1)
 		.threadPoolSize(3)
 		.denyCacheImageMultipleSizesInMemory()
 		.diskCacheFileCount(500)
 		.memoryCacheSize(5*1024*1024) // 5 Mb
		.memoryCacheSizePercentage(20)
 		.diskCacheSize(100 * 1024 * 1024) // Set 100 Mb for disk cache
 		.tasksProcessingOrder(QueueProcessingType.FIFO)
 		.build();
 		ImageLoader.getInstance().init(config);
 		// Obtains the BaseOptions singleton right after the loader is ready, so it is first
 		// created here rather than at the first image display.
 		BaseOptions.getInstance();
    }
}

package com.peldavan.tv;

import com.peldavan.tv.user.User;

import log.engine.LogBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import tvhost.Tv;

/**
 * Each test is a new start of the app's process on the TV, with the stand-in API server running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTestCase {

    protected Tv tv;

    @Before
    public void newProcess() throws Exception {
        Tv.startServer();
        // A new process starts with the app's static state empty.
        ReflectionHelpers.setStaticField(User.class, "instance", null);
        ReflectionHelpers.setStaticField(User.class, "bean", null);
        ReflectionHelpers.setStaticField(LogBean.class, "num", 0);
        ReflectionHelpers.setStaticField(LogBean.class, "strTempJson", "");
        FrameworkActivity.lastPosition = 0;
        tv = new Tv();
    }
}

package com.peldavan.tv;

import com.peldavan.tv.user.UserUtils;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartUpTest extends TvTestCase {

    @Test
    public void firstStartRegistersLogsInAndOpensHome() {
        tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 10000));
        assertTrue(UserUtils.isLogin());
    }
}

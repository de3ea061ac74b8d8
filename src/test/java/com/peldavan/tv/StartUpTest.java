package com.peldavan.tv;

import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.peldavan.net.bean.Oauth2DataBean;
import com.peldavan.tv.user.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import apiserver.ApiServer;
import db.utils.DBUtils;
import log.engine.ConfigBean;
import tvhost.Tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends TvTestCase {

    /** Starts the app and waits for its home screen. */
    private void startToHome() {
        tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        assertTrue(tv.screen().contains("精选"));
    }

    /** BACK twice leaves home; then the process ends and a new one starts. */
    private void leaveAndRestart() throws Exception {
        tv.press(KeyEvent.KEYCODE_BACK);
        tv.press(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.waitFor(() -> tv.top() == null, 5000));
        newProcess();
    }

    /** The tab_oauth_data rows. */
    private static List<Oauth2DataBean> tokenRows() {
        return new Oauth2DataBean().query(null, null, null, null, null, null);
    }

    @Test
    public void firstStartRegistersLogsInAndOpensHome() throws Exception {
        // A server that has never seen this device, so the first start registers it.
        ApiServer fresh = new ApiServer(new File("stubs/server/data"), 0);
        System.setProperty("peldavan.api.base", fresh.start());
        try {
            startToHome();
        } finally {
            System.setProperty("peldavan.api.base", Tv.startServer());
            fresh.stop();
        }
        assertTrue(UserUtils.isLogin());
        List<Oauth2DataBean> rows = tokenRows();
        assertEquals(1, rows.size());
        String token = rows.get(0).getStrAccessToken();
        assertEquals(rows.get(0).getStrUID(), ConfigBean.getInstance().getStrUID());
        // A new process reads the saved row back.
        newProcess();
        assertEquals("Bearer " + token, UserUtils.getAccessToken());
    }

    @Test
    public void aFailedRegistrationOrNoServerStillOpensHomeLoggedOut() throws Exception {
        String server = System.getProperty("peldavan.api.base");
        // First an address where the server answers every request 404 (error_code 40400), then one where nothing answers.
        for (String base : List.of(server + "/nope", "http://127.0.0.1:1/api")) {
            System.setProperty("peldavan.api.base", base);
            try {
                startToHome();
            } finally {
                System.setProperty("peldavan.api.base", server);
            }
            assertFalse(UserUtils.isLogin());
            assertTrue(tokenRows().isEmpty());
            leaveAndRestart();
        }
    }

    @Test
    public void secondStartSkipsLoginWithAValidTokenAndLogsInNearExpiry() throws Exception {
        startToHome();
        Oauth2DataBean first = tokenRows().get(0);
        leaveAndRestart();
        startToHome();
        // No login: the row is the first start's.
        assertEquals(1, tokenRows().size());
        assertEquals(first.getStrAccessToken(), tokenRows().get(0).getStrAccessToken());
        assertEquals(first.getLongUpdateTime(), tokenRows().get(0).getLongUpdateTime());

        // A token that expires within two days counts as none: the next start logs in again.
        Tv.server().setExpiresIn(24 * 60 * 60);
        try {
            DBUtils.drop("tab_oauth_data");
            leaveAndRestart();
            startToHome();
            String shortLived = tokenRows().get(0).getStrAccessToken();
            leaveAndRestart();
            startToHome();
            assertEquals(1, tokenRows().size());
            assertNotEquals(shortLived, tokenRows().get(0).getStrAccessToken());
        } finally {
            Tv.server().setExpiresIn(ApiServer.EXPIRES_IN);
        }
    }

    @Test
    public void firstStartOfAKnownDeviceLogsInAfterRegistrationAnswers40014() throws Exception {
        startToHome();
        String before = tokenRows().get(0).getStrAccessToken();
        // The app's data is wiped (as by a new install); the server still knows the device.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        DBUtils.drop("tab_oauth_data");
        leaveAndRestart();
        startToHome();
        assertTrue(UserUtils.isLogin());
        assertEquals(1, tokenRows().size());
        assertNotEquals(before, tokenRows().get(0).getStrAccessToken());
    }
}

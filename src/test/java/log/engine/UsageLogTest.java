package log.engine;

import android.os.Environment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.peldavan.tv.FrameworkActivity;
import com.peldavan.tv.TvTestCase;
import com.peldavan.tv.utils.NetUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Instant;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UsageLogTest extends TvTestCase {

    /** This device's first stored batch of at least n events, or null. */
    private static JSONObject batchOf(int n) {
        try {
            for (JSONObject batch : uploads("s_log")) {
                if (events(batch).size() >= n) {
                    return batch;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return null;
    }

    private void startHome() {
        tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
    }

    /** Moves along the home menu: each page change is one page event. */
    private void switchPages(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            tv.press(keyCode);
        }
    }

    @Test
    public void eventsBatchAndFromTheEleventhReachTheServerAfterTheDeviceInfo() throws Exception {
        startHome();
        // Start, login, three page requests and four page changes: under eleven events, nothing sent.
        switchPages(KeyEvent.KEYCODE_DPAD_RIGHT, 4);
        tv.settle(1000);
        assertTrue(uploads("device").isEmpty() && uploads("s_log").isEmpty());
        switchPages(KeyEvent.KEYCODE_DPAD_LEFT, 4);
        // Page requests that end late are events too, so the eleventh may need one more page change;
        // events saved while the device info is on its way may send a second, shorter batch first.
        for (int i = 0; i < 8 && !tv.waitFor(() -> batchOf(11) != null, 3000); i++) {
            tv.press(i % 2 == 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        JSONObject batch = batchOf(11);
        assertTrue(batch != null);

        JSONObject device = uploads("device").get(0);
        String uid = ConfigBean.getInstance().getStrUID();
        assertFalse(uid.isEmpty());
        assertEquals(uid, device.getString("uid"));
        assertEquals(uid, batch.getString("uid"));
        assertEquals(ConfigBean.getInstance().getStrUUID(), device.getJSONObject("data").getString("uuid"));
        assertFalse(Instant.parse(device.getString("time")).isAfter(Instant.parse(batch.getString("time"))));

        List<JSONObject> events = events(batch);
        // The splash's page load first, then each event in turn, from request threads too: numbered from 1, none lost.
        assertEquals("LAUNCH", events.get(0).getString("page"));
        for (int i = 0; i < events.size(); i++) {
            assertEquals(String.valueOf(i + 1), events.get(i).getString("seq"));
        }
        // The first four page changes (to pages 1-4) name their pages.
        Set<String> to = new HashSet<>();
        for (JSONObject event : events) {
            to.add(event.optString("to"));
        }
        assertTrue(to.toString(), to.containsAll(List.of("COURSES#CATEGORIES#TV", "FRAGMENTS#PROMO", "PARTNERS",
                "DASHBOARD#HISTORY")));
    }

    @Test
    public void aFullLogFileMovesToTheCacheFolderBesideIt() {
        Log2File.log2File("{\"page\": \"LAUNCH\"}", 1);
        File[] cached = new File(Environment.getExternalStorageDirectory(), "logdata/cachelog").listFiles();
        assertEquals(1, cached == null ? 0 : cached.length);
    }

    /** Moves back and forth on the home menu until the server holds n batches of this device. */
    private void switchUntilBatches(int n) {
        for (int i = 0; i < 40 && uploads("s_log").size() < n; i++) {
            tv.press(i % 8 < 4 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue(tv.waitFor(() -> uploads("s_log").size() >= n, 10000));
    }

    @Test
    public void aFailedDeviceUploadDropsTheBatchAndOnceSentBatchesGoAlone() throws Exception {
        startHome();
        String server = System.getProperty("peldavan.api.base");
        System.setProperty("peldavan.api.base", "http://127.0.0.1:1/api");
        try {
            switchPages(KeyEvent.KEYCODE_DPAD_RIGHT, 4);
            switchPages(KeyEvent.KEYCODE_DPAD_LEFT, 4);
            assertTrue(tv.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .contains("uploadUUIDSucc"), 10000));
        } finally {
            System.setProperty("peldavan.api.base", server);
        }
        switchUntilBatches(1);
        // The events before the failure were dropped.
        for (JSONObject event : events(uploads("s_log").get(0))) {
            assertTrue(event.toString(), Integer.parseInt(event.getString("seq")) > 11);
        }
        tv.settle(1000);
        int devices = uploads("device").size();
        int batches = uploads("s_log").size();
        switchUntilBatches(batches + 1);
        assertEquals(devices, uploads("device").size());
    }

    @Test
    public void eventsOfABoxOnWiredEthernetSayItHasNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("true", NetUtils.getHasNetwork(app));
    }
}

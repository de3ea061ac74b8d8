package com.peldavan.tv;

import com.peldavan.tv.user.User;

import log.engine.ConfigBean;
import log.engine.LogBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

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

    /** This device's stored uploads of one kind ("device" or "s_log"), oldest first. */
    protected static List<JSONObject> uploads(String kind) {
        List<JSONObject> mine = new ArrayList<>();
        try {
            String uuid = ConfigBean.getInstance().getStrUUID();
            for (JSONObject upload : Tv.server().getUploads(kind)) {
                // A batch an earlier test's thread sends late goes under this start's uuid; its events keep theirs.
                if (upload.getString("uuid").equals(uuid) && upload.optString("log_content", uuid).contains(uuid)) {
                    mine.add(upload);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return mine;
    }

    /** The events of an uploaded batch, one JSON object a line. */
    protected static List<JSONObject> events(JSONObject batch) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (String line : batch.getString("log_content").split("\n")) {
            if (!line.trim().isEmpty()) {
                events.add(new JSONObject(line));
            }
        }
        return events;
    }
}

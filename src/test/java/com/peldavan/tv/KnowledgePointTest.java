/*
 * Compares what the knowledge-point screens show with the server's own JSON, fetched directly over
 * HTTP from the base URL given in the peldavan.api.base system property. Tests reach each screen
 * by remote keys from launch through openKPPage, openKPDetail and openMoreList, then read it with
 * the view-tree walkers texts, first and grid. Playback checks read the Vitamio VideoView inside
 * the top activity, and expected lengths come from the video file the server hands out. Offline
 * cases set the shadow ConnectivityManager's active network to null and later restore the saved
 * one. A few tests build one adapter or player in a bare Robolectric activity.
 */
package com.peldavan.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavan.net.bean.KPDetailDataBean;
import com.peldavan.tv.adapter.KPDetailListViewAdapter;
import com.peldavan.mediaplayer.BaseMiniVideoPlayer;
import com.peldavan.mediaplayer.VideoBaseBean;
import com.peldavan.tv.gui.KPDetailPlayActivity;
import com.peldavan.tv.view.MessageDialog;

import io.vov.vitamio.widget.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import tvhost.Tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The knowledge-point jobs: the KP page, the more list by tag, the KP detail with its mini player
 * and the full-screen player, driven with the remote from the start.
 */
public class KnowledgePointTest extends TvTestCase {

    /**
     * Tile i shows the i-th fragment of the home reply; TILES[0] having text is also used as the
     * sign that the page has loaded.
     */
    private static final int[] TILES = {R.id.frg_knowledge_point_1, R.id.frg_knowledge_point_2,
            R.id.frg_knowledge_point_3, R.id.frg_knowledge_point_4, R.id.frg_knowledge_point_5,
            R.id.frg_knowledge_point_6, R.id.frg_knowledge_point_7, R.id.frg_knowledge_point_8};

    @Test
    public void kpPageShowsServerPointsAndOpensDetailAndMore() throws Exception {
        JSONObject home = api("/v2/fragments/home");
        JSONArray points = home.getJSONArray("fragments");
        openKPPage();
        for (int i = 0; i < TILES.length; i++) {
            View tile = tv.top().findViewById(TILES[i]);
            // Only a tile's first non-empty text is compared, against home_title at the same
            // index.
            assertEquals(points.getJSONObject(i).getString("home_title"), texts(tile).get(0));
            ImageView image = first(tile, ImageView.class);
            // The failure message numbers tiles from 1.
            assertTrue("tile " + (i + 1) + " image", tv.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 10000));
        }

        // DOWN moves from the KP menu entry to the first tile, so the detail must show point 0.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof KPDetailActivity, 10000));
        assertEquals(points.getJSONObject(0).getString("home_title"), text(R.id.tvKPDetailTitle));

        key(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 10000));
        openMoreList();
        // The more list's tags appear in the server's order, one text per tag key.
        assertEquals(values("/v2/fragments/home", "tags", "key"), texts(tv.top().findViewById(R.id.lvKnowledgePoint)));
    }

    @Test
    public void moreListLoadsTheChosenTagsPointsAndOpensDetail() throws Exception {
        JSONArray tags = api("/v2/fragments/home").getJSONArray("tags");
        openKPPage();
        openMoreList();
        // The first tag is selected on opening, so the grid must hold that tag's titles in the
        // server's order.
        List<String> first = values("/v2/fragments?tag=" + id(tags, 0), "fragments", "title");
        assertTrue(tv.waitFor(() -> grid().equals(first), 10000));

        // Moving to the second tag loads its points into the grid.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        List<String> second = values("/v2/fragments?tag=" + id(tags, 1), "fragments", "title");
        assertTrue(tv.waitFor(() -> grid().equals(second), 10000));

        // RIGHT crosses from the tag list into the grid's first point.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof KPDetailActivity, 10000));
        assertEquals(second.get(0), text(R.id.tvKPDetailTitle));
    }

    @Test
    public void moreListWithoutNetworkShowsTheMessageAndConfirmLoadsTheChosenTag() throws Exception {
        JSONArray tags = api("/v2/fragments/home").getJSONArray("tags");
        List<String> first = values("/v2/fragments?tag=" + id(tags, 0), "fragments", "title");
        openKPPage();
        ConnectivityManager cm = (ConnectivityManager) tv.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline steps.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        openMoreList();
        assertTrue(tv.waitFor(() -> Tv.dialog() instanceof MessageDialog, 5000));
        // Offline, the message shows and nothing is loaded into the grid.
        assertTrue(grid().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // With the network back, confirming the message must load the first tag.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.waitFor(() -> Tv.dialog() == null && grid().equals(first), 10000));

        // Offline again, the second tag: confirming loads that tag's points.
        shadowOf(cm).setActiveNetworkInfo(null);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(tv.waitFor(() -> Tv.dialog() instanceof MessageDialog, 5000));
        shadowOf(cm).setActiveNetworkInfo(wifi);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> second = values("/v2/fragments?tag=" + id(tags, 1), "fragments", "title");
        assertTrue(tv.waitFor(() -> Tv.dialog() == null && grid().equals(second), 10000));
    }

    @Test
    public void kpDetailPlaysThePointAndARelatedPointSwitchesIt() throws Exception {
        // The first home point is the one openKPDetail opens.
        String id = api("/v2/fragments/home").getJSONArray("fragments").getJSONObject(0).getString("id");
        JSONObject detail = api("/v2/fragments/" + id);
        openKPDetail();
        // The detail loads after the activity opens, so the course name is waited for; optString
        // gives "" when the key is missing.
        assertTrue(tv.waitFor(() -> detail.optString("course_name").equals(text(R.id.tvName)), 10000));
        assertEquals(detail.getString("description"), text(R.id.tvKPCourseDesc));
        assertEquals(values("/v2/fragments/" + id, "related_fragments", "title"), texts(tv.top().findViewById(R.id.kpRecyclerView)));
        // The expected length is read from the video file itself, not from the detail reply.
        long length = videoLength(detail.getString("video_ccsource"));
        // The player must be playing the right file (duration matches) and be at least 5 s in.
        assertTrue(tv.waitFor(() -> video().isPlaying() && video().getDuration() == length && video().getCurrentPosition() >= 5000, 20000));

        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // The focused row's first text is its title, used to find the matching entry in
        // related_fragments.
        String chosen = texts(tv.top().getWindow().getDecorView().findFocus()).get(0);
        JSONObject related = null;
        for (int i = 0; i < detail.getJSONArray("related_fragments").length(); i++) {
            JSONObject r = detail.getJSONArray("related_fragments").getJSONObject(i);
            if (r.getString("title").equals(chosen)) related = r;
        }
        // The length is read before CENTER so the wait below compares against a known value.
        long relatedLength = videoLength(related.getString("video_ccsource"));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(related.getString("title"), text(R.id.tvKPDetailTitle));
        assertEquals(related.getString("course_name"), text(R.id.tvName));
        assertEquals(related.getString("description"), text(R.id.tvKPCourseDesc));
        assertTrue(tv.waitFor(() -> video().isPlaying() && video().getDuration() == relatedLength, 10000));
        // A position under 2.5 s shows the new video started from zero instead of carrying the old
        // position over.
        assertTrue("related point plays from its start", video().getCurrentPosition() < 2500);
    }

    @Test
    public void fullScreenPlaysOnFromTheMiniPlayerAndReturnsThePosition() throws Exception {
        openKPDetail();
        assertTrue(tv.waitFor(() -> video().isPlaying() && video().getCurrentPosition() >= 3000, 20000));
        long duration = video().getDuration();
        // Position and time are taken together just before CENTER. The full-screen player must
        // resume between that position and that position plus the time passed, e.g. 3200 ms with
        // 800 ms passed accepts 3200 to 4000.
        long position = video().getCurrentPosition();
        long time = SystemClock.uptimeMillis();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof KPDetailPlayActivity && video().isPlaying(), 10000));
        assertEquals(duration, video().getDuration());
        assertInRange(video().getCurrentPosition(), position, SystemClock.uptimeMillis() - time);

        // Waiting 2 s more means the returned position differs from the one handed over.
        assertTrue(tv.waitFor(() -> video().getCurrentPosition() >= position + 2000, 10000));
        key(KeyEvent.KEYCODE_BACK);
        // The position is read between the two BACK presses, and the mini player must resume
        // within the time passed since then.
        long returned = video().getCurrentPosition();
        long returnTime = SystemClock.uptimeMillis();
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof KPDetailActivity && video().isPlaying(), 10000));
        assertInRange(video().getCurrentPosition(), returned, SystemClock.uptimeMillis() - returnTime);
    }

    @Test
    public void leavingTheDetailReleasesItsPlayer() throws Exception {
        openKPDetail();
        assertTrue(tv.waitFor(() -> video().isPlaying(), 20000));
        // The mini player's progress ticks: they run on until the player is released.
        Handler ticks = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(tv.top(), "player"), "baseVideoPlayer"), "playHandler");
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 10000));
        // After leaving, no message with this code may remain queued on that handler.
        assertFalse(ticks.hasMessages(106));
    }

    @Test
    public void fullScreenOpensWithoutAPoint() {
        // The intent carries no extras.
        tv.start(new Intent(RuntimeEnvironment.getApplication(), KPDetailPlayActivity.class));
        assertTrue(tv.top() instanceof KPDetailPlayActivity);
        // Without a point id, the page id is built with the id as null.
        assertEquals("COURSEWARE#null", ((KPDetailPlayActivity) tv.top()).pageID);
    }

    @Test
    public void kpDetailAndMoreListLogTheirPageIds() throws Exception {
        String id = api("/v2/fragments/home").getJSONArray("fragments").getJSONObject(0).getString("id");
        String tag = id(api("/v2/fragments/home").getJSONArray("tags"), 0);
        openKPDetail();
        // The detail's page id is FRAGMENT# plus the point id; the more list's is FRAGMENTS# plus
        // the first tag's id.
        assertTrue(reopenUntilLogged("FRAGMENT#" + id, KPDetailActivity.class));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 10000));
        openMoreList();
        assertTrue(reopenUntilLogged("FRAGMENTS#" + tag, KPMoreListActivity.class));
    }

    @Test
    public void aRelatedRowReboundToAPointWithoutTitleShowsNoTitle() {
        KPDetailListViewAdapter adapter = new KPDetailListViewAdapter(RuntimeEnvironment.getApplication());
        // The second bean is left with no title set.
        KPDetailDataBean titled = new KPDetailDataBean(), untitled = new KPDetailDataBean();
        titled.setStrCourseTitle("商业模式画布");
        adapter.setAdapterData(new ArrayList<>(Arrays.asList(titled, untitled)));
        // One holder is created and then bound twice, as a list reuses rows.
        KPDetailListViewAdapter.KPDetailListViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals(Arrays.asList("商业模式画布"), texts(row.itemView));
        adapter.bindViewHolder(row, 1);
        // Rebinding to the untitled point must leave no text, so the previous title must not stay
        // behind.
        assertEquals(new ArrayList<String>(), texts(row.itemView));
    }

    @Test
    public void miniPlayerOnThePlatformViewTakesSecondsANullListIsEmptyAnErrorShowsTheErrorPageAndReleaseStopsTheBufferBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.layout_videoplayer_mini, layout, true);
        activity.setContentView(layout);
        // The player is built on the layout inflated here, whose video slot holds the platform
        // VideoView.
        BaseMiniVideoPlayer player = new BaseMiniVideoPlayer(activity, layout, false);
        VideoBaseBean video = new VideoBaseBean();
        video.setStrSource("kp-v1");
        video.setIntLength(30);
        player.setDataSource(video);
        // The length set in seconds is returned unchanged as 30.
        assertEquals(30, player.getLogVideoLength());
        // A null list is taken as empty, which gives a length of 0.
        player.setDataSource((List<VideoBaseBean>) null);
        assertEquals(0, player.getLogVideoLength());

        android.widget.VideoView view = (android.widget.VideoView) ((ViewGroup) layout.findViewById(R.id.layout_videoplayer_videolayout_mini)).getChildAt(0);
        // The error listener is reached through the view's shadow and called directly, with no
        // media.
        shadowOf(view).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(player.isShowErrorLayout());

        // The info listener is read from the platform view's private field, so it depends on that
        // field's name.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");
        info.onInfo(new MediaPlayer(), MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        ProgressBar buffer = (ProgressBar) layout.findViewById(R.id.layout_videoplayer_center_buffer_mini);
        // One second of main-looper time lets the buffer bar advance past 0.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(buffer.getProgress() > 0);
        player.release();
        int progress = buffer.getProgress();
        // After release, three more seconds must leave the bar where it was.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(progress, buffer.getProgress());
    }

    /** The log batch goes up every 11 events: leave and reopen the page until its load has gone up. */
    private boolean reopenUntilLogged(String page, Class<?> activity) {
        // Up to 12 rounds: each waits 1 s for the log, and if it is not there, BACK and CENTER
        // reopen the page from the focus that opened it, adding events until a batch is sent. A
        // final 10 s wait decides.
        for (int i = 0; i < 12 && !tv.waitFor(() -> logged(page), 1000); i++) {
            key(KeyEvent.KEYCODE_BACK);
            key(KeyEvent.KEYCODE_DPAD_CENTER);
            tv.waitFor(() -> activity.isInstance(tv.top()), 10000);
        }
        return tv.waitFor(() -> logged(page), 10000);
    }

    // ---- the remote's way there ----

    /** Launches and moves the home menu to 知识点, where the KP page shows its points. */
    private void openKPPage() {
        tv.launch();
        // The Classic menu entry is focused at start; two RIGHTs then go Classic -> Discover ->
        // KP.
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity && focused() == R.id.lyt_framework_menu_classic, 15000));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.lytKnowledgePoint, focused());
        // Text on the first tile shows the points have arrived.
        assertTrue(tv.waitFor(() -> !texts(tv.top().findViewById(TILES[0])).isEmpty(), 15000));
    }

    private void openKPDetail() {
        openKPPage();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof KPDetailActivity, 10000));
    }

    /** From the KP page: down to the first tile, right to "More", ENTER. */
    private void openMoreList() {
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // At most 8 RIGHTs, stopping early once More is focused; if More is never reached, the
        // wait after CENTER fails.
        for (int i = 0; i < 8 && focused() != R.id.frg_knowledge_point_more; i++) {
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof KPMoreListActivity, 10000));
    }

    private void key(int keyCode) {
        tv.press(keyCode);
    }

    // ---- what is on screen ----

    private int focused() {
        View v = tv.top().getWindow().getDecorView().findFocus();
        // With nothing focused this gives NO_ID, so comparisons with real ids are false instead of
        // throwing.
        return v == null ? View.NO_ID : v.getId();
    }

    private String text(int id) {
        return ((TextView) tv.top().findViewById(id)).getText().toString();
    }

    /** The points shown in the more list's grid. */
    private List<String> grid() {
        return texts(tv.top().findViewById(R.id.myRVKPList));
    }

    private VideoView video() {
        return first(tv.top().getWindow().getDecorView(), VideoView.class);
    }

    private static void assertInRange(long actual, long from, long span) {
        // Both ends are inclusive, and the message shows the value and the range.
        assertTrue(actual + " in [" + from + ", +" + span + "]", actual >= from && actual <= from + span);
    }

    /** The non-empty texts of the shown TextViews under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // A view that is not VISIBLE, with its whole subtree, adds nothing.
        if (view.getVisibility() != View.VISIBLE) return list;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        // Depth-first, each parent before its children, so texts come in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    private static <T> T first(View view, Class<T> type) {
        // The view itself counts, and the search is depth-first; unlike texts it ignores
        // visibility, and it returns null when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- what the server holds ----

    private static JSONObject api(String path) throws Exception {
        // If the property is unset, the URL starts with "null" and opening it fails.
        return new JSONObject(fetch(System.getProperty("peldavan.api.base") + path));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole body one token; an empty body has no token and
            // next() throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    private static String id(JSONArray list, int i) {
        // optString gives "" when the entry has no id.
        return list.optJSONObject(i).optString("id");
    }

    /** The values of key in the list of the server's answer. */
    private static List<String> values(String path, String list, String key) {
        // Fetch and JSON errors become AssertionError, so callers need not declare exceptions and
        // any failure fails the test.
        try {
            JSONArray a = api(path).getJSONArray(list);
            List<String> values = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) values.add(a.getJSONObject(i).getString(key));
            return values;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The length in ms of the video file the server gives for a video source. */
    private static long videoLength(String source) throws Exception {
        // Only the first source is fetched.
        String file = fetch(api("/v2/videos/" + source).getJSONArray("sources").getString(0));
        // The (?s) flag lets the pattern span lines, and the whole text is replaced by the digits
        // after duration=; for "...duration=95000..." this gives 95000. Without a match the text
        // stays whole and parseLong throws.
        return Long.parseLong(file.replaceAll("(?s).*duration=(\\d+).*", "$1"));
    }

    /** True when an uploaded log batch of this start holds an onLoad event of the page. */
    private static boolean logged(String page) {
        // Any uploaded event with event onLoad and this page id counts, and errors become
        // AssertionError so the check can run inside waitFor conditions.
        try {
            for (JSONObject upload : uploads("s_log")) {
                for (JSONObject event : events(upload)) {
                    if ("onLoad".equals(event.optString("event")) && page.equals(event.optString("page"))) return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

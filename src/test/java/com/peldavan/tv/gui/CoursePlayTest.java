/*
 * Tests the course player with keys and the main looper's clock. Public helpers walk home's menu
 * to Discover, open a course's introduction and start playback, and MyCourseFragmentTest reuses
 * them. Because the video advances only when idle moves the clock, seek-bar positions can be
 * checked exactly. The tests cover seeking, pausing, the move to the next video and sequence,
 * subtitles chosen by locale, the sequence menu popup, the progress saved on leaving and resumed
 * later, a reply that arrives late, the offline error, and BaseVideoPlayer used on its own.
 */
package com.peldavan.tv.gui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.peldavan.mediaplayer.BaseVideoPlayer;
import com.peldavan.mediaplayer.VideoBaseBean;
import com.peldavan.mediaplayer.view.TvSeekBar;
import com.peldavan.tv.CourseIntroduceActivity;
import com.peldavan.tv.DiscoverCourseListActivity;
import com.peldavan.tv.FrameworkActivity;
import com.peldavan.tv.R;
import com.peldavan.tv.TvTestCase;
import com.peldavan.tv.model.TableCourseReadBean;
import com.peldavan.tv.model.TableCourseSyncBean;
import com.peldavan.tv.user.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tvhost.Tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course player: reached from the start through Discover's first tile (创业) and a course's
 * poster. The catalogue's 创业基础 (CY101) has 1.1 (one 30 s video), 1.2 (45, 40 and 35 s) and,
 * in chapter two, 2.1 (50 s). The stand-in video plays by the main looper's clock.
 */
public class CoursePlayTest extends TvTestCase {

    /**
     * The key codes are public so that other tests' key presses match these.
     */
    public static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT,
            ENTER = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK, MENU = KeyEvent.KEYCODE_MENU;

    /**
     * The index in this array is the n that toMenu takes, and the focus is moved left or right by
     * comparing indices.
     */
    private static final int[] HOME_MENU = {R.id.lyt_framework_menu_classic, R.id.lyt_framework_menu_discover,
            R.id.lytKnowledgePoint, R.id.lytAcademy, R.id.lyt_framework_menu_myself};

    /** Starts the app if needed and moves the focus to home's menu item n (0 精选 ... 4 我的课程). */
    public static void toMenu(Tv tv, int n) {
        if (tv.top() == null) tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        // When nothing has focus, DOWN is pressed first so that some view takes it.
        if (focusedId(tv) == View.NO_ID) tv.press(DOWN);
        for (int i = 0; i < 20 && focusedId(tv) != HOME_MENU[n]; i++) {
            // An index of -1 means the focus is off the menu, so UP is pressed. Otherwise the
            // press goes toward n: with the focus at 1 and n = 4, RIGHT is pressed three times.
            // After 20 presses the assertion fails.
            int at = Arrays.stream(HOME_MENU).boxed().toList().indexOf(focusedId(tv));
            tv.press(at < 0 ? UP : at < n ? RIGHT : LEFT);
        }
        assertEquals(HOME_MENU[n], focusedId(tv));
    }

    private static int focusedId(Tv tv) {
        View focused = tv.top().getWindow().getDecorView().findFocus();
        // With no focused view, NO_ID is returned, which never matches a menu id.
        return focused == null ? View.NO_ID : focused.getId();
    }

    /** Home -> Discover -> 创业 -> the course at index n of its list -> that course's introduction. */
    public static void toCourse(Tv tv, int n, String name) {
        toMenu(tv, 1);
        // DOWN moves from Discover's menu item to its first tile, 创业.
        tv.press(DOWN);
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof DiscoverCourseListActivity && tv.screen().contains(name), 20000));
        // Each RIGHT moves one course along the list, so n = 1 opens the second course.
        for (int i = 0; i < n; i++) tv.press(RIGHT);
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity && tv.screen().contains(name), 20000));
    }

    /** ENTER on the introduction's poster: enrols and opens the player, which starts playing. */
    public static Activity play(Tv tv) {
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CoursePlayActivity, 20000));
        Activity play = tv.top();
        // The bar's progress above zero shows that playback has begun, not just that the activity
        // opened.
        assertTrue(tv.waitFor(() -> bar(play).getProgress() > 0, 20000));
        return play;
    }

    public static TvSeekBar bar(Activity play) {
        return (TvSeekBar) play.findViewById(R.id.layout_videoplayer_seekbar);
    }

    public static String sequence(Activity play) {
        return ((TextView) play.findViewById(R.id.layout_videoplayer_top_subtitle)).getText().toString();
    }

    private static String caption(Activity play) {
        TextView caption = (TextView) play.findViewById(R.id.layout_videoplayer_caption);
        // A hidden caption reads as an empty string, so a wait for a line fails while no caption
        // is shown.
        return caption.getVisibility() == View.VISIBLE ? caption.getText().toString() : "";
    }

    /** Moves the clock (and so the video) on by ms at once. */
    static void idle(long ms) {
        // idleFor runs the main looper's tasks due within ms and moves its clock on, so the video
        // gains about ms of progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void leave(Tv tv) {
        // The first BACK only shows the exit tip, as the menu test checks, and the second closes
        // the player.
        tv.press(BACK);
        tv.press(BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity, 5000));
    }

    @Test
    public void playsTheSequenceAsOneTimelineWithPauseSeekAndTheNextVideoAndSequence() {
        toCourse(tv, 0, "创业基础");
        Activity play = play(tv);
        TvSeekBar bar = bar(play);
        View paused = play.findViewById(R.id.activity_courseplay_pause_layout);
        assertEquals("1.1 课程导学", sequence(play));
        // 1.1's single 30 s video makes a 30000 ms bar.
        assertEquals(30000, bar.getMax());

        // LEFT moves the seek point back 1% of the bar a press; the video plays on from there, the
        // bar shown a moment longer.
        View bottom = play.findViewById(R.id.layout_videoplayer_bottomlayout);
        idle(5000);
        int before = bar.getProgress();
        // Ten presses at 1% of 30000 ms each move back 3000 ms. The check allows 2000 ms because
        // playing goes on while the keys are handled.
        for (int i = 0; i < 10; i++) tv.press(LEFT);
        assertTrue(tv.waitFor(() -> bar.getProgress() < before - 2000, 10000));
        int target = bar.getProgress();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Two more seconds hide the bottom bar and move the video more than 1000 ms past the seek
        // point.
        idle(2000);
        assertEquals(View.GONE, bottom.getVisibility());
        assertTrue(bar.getProgress() > target + 1000);

        // ENTER pauses (the time stands still) and plays on.
        tv.press(ENTER);
        // The pause layout shows at once, and three idle seconds leave the progress where it
        // stood.
        assertEquals(View.VISIBLE, paused.getVisibility());
        int at = bar.getProgress();
        idle(3000);
        assertEquals(at, bar.getProgress());
        tv.press(ENTER);
        assertEquals(View.GONE, paused.getVisibility());
        idle(3000);
        assertTrue(bar.getProgress() > at + 2000);

        // At 1.1's end 1.2 loads, its three videos on one bar; at its first video's end the second plays.
        idle(30000);
        assertTrue(tv.waitFor(() -> bar.getMax() == 120000 && bar.getProgress() > 0, 20000));
        assertEquals("1.2 发现机会", sequence(play));
        // Passing 45 s crosses into the second video, whose time adds on after 45000 on the same
        // bar, in the same activity.
        idle(45000);
        assertTrue(tv.waitFor(() -> bar.getProgress() > 45000, 20000));
        assertSame(play, tv.top());
    }

    @Test
    public void showsTheSubtitleLineForTheCurrentTimeInTheLanguageOfTheLocale() {
        Locale locale = Locale.getDefault();
        try {
            // The locale is set before the player opens, and the finally block puts back the
            // previous default for later tests.
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            toCourse(tv, 0, "创业基础");
            Activity play = play(tv);
            // intro-zh.srt: 1-5 s and 5.5-10 s
            assertTrue(tv.waitFor(() -> caption(play).equals("欢迎来到本课程。"), 20000));
            // From a point in the first cue, 4.5 s more moves the time into the second cue, which
            // starts at 5.5 s.
            idle(4500);
            assertTrue(tv.waitFor(() -> caption(play).equals("在第一讲里，我们认识老师，了解课程安排。"), 5000));
            leave(tv);

            // The player is opened again from the introduction under the US locale, and the
            // English line is expected.
            Locale.setDefault(Locale.US);
            Activity again = play(tv);
            assertTrue(tv.waitFor(() -> caption(again).equals("In this opening lesson we meet the teacher and the plan."), 20000));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void menuPopupChoosesASequenceAcrossChaptersBackClosesItAndBackTwiceLeaves() {
        toCourse(tv, 0, "创业基础");
        Activity play = play(tv);
        tv.press(MENU);
        // The popup is taken from Robolectric's record of the app's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup lists sequences under their chapters, including chapter two.
        assertTrue(tv.screen().contains("第二章 团队与商业模式"));
        // 1.2, over the chapter's end to 2.1, back to 1.2
        tv.press(DOWN);
        tv.press(DOWN);
        tv.press(UP);
        tv.press(ENTER);
        assertFalse(popup.isShowing());
        assertEquals("1.2 发现机会", sequence(play));
        // Choosing 1.2 reloads the bar with its three videos, 120000 ms.
        assertTrue(tv.waitFor(() -> bar(play).getMax() == 120000 && bar(play).getProgress() > 0, 20000));

        // BACK closes it and forgets where it was moved to: DOWN then goes from 1.2 again.
        tv.press(MENU);
        // The DOWN press here would select 2.1. Because BACK closes the popup without choosing,
        // 1.2 stays.
        tv.press(DOWN);
        tv.press(BACK);
        assertFalse(popup.isShowing());
        assertEquals("1.2 发现机会", sequence(play));
        tv.press(MENU);
        // A single DOWN from 1.2 now reaches 2.1, a 50 s video with a 50000 ms bar, which shows
        // that the moved position was not kept.
        tv.press(DOWN);
        tv.press(ENTER);
        assertEquals("2.1 组建团队", sequence(play));
        assertTrue(tv.waitFor(() -> bar(play).getMax() == 50000 && bar(play).getProgress() > 0, 20000));

        // The first BACK only toasts exit_player_tip and keeps the same activity; the second
        // leaves.
        tv.press(BACK);
        assertEquals(play.getString(R.string.exit_player_tip), ShadowToast.getTextOfLatestToast());
        assertSame(play, tv.top());
        tv.press(BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity, 5000));
    }

    @Test
    public void leavingSavesTheCoursePositionAndReopeningResumesThere() {
        toCourse(tv, 0, "创业基础");
        Activity play = play(tv);
        // From 1.1, MENU, DOWN and ENTER choose 1.2.
        tv.press(MENU);
        tv.press(DOWN);
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> bar(play).getMax() == 120000 && bar(play).getProgress() > 0, 20000));
        // Forty-six seconds into 1.2 is past its first 45 s video and about 1 s into the second.
        idle(46000);
        assertTrue(tv.waitFor(() -> bar(play).getProgress() > 46000, 20000));
        leave(tv);

        String uid = UserUtils.getStrDBUid();
        TableCourseSyncBean row = TableCourseSyncBean.getCourseSyncBean(uid, "CY101");
        assertEquals("创业基础", row.getStrCourseName());
        // The saved row holds zero-based indices: chapter 0, sequence 1 (1.2, id CY101-s2) and
        // video 1 (the 40 s one). The time is within that video, so it is at least 1000 and under
        // 40000.
        assertEquals(0, row.getIntCourseChapterPosition());
        assertEquals(1, row.getIntCourseSequencePosition());
        assertEquals("CY101-s2", row.getStrCourseSequenceID());
        assertEquals(1, row.getIntCourseVideoPosition());
        long time = row.getIntCourseVideoTime();
        assertTrue(String.valueOf(time), time >= 1000 && time < 40000);
        // Three sequences in all, and 1.1 and 1.2 are counted as read, in that order.
        assertEquals(3, row.getIntTotalSequenceNum());
        assertEquals(2, row.getIntReadSequenceNum());
        List<String> read = new ArrayList<>();
        for (TableCourseReadBean r : TableCourseReadBean.getCourseReadBeanList("CY101", uid)) {
            read.add(r.getCourseSequenceID());
        }
        assertEquals(Arrays.asList("CY101-s1", "CY101-s2"), read);

        // ENTER on the introduction opens a new player activity, which must resume on the
        // sequence's bar.
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CoursePlayActivity && tv.top() != play, 20000));
        Activity again = tv.top();
        // The bar counts from 1.2's start, so the saved time adds to the first video's 45000. With
        // 1500 saved, the progress must pass 46500 and stay below 51500.
        int from = 45000 + (int) time;
        assertTrue(tv.waitFor(() -> bar(again).getProgress() > from, 10000));
        assertTrue(bar(again).getProgress() < from + 5000);
        assertEquals("1.2 发现机会", sequence(again));
    }

    @Test
    public void aSequenceWhoseReplyComesAfterThePlayerLeftIsCounted() {
        toCourse(tv, 0, "创业基础");
        Activity play = play(tv);
        String uid = UserUtils.getStrDBUid();
        // Holding the main queue, 1.2's reply waits until the player has saved and gone.
        synchronized (Looper.getMainLooper().getQueue()) {
            ((CoursePlayActivity) play).changeVideoList(0, 1);
            leave(tv);
        }
        // After the lock is released, the late reply still records 1.2 as read, which gives two
        // read rows and a count of 2.
        assertTrue(tv.waitFor(() -> TableCourseReadBean.getCourseReadBeanList("CY101", uid).size() == 2, 10000));
        assertEquals(2, TableCourseSyncBean.getCourseSyncBean(uid, "CY101").getIntReadSequenceNum());
    }

    @Test
    public void theLastSequenceReopensAtItsStartAndItsEndLeavesThePlayer() {
        toCourse(tv, 0, "创业基础");
        Activity play = play(tv);
        tv.press(MENU);
        // Two DOWN presses from 1.1 reach 2.1, the last sequence, a 50 s video.
        tv.press(DOWN);
        tv.press(DOWN);
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> bar(play).getMax() == 50000 && bar(play).getProgress() > 0, 20000));
        idle(20000);
        leave(tv);
        // Twenty idle seconds are saved as a video time of at least 20000.
        assertTrue(TableCourseSyncBean.getCourseSyncBean(UserUtils.getStrDBUid(), "CY101").getIntCourseVideoTime() >= 20000);

        Activity again = play(tv);
        assertEquals("2.1 组建团队", sequence(again));
        // Although 20 s were saved, the last sequence opens again near its start, under 10000.
        assertTrue(bar(again).getProgress() < 10000);
        // Fifty seconds play 2.1 to its end, and the player closes back to the introduction.
        idle(50000);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity, 10000));
    }

    @Test
    public void withoutNetworkAChosenSequenceShowsTheErrorAndOneBackLeaves() {
        toCourse(tv, 0, "创业基础");
        Activity play = play(tv);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection when the sequence is chosen.
        shadowOf(cm).setActiveNetworkInfo(null);
        tv.press(MENU);
        tv.press(DOWN);
        tv.press(ENTER);
        // The error layout is visible right after ENTER, with no wait, and then a single BACK
        // leaves the player.
        assertEquals(View.VISIBLE, play.findViewById(R.id.layout_videoplayer_error).getVisibility());
        tv.press(BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity, 5000));
    }

    @Test
    public void onThePlatformViewOneVideosLengthIsSecondsANullListIsEmptyAnErrorShowsTheErrorPageAndReleaseStopsTheBufferBar() {
        // A bare Activity with the player's layout hosts a BaseVideoPlayer built directly, with no
        // course flow around it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_courseplay);
        BaseVideoPlayer player = new BaseVideoPlayer(activity, (RelativeLayout) activity.findViewById(R.id.activity_courseplay_player),
                "CY101", "创业基础", false, (RelativeLayout) activity.findViewById(R.id.activity_courseplay_pause_layout));
        VideoBaseBean video = new VideoBaseBean();
        video.setStrSource("CY101-v1");
        // The length is in seconds: 30 gives a 30000 ms bar, and the log length stays at 30.
        video.setIntLength(30);
        player.setDataSource(video);
        assertEquals(30000, bar(activity).getMax());
        assertEquals(30, player.getLogVideoLength());

        // The cast picks the list overload, and a null list gives a log length of 0.
        player.setDataSource((List<VideoBaseBean>) null);
        assertEquals(0, player.getLogVideoLength());

        VideoView view = (VideoView) ((ViewGroup) activity.findViewById(R.id.layout_videoplayer_videolayout)).getChildAt(0);
        // Calling the VideoView's error listener directly must show the player's error layout.
        shadowOf(view).getOnErrorListener().onError(null, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(player.isShowErrorLayout());

        // the buffering bar's count stops at release
        android.media.MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");
        info.onInfo(new android.media.MediaPlayer(), android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        ProgressBar buffer = (ProgressBar) activity.findViewById(R.id.layout_videoplayer_center_buffer);
        idle(1000);
        assertTrue(buffer.getProgress() > 0);
        player.release();
        // After release, three more idle seconds leave the buffer bar's progress where it was.
        int progress = buffer.getProgress();
        idle(3000);
        assertEquals(progress, buffer.getProgress());
    }
}

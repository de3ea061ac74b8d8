/*
 * Tests the My courses page, which lists saved course progress rows newest first. The first test
 * drives the whole app through CoursePlayTest's navigation helpers: it plays two courses, plays
 * one again so that it moves to the front, and resumes it with ENTER. The other tests host
 * MyCourseFragment in a bare FragmentActivity and write rows directly with save, timing each save
 * against the page's list query by holding a database transaction or the main queue's lock. Every
 * check compares cards, which reads the list as "title progress" strings.
 */
package com.peldavan.tv.fragment;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavan.tv.CourseIntroduceActivity;
import com.peldavan.tv.DiscoverCourseListActivity;
import com.peldavan.tv.R;
import com.peldavan.tv.TvTestCase;
import com.peldavan.tv.gui.CoursePlayActivity;
import com.peldavan.tv.model.TableCourseSyncBean;
import com.peldavan.tv.user.UserUtils;

import db.utils.BaseDbBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.peldavan.tv.gui.CoursePlayTest.BACK;
import static com.peldavan.tv.gui.CoursePlayTest.DOWN;
import static com.peldavan.tv.gui.CoursePlayTest.ENTER;
import static com.peldavan.tv.gui.CoursePlayTest.bar;
import static com.peldavan.tv.gui.CoursePlayTest.RIGHT;
import static com.peldavan.tv.gui.CoursePlayTest.play;
import static com.peldavan.tv.gui.CoursePlayTest.sequence;
import static com.peldavan.tv.gui.CoursePlayTest.toCourse;
import static com.peldavan.tv.gui.CoursePlayTest.toMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCourseFragmentTest extends TvTestCase {

    /** The course cards of the My courses page in the order shown (top, then bottom, row by row). */
    private static List<String> cards(Activity home) {
        // Each list child holds a top and a bottom card, and only visible ones count, so a row
        // with a single course adds one entry. A missing list gives an empty result. Entries look
        // like "创业基础 已观看34%".
        List<String> cards = new ArrayList<>();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.frg_mycourse_courselist);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.item_mycourse_top, R.id.item_mycourse_bottom}) {
                ViewGroup card = (ViewGroup) list.getChildAt(i).findViewById(id);
                if (card.getVisibility() == View.VISIBLE) {
                    cards.add(((TextView) card.findViewById(R.id.text_item_my_course_title_normal)).getText() + " "
                            + ((TextView) card.findViewById(R.id.text_item_my_course_progress_normal)).getText());
                }
            }
        }
        return cards;
    }

    /**
     * BACK twice closes the player and returns to the course's introduction, so the course's
     * progress is saved before the next step.
     */
    private void playAndLeave() {
        play(tv);
        tv.press(BACK);
        tv.press(BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity, 5000));
    }

    @Test
    public void listsTheSavedCoursesNewestFirstMovesOnePlayedToTheFrontAndEnterResumesIt() {
        toMenu(tv, 4);
        Activity home = tv.top();
        // Before anything is played, the page shows its empty layout; menu item 4 is My courses.
        assertTrue(tv.waitFor(() -> home.findViewById(R.id.frg_mycourse_emptylayout).isShown(), 10000));

        // 创业基础 (one of its three sequences read), then 创新思维训练 (one of two)
        toCourse(tv, 0, "创业基础");
        playAndLeave();
        tv.press(BACK);
        assertTrue(tv.waitFor(() -> tv.top() instanceof DiscoverCourseListActivity, 5000));
        // RIGHT moves from the first course of the 创业 list to the next one, 创新思维训练.
        tv.press(RIGHT);
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity && tv.screen().contains("创新思维训练"), 20000));
        playAndLeave();
        tv.press(BACK);
        tv.press(BACK);
        toMenu(tv, 4);
        // One of three sequences read shows as 34%, and one of two as 50%; the course left last
        // comes first.
        List<String> newestFirst = Arrays.asList("创新思维训练 已观看50%", "创业基础 已观看34%");
        // The wait's result is not checked, so a mismatch is reported by the assertion after it,
        // which shows the cards actually on screen.
        tv.waitFor(() -> cards(home).equals(newestFirst), 10000);
        assertEquals(newestFirst, cards(home));
        assertTrue(!home.findViewById(R.id.frg_mycourse_emptylayout).isShown());

        // Played again from the Academy page, next to this one, the older one comes first.
        toMenu(tv, 3);
        // On the Academy page, DOWN then ENTER opens a list that holds 创业基础, and ENTER then opens
        // that course.
        tv.press(DOWN);
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof DiscoverCourseListActivity && tv.screen().contains("创业基础"), 20000));
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity && tv.screen().contains("创业基础"), 20000));
        playAndLeave();
        tv.press(BACK);
        tv.press(BACK);
        toMenu(tv, 4);
        // Playing 创业基础 again makes it the most recent, so it moves ahead of 创新思维训练 while its
        // progress stays unchanged.
        List<String> playedFirst = Arrays.asList("创业基础 已观看34%", "创新思维训练 已观看50%");
        tv.waitFor(() -> cards(home).equals(playedFirst), 10000);
        assertEquals(playedFirst, cards(home));

        // ENTER on a card resumes its course.
        tv.press(DOWN);
        // DOWN moves the focus from the menu to the first card, now 创业基础. The player that ENTER
        // opens must show that title, sequence 1.1 and some progress.
        tv.press(ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CoursePlayActivity, 20000));
        Activity play = tv.top();
        assertEquals("创业基础", ((TextView) play.findViewById(R.id.layout_videoplayer_top_title)).getText().toString());
        assertTrue(tv.waitFor(() -> "1.1 课程导学".equals(sequence(play)) && bar(play).getProgress() > 0, 20000));
    }

    /** Saves a course's progress as the player does when it leaves: one of two sequences read. */
    private static void save(String courseId, String name) {
        // A total of two sequences with one read gives the 50% label, and an update time of now
        // puts the latest save first.
        TableCourseSyncBean course = TableCourseSyncBean.getCourseSyncBean(UserUtils.getStrDBUid(), courseId);
        course.setStrCourseName(name);
        course.setIntTotalSequenceNum(2);
        course.setIntReadSequenceNum(1);
        course.setLongCourseUpdateTime(System.currentTimeMillis());
        course.insert(true, "strUniqueID", course.getStrUniqueID());
    }

    @Test
    public void aCourseSavedWhileTheListLoadsOrAfterItsViewIsMadeAgainShowsOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        MyCourseFragment page = new MyCourseFragment();
        // The database handle is read from BaseDbBean's static field, so the test can hold a
        // transaction on the app's own database.
        SQLiteDatabase db = ReflectionHelpers.getStaticField(BaseDbBean.class, "db");
        // The page's query waits for the table while a course is saved and its change delivered.
        db.beginTransaction();
        // Inside the transaction, the fragment is added, the row is saved from this thread and the
        // main looper is idled, so any notice the save posts is handled. The query can finish only
        // after endTransaction, and the page must still show the course just once.
        try {
            fragments.beginTransaction().add(android.R.id.content, page).commitNow();
            save("CY101", "创业基础");
            shadowOf(Looper.getMainLooper()).idle();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        List<String> one = Arrays.asList("创业基础 已观看50%");
        tv.waitFor(() -> cards(host).equals(one), 10000);
        assertEquals(one, cards(host));

        // Detaching and attaching builds the page's view and list again. A save after that must
        // add a second card, not repeat the first.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        assertTrue(tv.waitFor(() -> cards(host).equals(one), 10000));
        save("CY102", "创新思维训练");
        List<String> two = Arrays.asList("创新思维训练 已观看50%", "创业基础 已观看50%");
        tv.waitFor(() -> cards(host).equals(two), 10000);
        assertEquals(two, cards(host));
    }

    /**
     * Loads the page and, holding the main queue, waits (the clock standing, so that what is posted
     * next comes first) until the page's query has read the table; then saves a course.
     */
    private static void saveAfterTheQueryRead(Runnable load, String courseId, String name) throws InterruptedException {
        // Holding the main queue's monitor stops other threads from posting to it until the save
        // below is done.
        synchronized (Looper.getMainLooper().getQueue()) {
            load.run();
            // A thread counts when it is BLOCKED with a frame in a class nested in
            // MyCourseFragment (its name plus "$"), which is taken as the query having read the
            // table. After 1000 checks 10 ms apart, about 10 s, the save goes ahead anyway.
            for (int i = 0; i < 1000 && !Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.BLOCKED
                    && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(MyCourseFragment.class.getName() + "$"))); i++) {
                Thread.sleep(10);
            }
            save(courseId, name);
        }
    }

    @Test
    public void aCourseSavedAfterTheListQueryReadTheTableShowsOnFirstLoadAndWithItsViewMadeAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        MyCourseFragment page = new MyCourseFragment();
        saveAfterTheQueryRead(() -> fragments.beginTransaction().add(android.R.id.content, page).commitNow(), "CY101", "创业基础");
        List<String> one = Arrays.asList("创业基础 已观看50%");
        tv.waitFor(() -> cards(host).equals(one), 10000);
        assertEquals(one, cards(host));

        // The same race is run again with the page's view built anew instead of created for the
        // first time.
        saveAfterTheQueryRead(() -> {
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }, "CY102", "创新思维训练");
        List<String> two = Arrays.asList("创新思维训练 已观看50%", "创业基础 已观看50%");
        tv.waitFor(() -> cards(host).equals(two), 10000);
        assertEquals(two, cards(host));
    }
}

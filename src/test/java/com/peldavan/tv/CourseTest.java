/*
 * Drives the app with remote keys through a course's introduction, its syllabus screen and the
 * player, and checks both the screens and the server's enrolment record. Most tests start with
 * home(), which launches the app and waits for the Classic page's first banner image before
 * pressing keys. intro() then waits until an introduction with the expected title is on top. The
 * enrolment tests first take JS401 out of the server's set, so only enrolling during the test can
 * put it back. The last two tests host one fragment in a bare Robolectric activity instead of
 * walking the app.
 */
package com.peldavan.tv;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.bean.Oauth2DataBean;
import com.peldavan.net.bean.SequentialsBean;
import com.peldavan.tv.adapter.ChapterListerAdapter;
import com.peldavan.tv.fragment.CourseChapterFragment;
import com.peldavan.tv.fragment.CourseDescFragment;
import com.peldavan.tv.gui.CoursePlayActivity;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.view.CourseDetailDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Set;

import tvhost.Tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A course's introduction, enrolment, syllabus and the player they open. */
public class CourseTest extends TvTestCase {

    /**
     * Keys are sent one by one in the order given, so a whole path of moves fits in one call.
     */
    private void press(int... keys) {
        for (int key : keys) tv.press(key);
    }

    /**
     * Reads from whatever activity is on top at the time of the call, so callers wait for the
     * intended activity first; an id that is missing or not a TextView throws.
     */
    private String text(int id) {
        return ((TextView) tv.top().findViewById(id)).getText().toString();
    }

    /**
     * An image counts as loaded only once its drawable is a BitmapDrawable; no drawable, or a
     * drawable of another type, gives false.
     */
    private boolean loaded(int id) {
        return ((ImageView) tv.top().findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    /** Home, once its banners are there, then the keys to a course list, until it shows the text. */
    private void home(String shown, int... keys) {
        tv.launch();
        // Views are looked up only after the home activity is on top; before that, top() may still
        // be another activity.
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        // The banner is looked up once and captured, so the wait below polls that same view; its
        // bitmap arriving shows the home page's data has come, so the keys reach filled tiles.
        ImageView banner = (ImageView) tv.top().findViewById(R.id.include_frg_classic_1).findViewById(R.id.img_module_banner);
        assertTrue(tv.waitFor(() -> banner.getDrawable() instanceof BitmapDrawable, 20000));
        press(keys);
        // Both conditions are needed: text that is already on the home page cannot end the wait
        // while home is still on top.
        assertTrue(tv.waitFor(() -> !(tv.top() instanceof FrameworkActivity) && tv.screen().contains(shown), 20000));
    }

    /** The keys, then the introduction of the course titled so. */
    private Activity intro(String title, int... keys) {
        press(keys);
        // Matching the title as well keeps the previous introduction, still on top until the next
        // one opens, from ending the wait.
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseIntroduceActivity
                && text(R.id.text_course_intro_title).equals(title), 20000));
        return tv.top();
    }

    /** Classic's first banner (category 79) -> its first course. */
    private Activity js401() {
        // DOWN moves from the menu to Classic's first banner and ENTER opens its course list; the
        // ENTER in intro() then opens the list's first course.
        home("数据结构与算法", KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        return intro("数据结构与算法", KEYCODE_ENTER);
    }

    /** The course ids the server has the logged-in user enrolled in. */
    private Set<String> enrolments() {
        // With every argument null the query returns the single stored user row, and that row's
        // user name is the key the server keeps enrolments under. Callers remove from the returned
        // set directly, so the tests count on it being the server's own set.
        Oauth2DataBean user = (Oauth2DataBean) new Oauth2DataBean().querySingle(null, null, null, null, null, null);
        return Tv.server().getEnrollments(user.getStrUserName());
    }

    @Test
    public void introductionShowsTheCourseAndOpensARelatedOne() {
        Activity intro = js401();
        assertEquals("程序设计的基石", text(R.id.text_course_intro_present));
        assertEquals("陈思齐 教授", text(R.id.text_module_teacher_name));
        assertEquals("东湖理工学院 计算机学院 ", text(R.id.text_module_teaher_org));
        // The poster and teacher images load after the texts, so they get their own wait.
        assertTrue(tv.waitFor(() -> loaded(R.id.img_course_intro_poster) && loaded(R.id.img_module_teacher_icon), 20000));
        RecyclerView related = (RecyclerView) intro.findViewById(R.id.myRVCourseDetail);
        // Exactly two related courses are expected, and both titles must appear on screen.
        assertEquals(2, related.getAdapter().getItemCount());
        String screen = tv.screen();
        assertTrue(screen, screen.contains("计算机网络") && screen.contains("人工智能导论"));
        // DOWN moves focus from the poster into the related list and ENTER opens the focused
        // course; intro() waits for the new title.
        Activity next = intro("人工智能导论", KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        // A new introduction activity must open; reusing the first one fails here.
        assertTrue(next != intro);
        assertEquals("新课预告：秋季学期开课", text(R.id.text_course_intro_present));
    }

    @Test
    public void forecastShowsTheQrCoverAndAboutInsteadOfPlaying() {
        // Discover's 新课预告 tile (156)
        home("人工智能导论", KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        Activity intro = intro("人工智能导论", KEYCODE_ENTER);
        View cover = intro.findViewById(R.id.rlCourseDetailCover);
        // On a forecast course, ENTER on the poster shows the cover instead of starting the
        // player.
        press(KEYCODE_ENTER);
        assertTrue(cover.isShown());
        // BACK only hides the cover; the introduction stays.
        press(KEYCODE_BACK);
        assertFalse(cover.isShown());
        // RIGHT moves to the second button, which opens a dialog with the course's about text.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        assertTrue(Tv.dialog() instanceof CourseDetailDialog);
        assertTrue(tv.screen().contains("本课程将于秋季学期开课"));
        // The settle leaves time for any activity to start, so assertSame shows that neither the
        // cover nor the dialog opened one.
        tv.settle(1000);
        assertSame(intro, tv.top());
    }

    @Test
    public void syllabusButtonOfACourseWithoutAboutOpensNothing() {
        // Discover's 创业 tile (76) -> its second course
        home("创新思维训练", KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        // RIGHT then ENTER opens the list's second course.
        Activity intro = intro("创新思维训练", KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        press(KEYCODE_DPAD_RIGHT);
        // Checks by id that focus is on the syllabus button before ENTER, so the test cannot pass
        // by pressing some other view.
        assertEquals(R.id.btCourseSyllabus, intro.getWindow().getDecorView().findFocus().getId());
        press(KEYCODE_ENTER);
        // After the settle the same introduction must still be on top: a course without about text
        // opens no syllabus.
        tv.settle(1000);
        assertSame(intro, tv.top());
    }

    @Test
    public void posterEnrolsAndOpensThePlayerOnTheCourse() {
        js401();
        enrolments().remove("JS401"); // an earlier test in this JVM may have enrolled
        // ENTER on the poster both enrols and opens the player.
        press(KEYCODE_ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CoursePlayActivity, 20000));
        // The player learns its course only through this intent extra.
        assertEquals("JS401", tv.top().getIntent().getStringExtra(IntentKey.KEY_COURSE_ID));
        assertTrue(enrolments().contains("JS401"));
    }

    @Test
    public void syllabusEnrolsShowsChaptersAndDescriptionAndPlaysTheChosenSequence() {
        js401();
        enrolments().remove("JS401"); // an earlier test in this JVM may have enrolled
        // RIGHT moves to the syllabus button.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        // A non-null adapter on the chapter list means the chapters have arrived, so the screen
        // reads below see them.
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseSyllabusActivity
                && ((ExpandableListView) tv.top().findViewById(R.id.expCourseChapter)).getExpandableListAdapter() != null, 20000));
        assertTrue(enrolments().contains("JS401"));
        String screen = tv.screen();
        assertTrue(screen, screen.contains("第一章 绪论") && screen.contains("2.2 链表"));
        assertEquals("讲授线性表、树、图等基本数据结构，以及排序、查找等常用算法。", text(R.id.tvCourseAbout));
        press(KEYCODE_DPAD_RIGHT);
        // Page 1 of the syllabus pager is the description; LEFT returns to the chapters before the
        // walk below.
        assertEquals(1, ((ViewPager) tv.top().findViewById(R.id.vpSyllabus)).getCurrentItem());
        press(KEYCODE_DPAD_LEFT);
        // 1.1 -> 1.2 -> 2.1 -> 2.2 -> 2.1
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_UP, KEYCODE_ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CoursePlayActivity, 20000));
        assertEquals("JS401", tv.top().getIntent().getStringExtra(IntentKey.KEY_COURSE_ID));
        // Positions are zero-based: chapter 1 with sequence 0 is 2.1.
        assertEquals(1, tv.top().getIntent().getIntExtra(IntentKey.KEY_COURSE_CHAPTER_POSITION, -1));
        assertEquals(0, tv.top().getIntent().getIntExtra(IntentKey.KEY_COURSE_SEQUENCE_POSITION, -1));
    }

    @Test
    public void chaptersRebuiltWalkDownToTheLastSequenceAgain() {
        // Two chapters of two sequences each are built by hand, so the walk depends only on the
        // fragment and its adapter.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseChapterFragment chapters = new CourseChapterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chapters).commitNow();
        CourseChapterListBean course = new CourseChapterListBean();
        course.setChapterList(new ArrayList<>());
        for (int c = 1; c <= 2; c++) {
            CourseChapterBean chapter = new CourseChapterBean();
            chapter.setSequentialsList(new ArrayList<>());
            for (int q = 1; q <= 2; q++) {
                chapter.getSequentialsList().add(new SequentialsBean());
            }
            course.getChapterList().add(chapter);
        }
        chapters.setFragmentData("JS401", "数据结构与算法", null, course);
        chapters.notifyDataChanged();
        // Two DOWNs go 1.1 -> 1.2 -> 2.1.
        chapters.onKeyDown(KEYCODE_DPAD_DOWN, null);
        chapters.onKeyDown(KEYCODE_DPAD_DOWN, null);
        chapters.notifyDataChanged(); // from 2.1 back at 1.1
        // Three DOWNs from 1.1 go 1.2 -> 2.1 -> 2.2; if the rebuild kept stale positions, the walk
        // would stop elsewhere.
        for (int i = 0; i < 3; i++) chapters.onKeyDown(KEYCODE_DPAD_DOWN, null);
        ChapterListerAdapter<?> adapter = (ChapterListerAdapter<?>) ((ExpandableListView) host.findViewById(R.id.expCourseChapter))
                .getExpandableListAdapter();
        // The adapter's zero-based group and child become the one-based label, so 1 and 1 read
        // "2.2".
        assertEquals("2.2", (adapter.getCurrentGroup() + 1) + "." + (adapter.getCurrentChild() + 1));
    }

    @Test
    public void descriptionComesBackWithItsActivityRecreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The text goes in through the constructor only.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseDescFragment("讲授线性表、树、图")).commitNow();
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // fragment through its no-argument constructor, so the text has to come back from saved
        // state.
        host.recreate();
        assertEquals("讲授线性表、树、图", ((TextView) host.get().findViewById(R.id.tvCourseAbout)).getText().toString());
    }
}

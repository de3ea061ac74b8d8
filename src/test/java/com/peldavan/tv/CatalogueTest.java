/*
 * Drives the launched app with D-pad key presses and inspects its screens. Home's banner slots, a
 * Discover tile and the Academy list each open a course list. Adapters are bound twice to show
 * that an earlier course's teacher text is cleared, and a course list opened offline shows a
 * message dialog whose confirm retries. Loading is asynchronous, so each check polls the top
 * activity or a view under a time limit.
 */
package com.peldavan.tv;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.bean.TeacherBean;
import com.peldavan.tv.adapter.CourseListViewAdapter;
import com.peldavan.tv.adapter.DiscoverCourseAdapter;
import com.peldavan.tv.view.MessageDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tvhost.Tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's Classic, Discover and Academy pages and the course lists they open. */
public class CatalogueTest extends TvTestCase {

    private FrameworkActivity home() {
        tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        return (FrameworkActivity) tv.top();
    }

    private void press(int... keys) {
        for (int key : keys) tv.press(key);
    }

    /**
     * A slot counts as loaded only when its banner ImageView holds a BitmapDrawable, rather than
     * no drawable or a drawable of another type.
     */
    private boolean bannersLoaded(FrameworkActivity home) {
        for (int id : new int[] {R.id.include_frg_classic_1, R.id.include_frg_classic_2, R.id.include_frg_classic_3,
                R.id.include_frg_classic_4}) {
            ImageView img = (ImageView) home.findViewById(id).findViewById(R.id.img_module_banner);
            if (!(img.getDrawable() instanceof BitmapDrawable)) return false;
        }
        return true;
    }

    /** The names in the first row of a DiscoverCourseListActivity, once it has courses. */
    private List<String> firstRow() {
        // The wait covers both the activity change and at least one bound row, since the list
        // fills after its request answers.
        assertTrue(tv.waitFor(() -> tv.top() instanceof DiscoverCourseListActivity
                && ((RecyclerView) tv.top().findViewById(R.id.myRVAcademyList)).getChildCount() > 0, 20000));
        RecyclerView list = (RecyclerView) tv.top().findViewById(R.id.myRVAcademyList);
        // One adapter item holds a row of up to four cells. Cells past the last course are not
        // VISIBLE, so the result has as many names as the row has courses.
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int id : new int[] {R.id.itemDiscover1, R.id.itemDiscover2, R.id.itemDiscover3, R.id.itemDiscover4}) {
            View cell = list.getChildAt(0).findViewById(id);
            if (cell.getVisibility() == View.VISIBLE) {
                // Each cell's name is read from its _hide TextView.
                names.add(((TextView) cell.findViewById(R.id.text_module_discover_course_list_course_name_hide)).getText().toString());
            }
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) tv.top().findViewById(id)).getText().toString();
    }

    @Test
    public void bannersFillTheSlotsAndOpenTheirCourseListOrPage() {
        FrameworkActivity home = home();
        assertTrue(tv.waitFor(() -> bannersLoaded(home), 20000));
        // From home's starting focus, Down then Enter opens the CourseListActivity that the next
        // lines check.
        press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseListActivity && tv.screen().contains("计算机网络"), 20000));
        String screen = tv.screen();
        assertTrue(screen, screen.contains("编程从这里开始") && screen.contains("数据结构与算法") && screen.contains("人工智能导论"));
        // Back returns home, and Right then Enter opens the neighbouring slot's banner, which
        // leads to the events web page.
        press(KEYCODE_BACK, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof EventsWebview, 10000));
        WebView web = (WebView) ((ViewGroup) tv.top().findViewById(android.R.id.content)).getChildAt(0);
        // The expected root is the API base property with a trailing /api removed, so a base
        // ending in /api gives root + /files/pages/event.html.
        String root = System.getProperty("peldavan.api.base").replaceAll("/api$", "");
        assertEquals(root + "/files/pages/event.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void discoverTileOpensItsCategoryCoursesInRowsOfFour() {
        FrameworkActivity home = home();
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        // Focus is checked before Enter, so a change in focus order fails here rather than as a
        // wrong course list.
        assertEquals(R.id.include_frg_discover_small_2, home.getWindow().getDecorView().findFocus().getId());
        press(KEYCODE_ENTER);
        // The category has three courses, so the fourth cell is hidden, and the header shows the
        // category's name.
        assertEquals(Arrays.asList("数据结构与算法", "计算机网络", "人工智能导论"), firstRow());
        assertEquals("互联网技术", text(R.id.tvAcademyNameL));
    }

    @Test
    public void academiesShowTwoAColumnWithCountsAndOpenTheirCourses() {
        FrameworkActivity home = home();
        // These three presses reach the Academy page, whose list the following lines read.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        RecyclerView academies = (RecyclerView) home.findViewById(R.id.frg_academy_list);
        // Three academies fit in two adapter children, because each child holds a top cell and a
        // bottom cell.
        assertTrue(tv.waitFor(() -> academies.getChildCount() == 2, 20000));
        String[][] shown = {{"青岚大学", "3 门课"}, {"东湖理工学院", "3 门课"}, {"北辰师范大学", "4 门课"}};
        for (int i = 0; i < shown.length; i++) {
            // i / 2 picks the row and i % 2 picks the cell. For example, i = 2 is row 1's top
            // cell, and row 1's bottom cell has no academy and is GONE.
            View cell = academies.getChildAt(i / 2).findViewById(i % 2 == 0 ? R.id.item_academy_top : R.id.item_academy_bottom);
            assertEquals(shown[i][0], ((TextView) cell.findViewById(R.id.tvAcademyName)).getText().toString());
            assertEquals(shown[i][1], ((TextView) cell.findViewById(R.id.tvAcademyCourseCount)).getText().toString());
        }
        assertEquals(View.GONE, academies.getChildAt(1).findViewById(R.id.item_academy_bottom).getVisibility());
        // These presses end on the third academy, row 1's top cell, as the header check below
        // confirms. Its four courses fill the first row.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        assertEquals(Arrays.asList("创新思维训练", "中国近代史纲要", "学术写作与规范", "心理学与生活"), firstRow());
        assertEquals("北辰师范大学", text(R.id.tvAcademyNameL));
    }

    /** The texts of the TextViews under view. */
    private static String texts(View view) {
        // A TextView contributes its text plus a space, a ViewGroup contributes its children
        // depth-first, and any other view contributes nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aCellReboundToACourseWithoutTeacherKeepsNoneOfTheEarlierOne() {
        Context app = RuntimeEnvironment.getApplication();
        TeacherBean teacher = new TeacherBean();
        teacher.setStrTeacherName("王明远");
        teacher.setStrPosition("教授");
        teacher.setStrCompany("青岚大学");
        teacher.setStrDepartment("经济管理学院");
        CourseDetailDataBean taught = new CourseDetailDataBean(), untaught = new CourseDetailDataBean();
        taught.setStrCourseName("创业基础");
        taught.setTeacherList(new ArrayList<>(Arrays.asList(teacher)));
        untaught.setStrCourseName("新课");
        DiscoverCourseAdapter discover = new DiscoverCourseAdapter(app);
        CourseListViewAdapter list = new CourseListViewAdapter(app);
        // Each adapter gets one view holder, bound first to the course with a teacher and then to
        // the one without, as a recycled row would be.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[] {discover, list}) {
            RecyclerView.ViewHolder cell = adapter.createViewHolder(new FrameLayout(app), 0);
            for (CourseDetailDataBean course : new CourseDetailDataBean[] {taught, untaught}) {
                // Both adapters get the same data on every pass, so whichever one is binding sees
                // the current course.
                discover.setAdapterData(new ArrayList<>(Arrays.asList(course)));
                list.setAdapterData(new ArrayList<>(Arrays.asList(course)));
                adapter.bindViewHolder(cell, 0);
            }
            String texts = texts(cell.itemView);
            // After the rebind the cell shows the new course name, and none of the first course's
            // teacher name, company or department.
            assertTrue(texts, texts.contains("新课") && !texts.contains("王明远") && !texts.contains("青岚大学")
                    && !texts.contains("经济管理学院"));
        }
    }

    @Test
    public void courseListWithoutNetworkShowsTheMessageAndConfirmRetries() {
        FrameworkActivity home = home();
        assertTrue(tv.waitFor(() -> bannersLoaded(home), 20000));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so the same info can be restored before the retry.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // A null active network is how the app is made to see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        assertTrue(tv.waitFor(() -> tv.top() instanceof CourseListActivity && Tv.dialog() instanceof MessageDialog, 10000));
        RecyclerView list = (RecyclerView) tv.top().findViewById(R.id.myRV_courseList);
        // Nothing is listed while offline, so the adapter is empty behind the dialog.
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Enter confirms the dialog. With the network back, the retry loads the category's three
        // courses and the dialog closes.
        press(KEYCODE_ENTER);
        assertTrue(tv.waitFor(() -> Tv.dialog() == null && list.getAdapter().getItemCount() == 3, 20000));
    }
}

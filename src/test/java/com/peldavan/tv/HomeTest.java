/*
 * Checks the home screen's five-page pager by remote: menu focus switching pages, D-pad moves that
 * cross from one page's tiles into the next page, and the double BACK that leaves. home() launches
 * the app and returns the FrameworkActivity, and press() sends one key, waits for the expected
 * pager page and compares the focused view's resource name. Another test removes page fragments
 * while their requests are held back and collects any uncaught exception from other threads. The
 * last tests build custom views alone to check focus callbacks and empty adapters or images.
 */
package com.peldavan.tv;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.peldavan.tv.adapter.KPDetailListViewAdapter;
import com.peldavan.tv.view.AcademyFocusLayout;
import com.peldavan.tv.view.FocusLayout;
import com.peldavan.tv.view.KPFocusLayout;
import com.peldavan.tv.view.MyRecyclerView;
import com.peldavan.tv.view.XTRoundAngleImageView;

import com.peldavan.net.engine.RequestEngine;
import com.peldavan.tv.fragment.AcademyFragment;
import com.peldavan.tv.fragment.ClassicFragment;
import com.peldavan.tv.fragment.KPFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends TvTestCase {

    private FrameworkActivity home() {
        tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        return (FrameworkActivity) tv.top();
    }

    /** Presses the key, then checks the page shown and the focused view's id. */
    private void press(FrameworkActivity home, int keyCode, int page, int focusedId) {
        tv.press(keyCode);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_framework);
        assertTrue(tv.waitFor(() -> pager.getCurrentItem() == page, 3000));
        View focused = home.getWindow().getDecorView().findFocus();
        assertEquals(home.getResources().getResourceEntryName(focusedId),
                focused == null ? null : home.getResources().getResourceEntryName(focused.getId()));
    }

    @Test
    public void menuFocusSwitchesTheFivePagesAndBackTwiceLeaves() {
        FrameworkActivity home = home();
        // Each menu entry sits at the index of the page it selects.
        int[] menu = {R.id.lyt_framework_menu_classic, R.id.lyt_framework_menu_discover, R.id.lytKnowledgePoint,
                R.id.lytAcademy, R.id.lyt_framework_menu_myself};
        // The walk starts at page 1: DPAD_RIGHT four times reaches page 4, then DPAD_LEFT four
        // times comes back to page 0.
        for (int page = 1; page < 5; page++) {
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT, page, menu[page]);
        }
        for (int page = 3; page >= 0; page--) {
            press(home, KeyEvent.KEYCODE_DPAD_LEFT, page, menu[page]);
        }
        // The first BACK only shows the exit toast and leaves the activity running.
        tv.press(KeyEvent.KEYCODE_BACK);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        tv.press(KeyEvent.KEYCODE_BACK);
        // The second BACK must leave, so nothing is on top.
        assertTrue(tv.waitFor(() -> tv.top() == null, 5000));
    }

    @Test
    public void pagesLeftBeforeTheirRepliesComeLetTheRepliesGo() throws Exception {
        FragmentManager fragments = home().getSupportFragmentManager();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Replacing the default handler collects exceptions thrown on any thread; the finally puts
        // the old handler back so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            List<Thread> requests = new ArrayList<>();
            // The pages' requests wait for the engine until their pages have gone.
            synchronized (RequestEngine.class) {
                for (Fragment page : new Fragment[] {new ClassicFragment(), new KPFragment(), new AcademyFragment()}) {
                    // Each page is added and removed at once, so its replies can only arrive after
                    // it has gone.
                    fragments.beginTransaction().add(android.R.id.content, page).commitNow();
                    fragments.beginTransaction().remove(page).commitNow();
                }
                // The request threads are picked out by class name while the lock is still held,
                // so none of them can finish before it is found.
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getClass().getName().startsWith("com.peldavan.utils.XTAsyncTask")) requests.add(thread);
                }
            }
            // Joining happens outside the synchronized block; inside it, the threads waiting on
            // the lock could never end. Each join gives up after 20 s.
            for (Thread request : requests) request.join(20000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void dPadBridgesLeadAcrossPages() {
        FrameworkActivity home = home();
        // Each step checks both the page and the focused view, so a move that lands on the right
        // page but the wrong tile fails.
        press(home, KeyEvent.KEYCODE_DPAD_DOWN, 0, R.id.include_frg_classic_1);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 0, R.id.include_frg_classic_2);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 0, R.id.include_frg_classic_3);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 0, R.id.include_frg_classic_4);
        // Classic's last banner -> Discover's first tile.
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 1, R.id.include_frg_discover_big_1);
        press(home, KeyEvent.KEYCODE_DPAD_UP, 1, R.id.lyt_framework_menu_discover);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 2, R.id.lytKnowledgePoint);
        press(home, KeyEvent.KEYCODE_DPAD_DOWN, 2, R.id.frg_knowledge_point_1);
        // LEFT from the first KP tile is expected to stay on page 2 and focus the fifth tile.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT, 2, R.id.frg_knowledge_point_5);
        // KP's first tile -> Discover's last tile.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT, 1, R.id.include_frg_discover_medium_2);
        press(home, KeyEvent.KEYCODE_DPAD_UP, 1, R.id.include_frg_discover_medium_1);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 2, R.id.frg_knowledge_point_5);
        // Starting from the fifth tile, each RIGHT must land on the next id in this order, ending
        // on More.
        int[] kp = {R.id.frg_knowledge_point_1, R.id.frg_knowledge_point_3, R.id.frg_knowledge_point_6,
                R.id.frg_knowledge_point_8, R.id.frg_knowledge_point_more};
        for (int id : kp) {
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 2, id);
        }
        // KP's "More" -> Academy's first academy.
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 3, R.id.item_academy_top);
    }

    @Test
    public void tilesTellTheirFocusChangeListeners() {
        Context app = RuntimeEnvironment.getApplication();
        // Each of the three tile layouts is tried the same way.
        for (View tile : new View[] {new FocusLayout(app), new KPFocusLayout(app), new AcademyFocusLayout(app)}) {
            List<Boolean> changes = new ArrayList<>();
            tile.setOnFocusChangeListener((v, hasFocus) -> changes.add(hasFocus));
            FrameLayout parent = new FrameLayout(app);
            parent.addView(tile);
            // A fresh activity per tile takes the parent as content, so the tile is attached to a
            // window and can take focus.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
            tile.requestFocus();
            // Exactly one call with true is expected: a layout that drops the listener, or calls
            // it twice, fails, and the message names the class.
            assertEquals(tile.getClass().getSimpleName(), List.of(true), changes);
        }
    }

    @Test
    public void listsAndRoundImagesTakeNoAdapterOrImage() {
        Context app = RuntimeEnvironment.getApplication();
        MyRecyclerView list = new MyRecyclerView(app, null);
        list.setAdapter(new KPDetailListViewAdapter(app));
        // Setting null after a real adapter must not throw and must leave no adapter.
        list.setAdapter(null);
        assertNull(list.getAdapter());

        XTRoundAngleImageView image = new XTRoundAngleImageView(app);
        image.layout(0, 0, 100, 100);
        // Laid out at 100x100 with no image set, drawing must not throw; the test has no other
        // assertion.
        image.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}

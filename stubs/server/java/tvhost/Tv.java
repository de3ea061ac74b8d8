package tvhost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the TV that hosts the app (the host's part, not the app's): under Robolectric it
 * starts the activities the app starts, closes the ones that finish, hands results back, delivers
 * the remote's keys to the foreground window and lets the app's threads and main looper run,
 * drawing the windows on screen as the device does.
 */
public class Tv {

    /** The API server this process runs, started once. */
    private static String strBaseUrl;
    private static ApiServer server;

    /** The display the windows are drawn on while the app runs (see draw). */
    private Canvas screen;

    /** The started activities, foreground first, each with its intent and request code. */
    private final Deque<Started> stack = new ArrayDeque<>();

    private static class Started {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Started(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** A TV has no touch screen, so its windows are never in touch mode; it is on wifi. */
    public Tv() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the stand-in API server on 127.0.0.1 (once) and points the app's API base address at it. */
    public static synchronized String startServer() throws IOException {
        if (strBaseUrl == null) {
            server = new ApiServer(new File("stubs/server/data"), 0);
            strBaseUrl = server.start();
            System.setProperty("peldavan.api.base", strBaseUrl);
        }
        return strBaseUrl;
    }

    /** The API server started by startServer (for what it recorded). */
    public static ApiServer server() {
        return server;
    }

    /** Starts an activity as Android does for an intent, and lets it settle. */
    public Activity start(Intent intent) {
        return start(intent, -1);
    }

    private Activity start(Intent intent, int requestCode) {
        String name = intent.getComponent().getClassName();
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            controller = Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        boolean cleared = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(s -> s.controller.get().getClass().getName().equals(name));
        if (cleared) {
            // CLEAR_TOP: that activity and the ones above it close, then it starts anew.
            Started closed = stack.pop();
            closed.controller.pause().stop().destroy();
            while (!closed.controller.get().getClass().getName().equals(name)) {
                closed = stack.pop();
                closed.controller.destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        stack.push(new Started(controller, intent, requestCode));
        controller.setup();
        settle(300);
        return top();
    }

    /** Starts the manifest's LAUNCHER activity. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Delivers one key press (down and up) to the foreground window, as the TV's input does. */
    public void press(int keyCode) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            PopupWindow popup = popup();
            Dialog dialog = dialog();
            boolean handled;
            View root;
            if (popup != null) {
                root = popup.getContentView().getRootView();
                handled = root.dispatchKeyEvent(event);
            } else if (dialog != null && dialog.isShowing()) {
                root = dialog.getWindow().getDecorView();
                handled = dialog.dispatchKeyEvent(event);
            } else if (top() != null) {
                root = top().getWindow().getDecorView();
                handled = top().dispatchKeyEvent(event);
            } else {
                return;
            }
            // An arrow key no view took moves the focus, as ViewRootImpl does.
            int direction = direction(keyCode);
            if (!handled && action == KeyEvent.ACTION_DOWN && direction != 0) {
                View focused = root.findFocus();
                View next = focused == null ? root.focusSearch(direction) : focused.focusSearch(direction);
                if (next != null) next.requestFocus(direction);
            }
            settle(50);
        }
        settle(200);
    }

    /** The dialog shown last that is still showing, or null. */
    public static Dialog dialog() {
        Dialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) showing = dialog;
        }
        return showing;
    }

    /** The popup shown last, if it is still showing, or null. */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /**
     * Lets the app run for about ms of real time: its threads work, the main looper runs what they
     * post, the clock moves on, started activities start and finished ones close.
     */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            step();
            draw();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds or the time runs out; returns the condition. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Draws the windows on screen that asked to be drawn, as the device does each frame: what moves
     * in drawing (a pager's or scroll view's smooth scroll, a view's animation) moves on.
     */
    private void draw() {
        Activity top = top();
        if (top == null) return;
        if (screen == null) {
            DisplayMetrics display = top.getResources().getDisplayMetrics();
            screen = new Canvas(Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888));
        }
        Dialog dialog = dialog();
        PopupWindow popup = popup();
        for (View root : new View[] {top.getWindow().getDecorView(),
                dialog == null ? null : dialog.getWindow().getDecorView(),
                popup == null ? null : popup.getContentView().getRootView()}) {
            if (root != null && root.isDirty()) draw(root, screen);
        }
    }

    /** Draws a window at the clock's time, as the device's frame does, so that its animations move on. */
    private static void draw(View root, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    /** Starts what the foreground activity started, closes what finished, hands results back. */
    private void step() {
        Activity top = top();
        if (top == null) return;
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started != null && started.intent.getComponent() != null) {
            start(started.intent, started.requestCode);
            return;
        }
        if (top.isFinishing()) {
            Started done = stack.pop();
            done.controller.pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().controller.restart();
                if (done.requestCode >= 0) {
                    shadowOf(top()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                stack.peek().controller.resume();
            }
        }
    }

    /** The foreground activity, the focused view's id and the texts on screen. */
    public String screen() {
        Activity top = top();
        if (top == null) return "(no activity)";
        View root = top.getWindow().getDecorView();
        Dialog dialog = dialog();
        PopupWindow popup = popup();
        StringBuilder sb = new StringBuilder("== " + top.getClass().getSimpleName());
        View focused = root.findFocus();
        if (dialog != null && dialog.isShowing()) {
            sb.append(" + dialog ").append(dialog.getClass().getSimpleName());
            root = dialog.getWindow().getDecorView();
            focused = root.findFocus();
        }
        if (popup != null) {
            sb.append(" + popup");
            root = popup.getContentView();
            focused = root.findFocus();
        }
        sb.append("\nfocus: ").append(focused == null ? "-" : name(focused)).append("\ntexts:");
        texts(top.getWindow().getDecorView(), sb);
        if (root != top.getWindow().getDecorView()) texts(root, sb);
        return sb.toString();
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id);
    }

    private static void texts(View view, StringBuilder sb) {
        if (!view.isShown()) return;
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                sb.append("\n  ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), sb);
        }
    }

    /** Saves a picture of the foreground window as PNG. */
    public void shot(File png) throws IOException {
        View root = top().getWindow().getDecorView();
        Dialog dialog = dialog();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(root, canvas);
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            draw(decor, canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

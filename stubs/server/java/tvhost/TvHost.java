package tvhost;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The start: plays the part of Android, the TV and its remote (a stand-in host, not the app). It
 * starts the stand-in API server, runs the manifest's Application and LAUNCHER activity under
 * Robolectric, then reads keys, one a line, from the file named by the first argument or from
 * standard input: UP, DOWN, LEFT, RIGHT, ENTER, BACK, MENU; WAIT ms; SHOT file.png. After each step
 * it prints the foreground activity, the focused view and the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvHost {

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("tvhost.keys", args[0]);
        Result result = new JUnitCore().run(TvHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("API server: " + Tv.startServer());
        System.out.println("uploads: " + Tv.server().getUploadDir());
        Tv tv = new Tv();
        tv.launch();
        tv.settle(1500);
        System.out.println(tv.screen());
        String keys = System.getProperty("tvhost.keys");
        try (BufferedReader in = new BufferedReader(keys == null
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(keys))) {
            String line;
            while ((line = in.readLine()) != null && tv.top() != null) {
                String[] words = line.trim().split("\\s+", 2);
                if (words[0].isEmpty() || words[0].startsWith("#")) continue;
                System.out.println("> " + line.trim());
                switch (words[0].toUpperCase()) {
                    case "WAIT": tv.settle(Long.parseLong(words[1])); break;
                    case "SHOT": tv.shot(new File(words[1])); break;
                    default: tv.press(keyCode(words[0].toUpperCase()));
                }
                System.out.println(tv.screen());
            }
        }
    }

    private static int keyCode(String name) {
        switch (name) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            default: throw new IllegalArgumentException("unknown key " + name);
        }
    }
}

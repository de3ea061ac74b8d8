/*
 * Tests SrtObject on subtitle files written under VideoUtils.TRACE_PATH, with PlayerUtils given
 * the Robolectric application before each test. The first test parses CRLF and LF endings, a
 * byte-order mark, short fractions and a block without text, then probes findSrt at each boundary.
 * The second checks that a failed parse leaves the track not ready and drops the lines of an
 * earlier successful parse.
 */
package com.peldavan.mediaplayer;

import com.peldavan.mediaplayer.utils.SDUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reading the downloaded subtitle files and finding the line for a time. */
@RunWith(RobolectricTestRunner.class)
public class SrtObjectTest {

    private final SrtObject srt = new SrtObject();

    @Before
    public void context() {
        PlayerUtils.setContext(RuntimeEnvironment.getApplication());
    }

    private static void write(String name, String text) throws Exception {
        // The file is overwritten as UTF-8 on each call, so a test can rewrite the same name.
        Files.write(SDUtils.getSDFile(VideoUtils.TRACE_PATH, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readsBlocksAndFindsTheLineShownAtATime() throws Exception {
        write("a.srt", "\uFEFF1\r\n00:00:01,000 --> 00:00:02,500\r\nfirst\r\nsecond line\r\n\r\n"
                + "2\n01:00:03.5 --> 01:00:04,25\n  third  \n\n\n3\n00:00:05,000 --> 00:00:06,000\n");
        assertTrue(srt.analyseSrtFile(VideoUtils.TRACE_PATH, "a.srt"));
        assertTrue(srt.isTrackReady());
        // The start time is inclusive and the end time exclusive, so 1000 and 2499 show the block
        // while 999 and 2500 do not. A block's lines are joined with <br>.
        assertEquals("", srt.findSrt(999));
        assertEquals("first<br>second line", srt.findSrt(1000));
        assertEquals("first<br>second line", srt.findSrt(2499));
        assertEquals("", srt.findSrt(2500));
        // hours; ",5" and ".5" are half a second, ",25" a quarter
        assertEquals("third", srt.findSrt(3600000 + 3500));
        assertEquals("", srt.findSrt(3600000 + 3499));
        // 01:00:04,25 ends at 3600000 + 4250 ms, and the end is exclusive. The padding spaces
        // around "third" are trimmed, as the earlier check shows.
        assertEquals("", srt.findSrt(3600000 + 4250));
        // a block with no text shows nothing
        assertEquals("", srt.findSrt(5500));
    }

    @Test
    public void aFileWithoutLinesOrMissingLeavesTheTrackNotReadyAndDropsTheOldLines() throws Exception {
        write("b.srt", "1\n00:00:00,000 --> 00:00:09,000\nold\n");
        assertTrue(srt.analyseSrtFile(VideoUtils.TRACE_PATH, "b.srt"));
        write("c.srt", "just text\n\n");
        assertFalse(srt.analyseSrtFile(VideoUtils.TRACE_PATH, "c.srt"));
        assertFalse(srt.isTrackReady());
        // After the failed parse, b.srt's block covering 1000 ms is gone, so no stale line is
        // shown.
        assertEquals("", srt.findSrt(1000));

        assertTrue(srt.analyseSrtFile(VideoUtils.TRACE_PATH, "b.srt"));
        // A missing file fails in the same way as a file without any timed lines.
        assertFalse(srt.analyseSrtFile(VideoUtils.TRACE_PATH, "missing.srt"));
        assertFalse(srt.isTrackReady());
        assertEquals("", srt.findSrt(1000));
    }
}

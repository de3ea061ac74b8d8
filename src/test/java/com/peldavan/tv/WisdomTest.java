/*
 * Checks how home's wisdom line comes from the wisdom table: an empty or stale table is fetched
 * and stored, while rows that are still fresh are used without a request. Each start waits for the
 * line and all six rows. A restart leaves with BACK twice and calls newProcess, which clears
 * static state while the table stays, so each row's update time tells whether a request replaced
 * it.
 */
package com.peldavan.tv;

import android.view.KeyEvent;
import android.widget.TextView;

import com.peldavan.tv.model.TableWisdomBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import db.utils.DBUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class WisdomTest extends TvTestCase {

    /** The catalogue holds six wisdom lines. */
    private static final int LINES = 6;

    private static List<TableWisdomBean> rows() {
        return new TableWisdomBean().query(null, null, null, null, null, null);
    }

    /** Starts the app to home and waits for the wisdom line; returns the line shown. */
    private String startAndReadLine() {
        tv.launch();
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        TextView mark = (TextView) tv.top().findViewById(R.id.txt_framework_mark);
        // The wait needs both the text and a full table, so the match below is checked against all
        // six stored rows rather than a table still being filled.
        assertTrue(tv.waitFor(() -> mark.getText().length() > 0 && rows().size() == LINES, 10000));
        String line = mark.getText().toString();
        boolean stored = false;
        for (TableWisdomBean row : rows()) {
            stored |= line.equals(row.getStrContent());
        }
        // The shown line must equal the content of some stored row; the line itself is the failure
        // message.
        assertTrue(line, stored);
        return line;
    }

    private void restart() throws Exception {
        tv.press(KeyEvent.KEYCODE_BACK);
        tv.press(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.waitFor(() -> tv.top() == null, 5000));
        newProcess();
    }

    @Test
    public void emptyTableIsFetchedStoredAndShownAndAFreshOneIsUsedWithoutARequest() throws Exception {
        // The table starts empty, so this first start has to fetch.
        assertEquals(0, rows().size());
        startAndReadLine();
        long fetched = rows().get(0).getLongUpdateTime();
        restart();
        startAndReadLine();
        // A request would have replaced the rows.
        for (TableWisdomBean row : rows()) {
            assertEquals(fetched, row.getLongUpdateTime());
        }
    }

    @Test
    public void linesOlderThanFourDaysAreFetchedAgain() throws Exception {
        startAndReadLine();
        ArrayList<TableWisdomBean> aged = new ArrayList<>(rows());
        // Five days is 5 × 86,400,000 = 432,000,000 ms before now, past the four-day limit the
        // test's name sets.
        long old = System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000;
        for (TableWisdomBean row : aged) {
            row.setLongUpdateTime(old);
        }
        // Dropping and reinserting the aged copies leaves the table holding only rows with the old
        // time.
        DBUtils.drop("tab_wisdom");
        DBUtils.insertAll(aged);
        restart();
        // The app is launched directly, and the wait ends only when the first row carries a new
        // update time.
        tv.launch();
        assertTrue(tv.waitFor(() -> rows().size() == LINES && rows().get(0).getLongUpdateTime() != old, 20000));
        for (TableWisdomBean row : rows()) {
            assertNotEquals(old, row.getLongUpdateTime());
        }
    }
}

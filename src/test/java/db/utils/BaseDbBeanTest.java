/*
 * Exercises the app's table beans under Robolectric: inserts that respect unique columns, upserts
 * by a column, typed queries, dropping a table, and change notifications. token and wisdom build
 * beans with only the fields each test needs. Each test writes through the bean's own insert or
 * DBUtils.insertAll and reads back with query, querySingle or getDataBean. The observer test
 * writes from a worker thread and expects the callbacks to be queued on the listener's main-looper
 * handler, so nothing arrives until that looper is idled.
 */
package db.utils;

import android.os.Handler;
import android.os.Looper;

import com.peldavan.net.bean.Oauth2DataBean;
import com.peldavan.tv.model.TableCourseReadBean;
import com.peldavan.tv.model.TableWisdomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tables the application creates at its start, through the app's own beans. */
@RunWith(RobolectricTestRunner.class)
public class BaseDbBeanTest {

    /**
     * intYearOfBirth is fixed at 1990 so the upsert test can check that an update keeps an int
     * column; update times such as 5_000_000_000 lie beyond the int range and show that long
     * columns are read back whole.
     */
    private static Oauth2DataBean token(String uid, String accessToken, long updateTime) {
        Oauth2DataBean bean = new Oauth2DataBean();
        bean.strUID = uid;
        bean.strAccessToken = accessToken;
        bean.intYearOfBirth = 1990;
        bean.longUpdateTime = updateTime;
        return bean;
    }

    private static TableWisdomBean wisdom(String content) {
        TableWisdomBean bean = new TableWisdomBean();
        bean.setStrContent(content);
        return bean;
    }

    @Test
    public void insertKeepsUniqueColumnsUpsertUpdatesAndQueryReadsTypedRows() {
        TableCourseReadBean read = new TableCourseReadBean();
        read.setStrUniqueID("u#1#s1");
        assertTrue(read.insert(false, null, null));
        // A second insert of the same unique ID returns false, and the row count below stays at 1.
        assertFalse(read.insert(false, null, null));
        assertEquals(1, read.query(null, null, null, null, null, null).size());

        // Upsert by a column: inserts when no row matches, then updates that row.
        assertTrue(token("7", "t1", 5_000_000_000L).insert(true, "strUID", "7"));
        // The same strUID "7" with upsert on makes this an update of the existing row, so the
        // query below finds one row, now holding "t2".
        assertTrue(token("7", "t2", 5_000_000_000L).insert(true, "strUID", "7"));
        assertTrue(token("8", "t3", 6_000_000_000L).insert(true, "strUID", "8"));
        Oauth2DataBean probe = new Oauth2DataBean();
        List<Oauth2DataBean> seven = probe.query(null, "strUID = ?", new String[] {"7"}, null, null, null);
        assertEquals(1, seven.size());
        assertEquals("t2", seven.get(0).getStrAccessToken());
        assertEquals(5_000_000_000L, seven.get(0).getLongUpdateTime());
        assertEquals(1990, seven.get(0).intYearOfBirth);
        // Sorting by longUpdateTime descending makes querySingle return the row with
        // 6_000_000_000, whose uid is "8"; with no matching row it returns null.
        assertEquals("8", ((Oauth2DataBean) probe.querySingle(null, null, null, null, null, "longUpdateTime desc")).getStrUID());
        assertNull(probe.querySingle(null, "strUID = ?", new String[] {"9"}, null, null, null));
    }

    @Test
    public void aTokenRowReadsBackByItsOwnUid() {
        token("7", "t7", 5_000_000_000L).insert(false, null, null);
        token("8", "t8", 6_000_000_000L).insert(false, null, null);
        // getDataBean looks up the row by this bean's own strUID, so the null token and zero time
        // given here play no part.
        assertEquals("t8", token("8", null, 0).getDataBean().getStrAccessToken());
        assertNull(token("9", null, 0).getDataBean());
    }

    @Test
    public void dropEmptiesTheTableForInsertAll() {
        ArrayList<TableWisdomBean> old = new ArrayList<>(List.of(wisdom("a"), wisdom("b"), wisdom("c")));
        DBUtils.insertAll(old);
        DBUtils.drop("tab_wisdom");
        DBUtils.insertAll(new ArrayList<>(List.of(wisdom("d"), wisdom("e"))));
        // After the drop, insertAll still succeeds and only the second batch is present: two rows,
        // ordered by strContent.
        List<TableWisdomBean> rows = new TableWisdomBean().query(null, null, null, null, null, "strContent");
        assertEquals(2, rows.size());
        assertEquals("d", rows.get(0).getStrContent());
        assertEquals("e", rows.get(1).getStrContent());
    }

    @Test
    public void observersHearInsertsAndUpdatesOnTheirHandlerUntilUnregistered() throws Exception {
        List<String> heard = new ArrayList<>();
        TableDataListener<TableWisdomBean> listener = new TableDataListener<TableWisdomBean>(new Handler(Looper.getMainLooper())) {
            @Override
            public void onDataChanged(int type, TableWisdomBean obj) {
                // The worker thread writes, yet each callback must run on the main looper through
                // the listener's handler.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                heard.add(type + " " + obj.getStrContent());
            }
        };
        BaseDbBean.registerContentObserver("tab_wisdom", listener);
        try {
            Thread worker = new Thread(() -> {
                wisdom("x").insert(false, null, null);
                // As the assertion below records, the insert is heard with type 1 and this upsert,
                // which matches the row holding "x", with type 3.
                wisdom("x").insert(true, "strContent", "x");
            });
            worker.start();
            worker.join();
            // join guarantees both writes are finished, yet nothing has been heard, since delivery
            // is posted to the main looper.
            assertTrue(heard.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("1 x", "3 x"), heard);
        } finally {
            BaseDbBean.unregisterContentObserver("tab_wisdom", listener);
        }
        // Once unregistered, this insert reaches no callback, so heard still holds two entries
        // after idling.
        wisdom("y").insert(false, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }
}

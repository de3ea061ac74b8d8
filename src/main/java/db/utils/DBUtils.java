/*
 * Provides two static helpers over the database that BaseDbBean.init opened: one deletes every row
 * of a table, the other inserts beans one by one without updating.
 */
package db.utils;

import java.util.ArrayList;

/**
 * 数据表工具
 */
public class DBUtils {

    /** 清空表中所有数据; 表仍保留, 之后可直接插入 */
    public static void drop(String table) {
        BaseDbBean.db.delete(table, null, null);
    }

    /** 逐条插入 */
    public static void insertAll(ArrayList<? extends BaseDbBean> list) {
        for (BaseDbBean bean : list) {
            bean.insert(false, null, null);
        }
    }
}

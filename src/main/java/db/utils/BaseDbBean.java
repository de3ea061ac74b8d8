/*
 * Maps bean subclasses to SQLite tables by reflection over their annotated instance fields,
 * sharing one static database that init opens. init must run before query or insert, because both
 * use the static db and the table init creates. query builds new instances through the no-arg
 * constructor and copies int, long and String columns into them. insert writes every annotated
 * field and, on success, passes the bean to the listeners registered under that table's name, each
 * through its own Handler.
 */
package db.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据表实体基类: 子类用静态 TABLE_NAME 申明表名, 用 {@link ColumnAnnotation} 申明字段;
 * 字段类型支持 String, int, long.
 */
public abstract class BaseDbBean {

    /** 数据变化类型: 插入 */
    private static final int TYPE_INSERT = 1;
    /** 数据变化类型: 修改 */
    private static final int TYPE_UPDATE = 3;

    private static final String DB_NAME = "peldavan_tv.db";

    /**
     * This handle is shared by every bean class and by DBUtils. It is null until the first init
     * and is replaced only when its path differs from this context's path for DB_NAME.
     */
    static SQLiteDatabase db;

    /**
     * The map is keyed by table name, and it is also the lock for every read and write of the map
     * and of its lists.
     */
    private static final HashMap<String, List<TableDataListener>> listeners = new HashMap<String, List<TableDataListener>>();

    /** 打开应用的数据库(第一次调用时), 并按实体类建表 */
    public static synchronized void init(Context context, Class<? extends BaseDbBean> clazz) {
        // A context whose database path differs reopens the database. Otherwise each init reuses
        // the open handle and only runs its CREATE statement.
        if (db == null || !db.getPath().equals(context.getDatabasePath(DB_NAME).getPath())) {
            db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        // IF NOT EXISTS makes a repeated init harmless for an existing table. A column added to a
        // class later is not added to a table that was already created.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        String sep = "";
        for (Field f : columnFields(clazz)) {
            ColumnAnnotation col = f.getAnnotation(ColumnAnnotation.class);
            // An info of "unique", in any case, becomes a text column with a UNIQUE constraint.
            // Any other info is passed through as the type, so fields with info "integer" and
            // "unique" give "CREATE TABLE IF NOT EXISTS t (id integer, name text UNIQUE)".
            String info = "unique".equalsIgnoreCase(col.info()) ? "text UNIQUE" : col.info();
            sql.append(sep).append(col.column()).append(' ').append(info);
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
    }

    /** 参数同 SQLiteDatabase.query; 返回调用者所属类的列表, 不为null */
    @SuppressWarnings("unchecked")
    public <T extends BaseDbBean> List<T> query(String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        List<T> list = new ArrayList<T>();
        // The table name comes from the runtime class of the receiver, so query must be called on
        // an instance of the bean type wanted.
        Cursor cursor = db.query(tableName(getClass()), columns, selection, selectionArgs, groupBy, having, orderBy);
        try {
            List<Field> fields = columnFields(getClass());
            while (cursor.moveToNext()) {
                // The subclass needs an accessible no-argument constructor. Without one, the
                // reflective exception is wrapped in a RuntimeException.
                BaseDbBean bean = getClass().getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getAnnotation(ColumnAnnotation.class).column());
                    // A column left out of the columns projection leaves its field at the default,
                    // 0 or null.
                    if (index < 0) {
                        continue;
                    }
                    // Fields of any type other than int, long or String are skipped and keep their
                    // defaults.
                    if (f.getType() == int.class) {
                        f.setInt(bean, cursor.getInt(index));
                    } else if (f.getType() == long.class) {
                        f.setLong(bean, cursor.getLong(index));
                    } else if (f.getType() == String.class) {
                        f.set(bean, cursor.getString(index));
                    }
                }
                // The cast is unchecked, so if T does not match the receiver's class, the
                // ClassCastException appears where the caller reads the list.
                list.add((T) bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            // The cursor is closed in finally, so a reflective failure partway through the rows
            // still releases it.
            cursor.close();
        }
        return list;
    }

    /** 同 query, 返回第一条, 没有时返回null */
    public BaseDbBean querySingle(String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        List<BaseDbBean> list = query(columns, selection, selectionArgs, groupBy, having, orderBy);
        // Every matching row is loaded before the first is taken, and no limit is applied, so
        // orderBy decides which row is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * isUpdate为false: 插入一条, 违反UNIQUE约束时返回false;
     * isUpdate为true: 修改 strColumn = strValue 的记录, 没有时插入.
     */
    public boolean insert(boolean isUpdate, String strColumn, String strValue) {
        String table = tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columnFields(getClass())) {
                Object value = f.get(this);
                String column = f.getAnnotation(ColumnAnnotation.class).column();
                // Boxed int and long values go in as numbers. Any other value is stored through
                // toString, and null stays null.
                if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else {
                    values.put(column, value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // With isUpdate, the row matching strColumn = strValue is updated first, and zero changed
        // rows falls through to an insert, so the call acts as an upsert. strColumn is joined into
        // the SQL text, while strValue is bound as an argument.
        if (isUpdate && db.update(table, values, strColumn + " = ?", new String[]{strValue}) > 0) {
            notifyListeners(table, TYPE_UPDATE, this);
            return true;
        }
        // SQLiteDatabase.insert returns -1 when the row is refused, for example on a UNIQUE
        // conflict, and listeners are not told.
        if (db.insert(table, null, values) == -1) {
            return false;
        }
        notifyListeners(table, TYPE_INSERT, this);
        return true;
    }

    /** 监听表数据的插入和修改 */
    public static void registerContentObserver(String table, TableDataListener listener) {
        // The same listener can be added twice and is then posted to twice per change.
        // unregisterContentObserver removes one occurrence at a time.
        synchronized (listeners) {
            List<TableDataListener> list = listeners.get(table);
            if (list == null) {
                list = new ArrayList<TableDataListener>();
                listeners.put(table, list);
            }
            list.add(listener);
        }
    }

    public static void unregisterContentObserver(String table, TableDataListener listener) {
        synchronized (listeners) {
            List<TableDataListener> list = listeners.get(table);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    private static void notifyListeners(String table, int type, BaseDbBean bean) {
        List<TableDataListener> list;
        synchronized (listeners) {
            list = listeners.get(table);
            if (list == null) {
                return;
            }
            // The list is copied under the lock and posted to outside it, so a listener that
            // registers or unregisters meanwhile does not disturb this loop.
            list = new ArrayList<TableDataListener>(list);
        }
        for (TableDataListener listener : list) {
            listener.post(type, bean);
        }
    }

    static String tableName(Class<?> clazz) {
        try {
            // This reads a public static TABLE_NAME through getField, so the field may be
            // inherited. A class without that field fails with a RuntimeException.
            return (String) clazz.getField("TABLE_NAME").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static List<Field> columnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // getDeclaredFields sees only the class's own fields, so annotated fields of a superclass
        // are not mapped. Column order in CREATE TABLE follows whatever order reflection returns.
        for (Field f : clazz.getDeclaredFields()) {
            if (f.isAnnotationPresent(ColumnAnnotation.class) && !Modifier.isStatic(f.getModifiers())) {
                // setAccessible lets private annotated fields be read and written by query and
                // insert.
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}

/*
 * Passes BaseDbBean's insert and update notices onto the Handler's thread. post queues a Runnable
 * that calls onDataChanged with the bean cast to T.
 */
package db.utils;

import android.os.Handler;

/**
 * 数据表变化监听, 回调在构造时传入的Handler所在线程执行.
 *
 * @param <T> 表对应的实体类
 */
public abstract class TableDataListener<T> {

    private final Handler handler;

    public TableDataListener(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param type 1 插入, 3 修改
     * @param obj  插入或修改的实体
     */
    public abstract void onDataChanged(int type, T obj);

    @SuppressWarnings("unchecked")
    void post(final int type, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast is unchecked, so a bean of another class fails only when onDataChanged
                // uses it, on the handler thread.
                onDataChanged(type, (T) obj);
            }
        });
    }
}

/*
 * Callback that reports the current menu style as an int.
 */
package com.peldavan.tv.interfaces.callback;

public interface MenuStyleCallback {

    /**
     * 当前菜单类别回调
     */
    public void onMenuChange(int menuStyle);

}

/*
 * Lets an adapter report which item MyRecyclerView should draw on top of the others.
 */
package com.peldavan.tv.view;

public interface RVBaseAdapterInterf {
    public int getCurrentItem();
}

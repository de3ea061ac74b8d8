/*
 * Stores text content with a long update time in tab_wisdom through BaseDbBean's annotated field
 * mapping; the four accessors only read and write the two public fields.
 */
package com.peldavan.tv.model;

import db.utils.BaseDbBean;
import db.utils.ColumnAnnotation;

import java.io.Serializable;

public class TableWisdomBean extends BaseDbBean implements Serializable {

    public static final String TABLE_NAME = "tab_wisdom";
    public static final String COLUMN_CONTENT = "strContent";
    public static final String COLUMN_UPDATE_TIME = "longUpdateTime";

    @ColumnAnnotation(column = COLUMN_CONTENT)
    public String strContent;

    /**
     * info "Long" maps this column to a long, as it does for the time columns of the course sync
     * table.
     */
    @ColumnAnnotation(column = COLUMN_UPDATE_TIME, info = "Long")
    public long longUpdateTime;

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public void setLongUpdateTime(long longUpdateTime) {
        this.longUpdateTime = longUpdateTime;
    }

    public String getStrContent() {
        return strContent;
    }

    public long getLongUpdateTime() {
        return longUpdateTime;
    }


}

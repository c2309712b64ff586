// Stand-in for LitePal's LitePalSupport (not served by any registry): entity base class with save/delete.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private long rowId;

    public boolean save() {
        long id = LitePal.insert(this);
        if (id == -1) {
            return false;
        }
        rowId = id;
        return true;
    }

    public int delete() {
        if (rowId <= 0) {
            return 0;
        }
        int count = LitePal.deleteRow(getClass(), rowId);
        rowId = 0;
        return count;
    }

    public void setRowId(long id) {
        rowId = id;
    }
}

// Stand-in for the CWAC provider library's cursor wrapper, which no registry here serves. It hands on
// the FileProvider's cursor as it is.
package com.commonsware.cwac.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

public class LegacyCompatCursorWrapper extends CursorWrapper {
    public LegacyCompatCursorWrapper(Cursor cursor) {
        super(cursor);
    }
}

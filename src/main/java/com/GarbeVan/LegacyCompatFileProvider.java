/*
 * A FileProvider whose query passes every Cursor from the standard FileProvider query through
 * LegacyCompatCursorWrapper before returning it.
 */
package com.GarbeVan;

import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.commonsware.cwac.provider.LegacyCompatCursorWrapper;

public class LegacyCompatFileProvider extends FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor result=
                super.query(uri, projection, selection, selectionArgs,
                        sortOrder);

        return(new LegacyCompatCursorWrapper(result));
    }
}

package com.Talvatro.android.applications.baby;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.util.Date;

// Finds the day a picked image was taken, from the media store's DATE_TAKEN column. Gives null when the
// media store has no date for it.
public class DateUtil {

    /**
     * Before API 19 the picker hands back a media store content URI, so it is queried as given,
     * with no selection.
     */
    public static Date getDateFromURI_API11to18(Context context, Uri contentUri)
    {
        return getDateTaken(context, contentUri, null, null);
    }

    // The picker of API 19 and later returns a document URI whose id is "image:<row id>".
    public static Date getDateFromURI_API19(Context context, Uri uri)
    {
        // Takes the row id after the colon: "image:42" gives "42". An id without a colon makes [1]
        // throw.
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        return getDateTaken(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media._ID + "=?", new String[] { id });
    }

    private static Date getDateTaken(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        String[] column = { MediaStore.Images.Media.DATE_TAKEN };
        Cursor cursor = context.getContentResolver().query(uri, column, selection, selectionArgs, null);
        Date date = null;
        // A row whose date is null gives null instead of whatever getLong makes of it.
        if (cursor.moveToFirst() && !cursor.isNull(0))
        {
            // DATE_TAKEN holds milliseconds since the epoch, as Date expects.
            date = new Date(cursor.getLong(0));
        }
        cursor.close();
        return date;
    }
}

package com.Talvatro.android.applications.baby;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

// Finds the file path of a picked image, from the media store's DATA column.
public class RealPathUtil {

    /**
     * Below API 19 the picker hands back a media store content URI, whose own row carries DATA, so
     * no selection is needed.
     */
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri)
    {
        return getPath(context, contentUri, null, null);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri)
    {
        return getPath(context, contentUri, null, null);
    }

    // The picker of API 19 and later returns a document URI whose id is "image:<row id>".
    public static String getRealPathFromURI_API19(Context context, Uri uri)
    {
        // "image:42" gives "42", the _id of the row to read. An id without a colon makes [1]
        // throw.
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        return getPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media._ID + "=?", new String[] { id });
    }

    private static String getPath(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        String[] column = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, column, selection, selectionArgs, null);
        String path = null;
        // No matching row leaves the path null.
        if (cursor.moveToFirst())
        {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }
}

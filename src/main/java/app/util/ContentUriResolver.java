package app.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Provides utility methods to retrieve information about a content provider URI.
 * Allows extraction of the file path stored in the content provider for the URI.
 */
public abstract class ContentUriResolver {

    /**
     * Returns the file path stored in the "_data" column for the URI, or the URI's own path
     * if it cannot be read.
     *
     * @param activity Activity used to query the content provider
     * @param uri      content URI to resolve
     *
     * @return The file path of the URI in the content provider.
     */
    public static String getRealPathFromUri(Activity activity, Uri uri) {
        System.out.println(uri);
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is requested; loadInBackground runs the query synchronously on the
        // calling thread, so this blocks its caller.
        Cursor cursor = new CursorLoader(activity, uri, proj, null, null, null)
                .loadInBackground();
        // A null cursor, a missing column or an empty result all throw inside this block and end
        // in the uri.getPath() fallback.
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String data = cursor.getString(column_index);
            return data;
        } catch (Exception e) {
            // If the path cannot be read from the provider, fall back to the Uri's own path
            return uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Same as getRealPathFromUri. */
    public static String getPath(Activity activity, Uri uri) {
        return getRealPathFromUri(activity, uri);
    }
}

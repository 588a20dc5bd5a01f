/*
 * Static utilities for audio files: listing music entries in shared external storage as content
 * Uris, resolving a Uri to a file path, creating empty temporary audio files in the app's external
 * files area, and copying a stream into a file. The methods share no state and need no call order.
 * Each works only from the Context, Uri or stream passed in. Failures in the two query methods are
 * logged and turned into an empty or null result. The file methods pass IOException on to the
 * caller.
 */
package viji.one43developer.complaintbooking.helper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {
    private static final String TAG = "MediaStoreHelper";

    /**
     * Returns an empty list, never null, when the query gives no cursor or throws; the error is
     * only logged.
     */
    public static List<Uri> getAudioFileUris(Context context) {
        List<Uri> audioFileUris = new ArrayList<>();

        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATE_ADDED
        };

        // Keeps only rows whose IS_MUSIC column is non-zero, so audio not flagged as music is left
        // out.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        try {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    null
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            id
                    );
                    audioFileUris.add(contentUri);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error querying MediaStore for audio files: " + e.getMessage());
        }

        return audioFileUris;
    }


    /**
     * On API 29 and above, reads the DATA column for the Uri and returns null if no row matches or
     * the query throws. Below 29, it returns the Uri's own path segment without any query. The
     * result is logged either way.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For Android 10 (Q) and above, use ContentResolver to get the file path
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor even when reading a column throws.
            try (Cursor cursor = context.getApplicationContext().getContentResolver().query(uri, projection, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    filePath = cursor.getString(columnIndex);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error getting file path from Uri: " + e.getMessage());
            }
        } else {
            // For Android versions below 10, use the Uri path directly
            filePath = uri.getPath();
        }
        Log.i("FILEPATH", String.valueOf(filePath));
        return filePath;
    }


    /**
     * Creates an empty file named audio_, a generated middle part, then .aac. If
     * getExternalFilesDir returns null, File.createTempFile falls back to the system temp
     * directory.
     */
    public static File createTempFile(Context context) throws IOException {
        File outputDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return File.createTempFile("audio_", ".aac", outputDir);
    }

    public static File createTempmp4File(Context context) throws IOException {
        File outputDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // From API 31 the file goes under Recordings instead of Documents; on older versions it
        // stays in Documents.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            outputDir = context.getExternalFilesDir(Environment.DIRECTORY_RECORDINGS);
        }
        return File.createTempFile("audio_", ".m4a", outputDir);
    }

    /**
     * Copies in 8 KB chunks until read returns -1. The output file is truncated first and closed
     * at the end, but the input stream is left open for the caller.
     */
    public static void copyInputStreamToFile(InputStream inputStream, File outputFile) throws IOException {
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                // Writes only length bytes, since a read, above all the last one, may fill the
                // buffer only in part.
                outputStream.write(buffer, 0, length);
            }
        }
    }
}

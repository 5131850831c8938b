/*
 * Saves a bitmap as a PNG through MediaStore: a row is inserted with a name and MIME type, then
 * the compressed bitmap is streamed to the returned URI. Errors are thrown to the caller.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * 截图存入相册
 */
public class ScreenshotUtils {

    public static void saveImageToGallery(Activity activity, Bitmap bitmap) throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond time in the name keeps successive saves from sharing one name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "xinxin_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream out = resolver.openOutputStream(uri);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The finally closes the stream even when compress throws.
            out.close();
        }
    }
}

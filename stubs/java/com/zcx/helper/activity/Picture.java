// Part of the stand-in for the picture activities of the app's outside base framework (no registry serves it):
// the camera or album intent, the file path of the answer, and the optional crop step.
package com.zcx.helper.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Picture {

    private static final int CAMERA = 0x7a01, ALBUM = 0x7a02, CROP = 0x7a03;

    ImageView pivot;
    private File source;
    private File cropped;

    void camera(Activity activity, ImageView pivot, String folder) {
        this.pivot = pivot;
        source = newFile(folder);
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(source)), CAMERA);
    }

    void album(Activity activity, ImageView pivot) {
        this.pivot = pivot;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), ALBUM);
    }

    /** The path of the picture for resultPhotoPath, or null when there is none (yet). */
    String result(Activity activity, int request, int result, Intent data, String folder, boolean crop) {
        if (request == CROP) {
            // No cropped picture came back: the uncropped one serves.
            return result == Activity.RESULT_OK && cropped.length() > 0 ? cropped.getPath() : source.getPath();
        }
        if (result != Activity.RESULT_OK || (request != CAMERA && request != ALBUM)) {
            return null;
        }
        try {
            if (request == ALBUM) {
                source = file(activity, data.getData(), folder);
            }
        } catch (Exception e) {
            Log.w("Picture", "album picture not read", e);
            return null;
        }
        if (!crop) {
            return source.getPath();
        }
        cropped = newFile(folder);
        try {
            activity.startActivityForResult(new Intent("com.android.camera.action.CROP")
                    .setDataAndType(Uri.fromFile(source), "image/*").putExtra("crop", "true")
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)), CROP);
            return null;
        } catch (ActivityNotFoundException e) {
            return source.getPath();
        }
    }

    /** The file behind a picked picture: its DATA column, else a copy of its stream in the camera folder. */
    private static File file(Activity activity, Uri uri, String folder) throws IOException {
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return new File(c.getString(0));
            }
        } catch (RuntimeException e) {
            Log.w("Picture", "no DATA column for " + uri, e);
        }
        File f = newFile(folder);
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return f;
    }

    private static File newFile(String folder) {
        File dir = new File(folder);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}

// Stand-in for com.zcx.helper.activity.AppPictureV4Activity of the app's outside base framework (no registry
// serves it): the support-library twin of AppPictureActivity (camera or album, then resultPhotoPath; no crop).
package com.zcx.helper.activity;

import android.content.Intent;
import android.widget.ImageView;

public abstract class AppPictureV4Activity extends AppV4Activity {

    private final Picture picture = new Picture();

    /** Takes a photo into a new file under getCameraAbsolutePath(). */
    public void startCamera(ImageView pivot) {
        picture.camera(this, pivot, getCameraAbsolutePath());
    }

    public void startAlbum(ImageView pivot) {
        picture.album(this, pivot);
    }

    /** The folder the photos are written to. */
    protected abstract String getCameraAbsolutePath();

    /** The picture's file; pivot is the view given to startCamera or startAlbum. */
    protected abstract void resultPhotoPath(ImageView pivot, String file_path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = picture.result(this, requestCode, resultCode, data, getCameraAbsolutePath(), false);
        if (path != null) {
            resultPhotoPath(picture.pivot, path);
        }
    }
}

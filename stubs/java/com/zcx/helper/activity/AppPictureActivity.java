// Stand-in for com.zcx.helper.activity.AppPictureActivity of the app's outside base framework (no registry
// serves it): a plain Activity that takes a picture from the camera or the album, crops it when getCrop says so,
// and hands its file path to resultPhotoPath; with the activity as context and the app-wide callback registry.
package com.zcx.helper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.app.AppException;

public abstract class AppPictureActivity extends Activity {

    protected Context context = this;

    private final Picture picture = new Picture();

    public void setAppCallBack(AppCallBack callBack) {
        AppApplication.INSTANCE.setAppCallBack(getClass(), callBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) throws AppException {
        return AppApplication.INSTANCE.getAppCallBack(cls);
    }

    /** Takes a photo into a new file under getCameraAbsolutePath(). */
    public void startCamera(ImageView pivot) {
        picture.camera(this, pivot, getCameraAbsolutePath());
    }

    public void startAlbum(ImageView pivot) {
        picture.album(this, pivot);
    }

    /** The folder the photos are written to. */
    protected abstract String getCameraAbsolutePath();

    protected Crop getCrop() {
        return new Crop();
    }

    /** The picture's file; pivot is the view given to startCamera or startAlbum. */
    protected abstract void resultPhotoPath(ImageView pivot, String file_path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = picture.result(this, requestCode, resultCode, data, getCameraAbsolutePath(), getCrop().crop);
        if (path != null) {
            resultPhotoPath(picture.pivot, path);
        }
    }

    public static class Crop {
        boolean crop;

        public Crop setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }
    }
}

/*
 * Loads every picture path from the media store once, newest first, and lists them with
 * thumbnails; the list's own check state holds the selection. Done collects the checked paths in
 * list order. The camera path saves one photo to the cache and returns it alone. Both paths end in
 * result(), which sets the reply and finishes.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.squareup.picasso.Picasso;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 选择图片: lists the device's pictures. In: show_camera, max_select_count, select_count_mode
 * (1 = several) and position. Out: select_result (the chosen paths) and position, echoed.
 */
public class MultiImageSelectorActivity extends BaseActivity {

    private ListView lv_picture;
    /**
     * Paths in the order the media store returned them. List positions index into this list, and
     * the done handler relies on that.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Upper bound on checked rows, 9 when the caller gives none.
     */
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        setTitleName("选择图片");
        setFunctionName("完成");
        findViewById(R.id.tv_function).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_camera).setVisibility(getIntent().getBooleanExtra("show_camera", false) ? View.VISIBLE : View.GONE);
        max = getIntent().getIntExtra("max_select_count", 9);

        // Only the file path column is asked for, sorted by DATE_ADDED descending, so the newest
        // picture is row 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty and the list shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        lv_picture = (ListView) findViewById(R.id.lv_picture);
        // Any mode other than 1 gives single choice; with no extra, the default 1 gives multiple
        // choice.
        lv_picture.setChoiceMode(getIntent().getIntExtra("select_count_mode", 1) == 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        lv_picture.setAdapter(new ArrayAdapter<String>(context, R.layout.item_multi_image, R.id.tv_path, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only freshly inflated rows are scaled; a recycled row was scaled when it was
                // first made.
                if (convertView == null) {
                    BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
                }
                Picasso.with(context).load(new File(getItem(position))).into((ImageView) view.findViewById(R.id.img_picture));
                return view;
            }
        });
        lv_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list updates its check state before calling this listener, so the count
                // already includes the tap. With max 9, a tenth check makes the count 10, and that
                // row is unchecked again.
                if (lv_picture.getCheckedItemCount() > max) {
                    lv_picture.setItemChecked(position, false);
                    UtilToast.show(context, "最多选择" + max + "张图片");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_function:
                ArrayList<String> result = new ArrayList<>();
                // Positions never checked read as false, so the loop over all paths keeps only the
                // checked ones, in list order.
                SparseBooleanArray checked = lv_picture.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        result.add(paths.get(i));
                    }
                }
                result(result);
                break;
            case R.id.tv_camera:
                // Request code 1 is what onActivityResult matches.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                break;
        }
    }

    /**
     * The camera hands back a small bitmap; it is saved as a file and returned as the only path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Named by the current time in milliseconds, so each capture gets its own file in the
            // app cache.
            File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                ArrayList<String> result = new ArrayList<>();
                result.add(file.getAbsolutePath());
                result(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The caller's position extra is echoed unchanged, or -1 when none was sent.
     */
    private void result(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result)
                .putExtra("position", getIntent().getIntExtra("position", -1)));
        finish();
    }
}

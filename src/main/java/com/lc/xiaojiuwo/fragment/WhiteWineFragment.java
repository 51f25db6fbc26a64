/*
 * Lists the attribute groups that GetClassifyRight returns for the classify id stored in
 * preferences. onCreateView builds the list, copies the stored cid into the shared request and
 * runs it. The callback clears the rows on type 0, appends the new ones and notifies the adapter.
 * The static refreshCIdListener is set on each view creation so that other code can rerun the
 * request after the stored cid changes.
 */
package com.lc.xiaojiuwo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.AttributeListAdapter;
import com.lc.xiaojiuwo.conn.GetClassifyRight;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AdaptListView;

import java.util.ArrayList;
import java.util.List;

public class WhiteWineFragment extends AppV4Fragment {
    private View view;
    private AdaptListView lv_big_list;
    private AttributeListAdapter attributeListAdapter;
    private List<GetClassifyRight.ClassifyList> attributeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_white_wine, null));
        initView(view);
        getClassifyRight.cid = BaseApplication.BasePreferences.readCId();
        getClassifyRight.execute(getContext());
        // The listener is assigned after the first request starts; before any view exists the
        // static field is null.
        refreshCIdListener=new RefreshCIdListener() {
            @Override
            public void refresh() {
                getClassifyRight.cid = BaseApplication.BasePreferences.readCId();
                getClassifyRight.execute(getContext());
            }
        };
            return view;
    }

    private void initView(View view) {
        lv_big_list = (AdaptListView) view.findViewById(R.id.lv_big_list);
        lv_big_list.setFocusable(false);
        // The adapter holds attributeList itself, so the callback changes that list in place.
        attributeListAdapter = new AttributeListAdapter(getContext(), attributeList);
        lv_big_list.setAdapter(attributeListAdapter);

    }
    public static RefreshCIdListener refreshCIdListener ;
    /**
     * This inner class is not static, so each instance belongs to a WhiteWineFragment, as the one
     * made in onCreateView does.
     */
    public abstract class RefreshCIdListener{
        public abstract void refresh();
    }
    /**
     * The request is built with an empty cid; onCreateView and refresh write the stored cid before
     * every execute.
     */
    private GetClassifyRight getClassifyRight = new GetClassifyRight("", new AsyCallBack<GetClassifyRight.RightInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetClassifyRight.RightInfo info) throws Exception {
            if (type == 0) {
                attributeList.clear();
            }
            attributeList.addAll(info.classifyList);
            attributeListAdapter.notifyDataSetChanged();

        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failure only shows the message; the list keeps its earlier rows.
            UtilToast.show(getContext(), toast);
        }

    });

}

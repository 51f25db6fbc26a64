/*
 * Shows a grid of entries loaded by a GetClassifyRight request built with "1", and opens
 * OneKeyWebActivity for a tapped entry, passing its id as "aid" along with its title. The adapter
 * and the request callback share one list: each response is written into it and the adapter is
 * notified, with a type 0 response replacing the contents and other types appending. Refresh
 * re-runs the same request.
 */
package com.lc.xiaojiuwo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.OneKeyWebActivity;
import com.lc.xiaojiuwo.adapter.OneKeyAdapter;
import com.lc.xiaojiuwo.conn.GetClassifyRight;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.AdaptGridView;

import java.util.ArrayList;
import java.util.List;

public class OneKeyChooseFragment extends AppV4Fragment {
    private View view;
    private AdaptGridView gv_onekey;
    private List<GetClassifyRight.BrindList> list = new ArrayList<>();
    private OneKeyAdapter oneKeyAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_onekey, null));
        initView(view);
        // initView has to run first, because onSuccess notifies oneKeyAdapter, which initView
        // creates.
        getClassifyRight.execute(getContext());
        setAppCallBack(new CallBack());
        return view;
    }

    private void initView(View view) {
        gv_onekey = (AdaptGridView) view.findViewById(R.id.gv_onekey);
        oneKeyAdapter = new OneKeyAdapter(getContext(), list);
        gv_onekey.setAdapter(oneKeyAdapter);

        gv_onekey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getContext(), OneKeyWebActivity.class)
                        .putExtra("aid", list.get(position).id)
                        .putExtra("title", list.get(position).title));
            }
        });
    }

    public class CallBack implements AppCallBack {
        public void Refresh() {
            getClassifyRight.execute(getContext());
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when onCreateView executes it.
     */
    private GetClassifyRight getClassifyRight = new GetClassifyRight("1", new AsyCallBack<GetClassifyRight.RightInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetClassifyRight.RightInfo info) throws Exception {
            if (type == 0) {
                // Without this clear, a reload would add every entry a second time.
                list.clear();
            }
            list.addAll(info.brindList);
            oneKeyAdapter.notifyDataSetChanged();

        }
    });
}

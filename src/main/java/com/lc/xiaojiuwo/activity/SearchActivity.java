/*
 * Search screen that loads hot keywords and the user's search history through getSearchList, shows
 * the history in a list and the hot keywords as tappable tags, and sends each chosen keyword to
 * SearchResultActivity with search set to "1". onCreate builds the views and then starts the first
 * fetch. getSearchList's callback fills the two shared lists and the adapters. Clearing history
 * runs getDelHistory, and its success triggers a fresh fetch. The registered CallBack lets other
 * code ask this screen to reload.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.LvSearchAdapter;
import com.lc.xiaojiuwo.conn.GetDelHistory;
import com.lc.xiaojiuwo.conn.GetSearchList;
import com.lc.xiaojiuwo.flowlayout.FlowLayout;
import com.lc.xiaojiuwo.flowlayout.TagAdapter;
import com.lc.xiaojiuwo.flowlayout.TagFlowLayout;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//搜索页
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_search;
    private ImageView img_back;
    private LinearLayout ll_clear_history;
    private TagFlowLayout mFlowLayout;
    private ListView lv_history;
    private LvSearchAdapter lvSearchAdapter;
    private EditText et_search;
    /**
     * The tag adapter built in getSearchList's callback reads this list. New results are appended
     * to it, so RefreshList and the clear-history tap empty it before a reload.
     */
    private List<GetSearchList.HotList> hotList =new ArrayList<>();
    /**
     * lvSearchAdapter holds this same list by reference, so changes here followed by
     * notifyDataSetChanged update the shown rows; the item click handler also indexes it by
     * position.
     */
    private List<GetSearchList.HistoryList> historyList =new ArrayList<>();
    private LinearLayout ll_history;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        // The uid is read before the first fetch so the list request carries the current user; the
        // delete request gets its uid here too, ahead of any tap on clear history, and RefreshList
        // gives both the current uid again.
        getSearchList.uid = BaseApplication.BasePreferences.readUID();
        getSearchList.execute(context);
        getDelHistory.uid = BaseApplication.BasePreferences.readUID();
        // Registers CallBack so other code can reach RefreshList on this screen.
        setAppCallBack(new CallBack());
    }

    private void initView() {
        iv_search =(ImageView)findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        img_back =(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        lv_history =(ListView)findViewById(R.id.lv_history);
        lv_history.setDividerHeight(1);
        lv_history.setDivider(getResources().getDrawable(R.drawable.divider_order));
        lv_history.setFocusable(false);
        et_search =(EditText)findViewById(R.id.et_search);
        et_search.setSelection(et_search.getText().toString().length());//让光标到最右边
        ll_clear_history =(LinearLayout)findViewById(R.id.ll_clear_history);
        ll_clear_history.setOnClickListener(this);
        ll_history =(LinearLayout)findViewById(R.id.ll_history);
        lvSearchAdapter =new LvSearchAdapter(context,historyList);
        lv_history.setAdapter(lvSearchAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The keyword is the tapped tag's own text: hotList may already be cleared for a
                // reload while the old tags are still shown.
                startActivity(new Intent(context,SearchResultActivity.class)
                        .putExtra("keyword",((TextView) view).getText().toString()).putExtra("search","1"));
                return true;
            }
        });
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword is the title of the tapped history entry, read from the same list
                // the adapter displays.
                startActivity(new Intent(context,SearchResultActivity.class)
                        .putExtra("keyword",historyList.get(position).title).putExtra("search","1"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_search:
                // Blank or whitespace-only input shows a toast instead of searching. Non-blank
                // input is sent untrimmed, so " wine " keeps its spaces.
                if(et_search.getText().toString().trim().equals("")){
                    UtilToast.show(context,"请输入商品");
                }else {
                    startActivity(new Intent(this, SearchResultActivity.class)
                            .putExtra("keyword", et_search.getText().toString()).putExtra("search", "1"));
                }
                break;
            case R.id.ll_clear_history:
                // The server delete runs asynchronously. The local lists are emptied and the
                // history block is hidden at once; getDelHistory's success then fetches again.
                getDelHistory.execute(context);
                hotList.clear();
                historyList.clear();
                ll_history.setVisibility(View.GONE);
                break;
        }
    }
    private GetSearchList getSearchList =new GetSearchList(new AsyCallBack<GetSearchList.SearchInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetSearchList.SearchInfo searchInfo) throws Exception {
            // Type 0 replaces the history; any other type appends to the entries already there.
            if(type ==0){
                historyList.clear();
            }
            historyList.addAll(searchInfo.historyList);
            lvSearchAdapter.notifyDataSetChanged();
            // The history block is shown only to a logged-in user with at least one entry. It is
            // hidden when the user is logged out or the list is empty.
            if(BaseApplication.BasePreferences.getIsLogin()&&historyList.size()!=0){
                ll_history.setVisibility(View.VISIBLE);
            }else if(BaseApplication.BasePreferences.getIsLogin()&&historyList.size()==0){
                ll_history.setVisibility(View.GONE);
            }else if(!BaseApplication.BasePreferences.getIsLogin()){
                ll_history.setVisibility(View.GONE);
            }
            // Hot keywords are always appended here, so the list is cleared before each re-fetch
            // to avoid doubled tags.
            hotList.addAll(searchInfo.hotList);
            final LayoutInflater mInflater = LayoutInflater.from(context);
            final TagFlowLayout mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
            // A new TagAdapter is set on every success, which rebuilds all tags from hotList. Each
            // tag inflates R.layout.tv without attaching it and shows the keyword's title; the tag
            // click handler searches for that text.
            mFlowLayout.setAdapter(new TagAdapter<GetSearchList.HotList>(hotList) {
                @Override
                public View getView(FlowLayout parent, int position, GetSearchList.HotList o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                           mFlowLayout, false);
                    tv.setText(o.title);
                    return tv;
                }
            });
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(context,toast);
        }
    });
    /**
     * Deleting history shows the server's message, then re-fetches the lists, so the reload
     * comes after the delete.
     */
    private GetDelHistory getDelHistory =new GetDelHistory(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(context,toast);
            getSearchList.execute(context);

        }
    });
    public class CallBack implements AppCallBack{
        /**
         * hotList is cleared first because the success callback appends to it.
         */
        public void RefreshList() {
            hotList.clear();
            getSearchList.uid=BaseApplication.BasePreferences.readUID();
            getDelHistory.uid=getSearchList.uid;
            getSearchList.execute(context);
            // When there is history, a fresh adapter is set over the emptied list, so the old rows
            // vanish at once. The fetch started above then refills historyList, which the new
            // adapter shares.
            if(!historyList.isEmpty()){
                lvSearchAdapter =new LvSearchAdapter(context,historyList);
                historyList.clear();
                lv_history.setAdapter(lvSearchAdapter);
                lvSearchAdapter.notifyDataSetChanged();
            }
        }
    }
}

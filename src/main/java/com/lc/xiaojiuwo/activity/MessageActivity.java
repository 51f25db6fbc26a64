/*
 * Shows the user's messages in a list loaded one page at a time. One GetMessageIndex instance
 * serves every load: onCreate sets the uid and loads, a pull-down reloads page 1 and replaces the
 * list, and scrolling to the end loads the next page and appends. Each response is kept in info,
 * whose page and totalpage stop loading at the last page. Tapping a message opens
 * MessageDetailsActivity with its title, year, month and content as extras.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.MessageAdapter;
import com.lc.xiaojiuwo.conn.GetMessageIndex;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息
 **/

public class MessageActivity extends BaseActivity {

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private PullToRefreshListView lv_message;
	private MessageAdapter messageAdapter;
	private List<GetMessageIndex.MessageList> list_message = new ArrayList<>();
	private int page = 1;
	/**
	 * Latest response; null until the first load succeeds.
	 */
	private GetMessageIndex.MessageInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		setTitleName("消息");
		initView();
		// The uid must be set before the first execute, which sends it.
		getMessageIndex.uid = BaseApplication.BasePreferences.readUID();
		getMessageIndex.execute(this);
	}

	/**
	 * Field initializers run in order, so page is already 1 here; the callbacks use views that
	 * initView sets before the first execute.
	 */
	private GetMessageIndex getMessageIndex = new GetMessageIndex(page, new AsyCallBack<GetMessageIndex.MessageInfo>() {

		@Override
		public void onSuccess(String toast, int what, GetMessageIndex.MessageInfo info) throws Exception {
			// what 0 comes from the pull-down and replaces the list; what 1 from loading more and
			// appends.
			if (what == 0) {
				list_message.clear();
			}
			MessageActivity.this.info = info;
			list_message.addAll(info.messageList);
			messageAdapter.notifyDataSetChanged();
		}

		@Override
		public void onEnd(String toast, int what) throws Exception {
			// Both indicators are completed whichever gesture started the request.
			lv_message.onPullUpRefreshComplete();
			lv_message.onPullDownRefreshComplete();
			setLastUpdateTime();
		}
	});

	private void initView() {
		lv_message = (PullToRefreshListView) findViewById(R.id.lv_message);
		lv_message.getRefreshableView().setVerticalScrollBarEnabled(false);
		lv_message.setPullRefreshEnabled(true);
		// More pages load when the list is scrolled to its end, not by pulling up.
		lv_message.setScrollLoadEnabled(true);
		lv_message.setPullLoadEnabled(false);
		lv_message.getRefreshableView().setDivider(null);
		messageAdapter = new MessageAdapter(context, list_message);
		lv_message.getRefreshableView().setAdapter(messageAdapter);
		lv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMessageIndex.page = 1;
				getMessageIndex.execute(context, false, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stops before any load or on the last page, e.g. page 2 of totalpage 2, resetting
				// the indicators since no request will call onEnd.
				if (null == info || info.page >= info.totalpage) {
					Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
					lv_message.onPullUpRefreshComplete();
					lv_message.onPullDownRefreshComplete();
					return;
				}
				// Requests the page after the one the server last returned.
				getMessageIndex.page = info.page + 1;
				getMessageIndex.execute(context, false, 1);
			}
		});
		lv_message.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The details screen gets the message fields as extras instead of loading them
				// again.
				startActivity(new Intent(MessageActivity.this,MessageDetailsActivity.class)
						.putExtra("title",list_message.get(position).title)
						.putExtra("year",list_message.get(position).year)
						.putExtra("month",list_message.get(position).month)
						.putExtra("content",list_message.get(position).content));
			}
		});
	}

	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_message.setLastUpdatedLabel(text);
	}
}

/*
 * Shows one message using the title, year, month and content passed as intent extras by the
 * message list.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * 消息详情
 **/

public class MessageDetailsActivity extends BaseActivity {

	private TextView tv_message_title, tv_message_time, tv_message_content;
	private String id;
	private String title;
	private String year;
	private String month;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_details);
		setTitleName("消息详情");
		title=getIntent().getStringExtra("title");
		year=getIntent().getStringExtra("year");
		month=getIntent().getStringExtra("month");
		content=getIntent().getStringExtra("content");
		initView();
	}

	private void initView() {
		tv_message_title = (TextView) findViewById(R.id.tv_message_title);
		tv_message_time = (TextView) findViewById(R.id.tv_message_time);
		tv_message_content = (TextView) findViewById(R.id.tv_message_content);
		tv_message_title.setText(title);
		// A missing year or month shows as "null", since string concatenation turns null into that
		// text.
		tv_message_time.setText(year+"."+month);
		tv_message_content.setText(content);
	}
}

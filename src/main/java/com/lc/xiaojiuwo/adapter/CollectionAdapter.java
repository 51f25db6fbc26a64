/*
 * Lists collected goods with title, price and picture, and, when the stored tag allows it, a
 * delete button on each row. Tapping the button reads the row index from the button's tag and
 * sends a GetCollectEdit request for that item's id. Once the request reports success, the item is
 * dropped from the list and the views refresh. The list is the caller's own, so whoever passed it
 * in sees the removal.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetCollectEdit;
import com.lc.xiaojiuwo.conn.GetMyCollect;
import com.squareup.picasso.Picasso;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and changed here by deletions, so the caller's list shrinks along with the
     * rows.
     */
    private List<GetMyCollect.CollectList> collectionList=new ArrayList<>();

    public CollectionAdapter(Context context, List<GetMyCollect.CollectList> collectionList) {
        this.context = context;
        this.collectionList = collectionList;
    }

    @Override
    public int getCount() {
        return collectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return collectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after a deletion the rows below move up and take new ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_collection,null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder=new ViewHolder();
            viewHolder.tv_collection_title=(TextView)convertView.findViewById(R.id.tv_collection_title);
            viewHolder.tv_collection_price=(TextView)convertView.findViewById(R.id.tv_collection_price);
            viewHolder.img_collection=(ImageView)convertView.findViewById(R.id.img_collection);
            viewHolder.img_close=(ImageView)convertView.findViewById(R.id.img_close);
            viewHolder.rl_close=(RelativeLayout) convertView.findViewById(R.id.rl_close);
            //标记为"2"时显示删除按钮
            if (BaseApplication.BasePreferences.readTag().equals("2")) {
                // This branch runs only when a row view is first created. A recycled view keeps
                // the visibility and the click listener chosen at that time.
                viewHolder.rl_close.setVisibility(View.VISIBLE);
                // A single listener per created view serves every position that view is later
                // bound to. That is why it looks the position up from the tag instead of capturing
                // it.
                viewHolder.img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //当前绑定的位置保存在按钮的tag中
                        final GetMyCollect.CollectList item = collectionList.get((Integer) v.getTag());
                        // Only the item's id is sent; execute(context) starts the request and
                        // returns before the request finishes.
                        new GetCollectEdit(item.id, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                // Removes the row only after the server call succeeds; on failure
                                // the list is left as it was. The item, not its index, is removed:
                                // other rows may have gone while the request was on its way.
                                collectionList.remove(item);
                                CollectionAdapter.this.notifyDataSetChanged();
                            }
                        }).execute(context);
                    }
                });
            } else
                viewHolder.rl_close.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Refreshed on every bind so the shared listener sees the current position, even when the
        // view has been reused for another row.
        viewHolder.img_close.setTag(position);
        viewHolder.tv_collection_title.setText(collectionList.get(position).title);
        viewHolder.tv_collection_price.setText(collectionList.get(position).price);
        // Picasso rejects an empty path, so a null or empty picurl goes to it as null and the placeholder stays.
        Picasso.with(context).load(TextUtils.isEmpty(collectionList.get(position).picurl) ? null : collectionList.get(position).picurl).placeholder(R.mipmap.tp).into(viewHolder.img_collection);
        return convertView;
    }

    private class ViewHolder{
        public TextView tv_collection_title;
        public ImageView img_collection;
        public TextView tv_collection_price;
        public ImageView img_close;
        public RelativeLayout rl_close;
    }
}

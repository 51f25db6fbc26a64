/*
 * Shows product reviews, one row per GoodsSevaluateBean.DataBean, with the reviewer's name, post
 * time, text, avatar, a star image and a grid of review pictures. getView inflates item_comments
 * only for new rows and keeps its views in a ViewHolder tag. Every bind then sets the texts again,
 * picks which of five star images is visible, and gives the picture grid a new GvImgAdapter over
 * the row's picture list.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.GoodsSevaluateBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsSevaluateAdapter extends BaseAdapter{

    private Context context;
    private List<GoodsSevaluateBean.DataBean> list;
    public GvImgAdapter gvImgAdapter;


    /**
     * Keeps the caller's list object as is; getCount and getView read it directly.
     */
    public GoodsSevaluateAdapter(Context context, List<GoodsSevaluateBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comments,null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.gv_img = (GridView) convertView.findViewById(R.id.gv_img);
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.iv_erxing= (ImageView) convertView.findViewById(R.id.iv_erxing);
            viewHolder.iv_yixing= (ImageView) convertView.findViewById(R.id.iv_yixing);
            viewHolder.iv_sanxing= (ImageView) convertView.findViewById(R.id.iv_sanxing);
            viewHolder.iv_sixing= (ImageView) convertView.findViewById(R.id.iv_sixing);
            viewHolder.iv_wuxing= (ImageView) convertView.findViewById(R.id.iv_wuxing);
            viewHolder.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_posttime = (TextView) convertView.findViewById(R.id.tv_posttime);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_comment_name.setText(list.get(position).getMan());
        viewHolder.tv_posttime.setText(list.get(position).getPosttime());
        viewHolder.tv_content.setText(list.get(position).getContent());
        // An empty or null avatar loads the placeholder image itself. Otherwise the URL is loaded,
        // with the placeholder shown until the image arrives.
        if (TextUtils.isEmpty(list.get(position).getAvatar())){
            Picasso.with(context).load(R.mipmap.tp).into(viewHolder.iv_avatar);
        }else{
            Picasso.with(context).load(list.get(position).getAvatar()).placeholder(R.mipmap.tp).into(viewHolder.iv_avatar);
        }
        // describe holds the rating as text from 1 to 5; the one matching star image is shown and
        // the other four are hidden. For 3, only iv_sanxing stays visible. Any other value changes
        // no visibility, so a recycled row keeps the stars from the row it showed before.
        if (list.get(position).getDescribe().equals("1")){
            viewHolder.iv_yixing.setVisibility(View.VISIBLE);
            viewHolder.iv_erxing.setVisibility(View.GONE);
            viewHolder.iv_sanxing.setVisibility(View.GONE);
            viewHolder.iv_sixing.setVisibility(View.GONE);
            viewHolder.iv_wuxing.setVisibility(View.GONE);
        }else if(list.get(position).getDescribe().equals("2")){
            viewHolder.iv_yixing.setVisibility(View.GONE);
            viewHolder.iv_erxing.setVisibility(View.VISIBLE);
            viewHolder.iv_sanxing.setVisibility(View.GONE);
            viewHolder.iv_sixing.setVisibility(View.GONE);
            viewHolder.iv_wuxing.setVisibility(View.GONE);
        }else if(list.get(position).getDescribe().equals("3")){
            viewHolder.iv_yixing.setVisibility(View.GONE);
            viewHolder.iv_erxing.setVisibility(View.GONE);
            viewHolder.iv_sanxing.setVisibility(View.VISIBLE);
            viewHolder.iv_sixing.setVisibility(View.GONE);
            viewHolder.iv_wuxing.setVisibility(View.GONE);
        }else if(list.get(position).getDescribe().equals("4")){
            viewHolder.iv_yixing.setVisibility(View.GONE);
            viewHolder.iv_erxing.setVisibility(View.GONE);
            viewHolder.iv_sanxing.setVisibility(View.GONE);
            viewHolder.iv_sixing.setVisibility(View.VISIBLE);
            viewHolder.iv_wuxing.setVisibility(View.GONE);
        }else if(list.get(position).getDescribe().equals("5")){
            viewHolder.iv_yixing.setVisibility(View.GONE);
            viewHolder.iv_erxing.setVisibility(View.GONE);
            viewHolder.iv_sanxing.setVisibility(View.GONE);
            viewHolder.iv_sixing.setVisibility(View.GONE);
            viewHolder.iv_wuxing.setVisibility(View.VISIBLE);
        }
        // Each bind builds a fresh GvImgAdapter for this row's pictures. The gvImgAdapter field is
        // left holding the adapter of the row bound last.
        List<String> pics = list.get(position).getPic();
        gvImgAdapter=new GvImgAdapter(context,pics);
        viewHolder.gv_img.setAdapter(gvImgAdapter);

        return convertView;
    }

    /**
     * Caches the row's views in the tag, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        public GridView gv_img;
        public ImageView iv_avatar;
        public ImageView iv_erxing;
        public ImageView iv_yixing;
        public ImageView iv_sanxing;
        public ImageView iv_sixing;
        public ImageView iv_wuxing;
        public TextView tv_comment_name;
        public TextView tv_content;
        public TextView tv_posttime;
    }
}

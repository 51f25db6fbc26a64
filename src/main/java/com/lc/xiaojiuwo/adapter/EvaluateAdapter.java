/*
 * Backs a list where each row shows one product to review: price, image, a text box, a star rating
 * and a grid of added photos. Text and stars the user enters are written back into the row's
 * GetEvaluate.EvaluateList entity, so the input survives row recycling. Photo lists live in
 * listMap, keyed by row position. notifyDataSetChanged(List) must run before rows are drawn,
 * because getView reads both listMap.get(position) and photo_list. A tap on a row's camera icon is
 * handed to the subclass through onClickItem.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetEvaluate;
import com.lc.xiaojiuwo.widget.ArgumentView;
import com.lc.xiaojiuwo.widget.StarView;
import com.squareup.picasso.Picasso;
import com.zcx.helper.view.AdaptGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public abstract class EvaluateAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * The constructor replaces this with the caller's own list object, so later changes the caller
     * makes to it show after a refresh.
     */
    private List<GetEvaluate.EvaluateList> evaluateList=new ArrayList<>();
    private Context context;
    public  List<String>  photo_list;
    public String comment;
    public String pic;
    public List<String> mPath;
    private ResultCallBack resultCallBack;
    public AddPicAdapter2 addPicAdapter;
    /**
     * Photo paths per row, keyed by position; notifyDataSetChanged(List) fills each key with an
     * empty list.
     */
    public   Map<Integer ,List<String>> listMap;


    /**
     * Puts a fresh empty list under each index of entities, replacing any list already stored
     * there, then redraws. photo_list ends as the list made for the last index. With three
     * entities, keys 0, 1 and 2 get new lists and photo_list is key 2's list.
     */
    public   void  notifyDataSetChanged(List<GetEvaluate.EvaluateList> entities){
        for (int i = 0; i < entities.size(); i++) {
            photo_list=new ArrayList<>();
            listMap.put(i , photo_list);
        }
        notifyDataSetChanged();

    }


    @Override
    public   void  notifyDataSetChanged(){
        super.notifyDataSetChanged();
        // Stores each position's current list back under the same key, so the map contents stay as
        // they were.
        for (int i = 0; i < evaluateList.size(); i++) {

            listMap.put(i , listMap.get(i));
        }
    }



    public EvaluateAdapter(Context context, List<GetEvaluate.EvaluateList> evaluateList) {
        this.context = context;
        this.evaluateList = evaluateList;
        listMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return evaluateList.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate,null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_evaluate_name = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
            viewHolder.tv_evaluate_price = (TextView) convertView.findViewById(R.id.tv_evaluate_price);
            viewHolder.img_evaluate = (ImageView) convertView.findViewById(R.id.img_evaluate);
            viewHolder.img_camera = (ImageView) convertView.findViewById(R.id.img_camera);
            viewHolder.et_evaluate = (EditText) convertView.findViewById(R.id.et_evaluate);
            viewHolder.star_describe = (ArgumentView) convertView.findViewById(R.id.star_describe);
            viewHolder.gv_pic= (AdaptGridView) convertView.findViewById(R.id.gv_pic);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GetEvaluate.EvaluateList evaluateEntity = evaluateList.get(position);

        // The tag must be set before setText below. setText fires the text watchers, which read
        // the entity from this tag, so the restored text is written back to this row's entity and
        // not to the one bound earlier.
        viewHolder.et_evaluate.setTag(evaluateEntity);
        final ViewHolder itemHolder = viewHolder;
        // A watcher is added on every bind, so a recycled box can hold several. Each reads the
        // entity from the tag at call time, so all of them write into the entity now shown.
        viewHolder.et_evaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception here, such as a null tag, is ignored, so typing goes on.
                try {
                   GetEvaluate.EvaluateList evaluateEntity = (GetEvaluate.EvaluateList) itemHolder.et_evaluate.getTag();
                    evaluateEntity.etStr = s+"";
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Empty or null stored text clears the box, so text from the row shown before does not
        // carry over.
        if (!TextUtils.isEmpty(evaluateEntity.etStr)) {
            viewHolder.et_evaluate.setText(evaluateEntity.etStr);
        } else {
            viewHolder.et_evaluate.setText("");
        }
        viewHolder.star_describe.setOnItemSelectListener(new StarView.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
             try{
                 // Reads the entity from the text box's tag, the same one set above, so the chosen
                 // index is stored on the row now shown.
                 GetEvaluate.EvaluateList evaluateEntity = (GetEvaluate.EvaluateList) itemHolder.et_evaluate.getTag();
                 evaluateEntity.starDescribe = index;

             }catch (Exception e){

             }
            }
        });
        viewHolder.star_describe.setSelect(evaluateEntity.starDescribe);
        // A new photo adapter is made on each bind over this position's list from listMap. The
        // addPicAdapter field is left holding the one for the row bound last.
        addPicAdapter = new AddPicAdapter2(context,listMap.get(position)) {
            @Override
            public void onPhoto() {

            }

            @Override
            public void deletePhoto() {

            }
        };
        viewHolder.gv_pic.setAdapter(addPicAdapter);
        viewHolder.gv_pic.setFocusable(false);


        // The photo grid is shown only when this row has at least one photo.
        if (listMap.get(position).size()>0){
            viewHolder.gv_pic.setVisibility(View.VISIBLE);
        }else{
            viewHolder.gv_pic.setVisibility(View.GONE);
        }

        viewHolder.img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter of this bind, so the subclass gets the index of
                // the row shown when the listener was set.
                onClickItem(position);
            }
        });
        viewHolder.tv_evaluate_name.setText(evaluateList.get(position).goodsname);
        viewHolder.tv_evaluate_price.setText("¥" +evaluateList.get(position).price);
        Picasso.with(context).load(evaluateList.get(position).picurl).placeholder(R.mipmap.tp).into(viewHolder.img_evaluate );
         // pic takes the string form of photo_list, which is the list notifyDataSetChanged(List)
         // made last, not this position's list.
         pic = photo_list.toString();
        return convertView;
            }


    private   class  ViewHolder{
        public TextView tv_evaluate_name;
        public TextView tv_evaluate_price;
        public  ArgumentView star_describe;
        public  EditText et_evaluate;
        public   AdaptGridView  gv_pic;
        public  ArgumentView  star_quality;
        public  ArgumentView  star_speed;
        public  ArgumentView  star_express;
        public   ImageView  img_evaluate;
        public   ImageView  img_camera;
    }

    /**
     * Called with the row index when the camera icon is tapped; the subclass decides what happens
     * next.
     */
    public  abstract void  onClickItem (int position);

    @Override
    public void onClick(View v) {

    }
    public void  RefreshAdapter(){

    }

    public  interface ResultCallBack {
        void onResultCallBack(JSONArray jsonArray);
    }


}

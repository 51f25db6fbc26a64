/*
 * Binds the address book to rows showing the name, phone, region plus street, and a default mark.
 * The edit button starts the address editor for the row it was last bound to.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.AddAddressActivity;
import com.lc.xiaojiuwo.conn.GetAddressList;

import java.util.List;

/**
 * The address book rows, with a "默认" mark for type "1". tv_edit opens AddAddressActivity in edit
 * mode with every extra it reads; it is not focusable, so the row click still reaches the list.
 */
public class ManageAddressAdapter extends BaseAdapter {

    private Context context;
    private List<GetAddressList.AddressList> list;

    public ManageAddressAdapter(Context context, List<GetAddressList.AddressList> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_address, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
            viewHolder.tv_address_tel = (TextView) convertView.findViewById(R.id.tv_address_tel);
            viewHolder.tv_address_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);
            viewHolder.tv_address_default = (TextView) convertView.findViewById(R.id.tv_address_default);
            viewHolder.tv_address_edit = (TextView) convertView.findViewById(R.id.tv_address_edit);
            // Set once per inflated view; the row it acts on comes from the tag set on each bind.
            viewHolder.tv_address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the position set at the last bind. The entry is read from the
                    // list at click time, so its current values are sent.
                    GetAddressList.AddressList address = list.get((Integer) v.getTag());
                    // Every field of the entry is sent as its own extra under its own key,
                    // together with the title 编辑地址.
                    context.startActivity(new Intent(context, AddAddressActivity.class)
                            .putExtra("TITLE", "编辑地址").putExtra("ID", address.id)
                            .putExtra("name", address.name).putExtra("tel", address.tel)
                            .putExtra("prov", address.prov).putExtra("address", address.address)
                            .putExtra("type", address.type));
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Setting the tag again on each bind keeps a recycled row's edit button pointed at the row
        // it now shows.
        viewHolder.tv_address_edit.setTag(position);
        viewHolder.tv_address_name.setText(list.get(position).name);
        viewHolder.tv_address_tel.setText(list.get(position).tel);
        // Region and street are joined with no separator between them.
        viewHolder.tv_address_detail.setText(list.get(position).prov + list.get(position).address);
        // Comparing from the literal cannot throw on a null type: a null type shows no mark, and
        // only exactly "1" shows it.
        if ("1".equals(list.get(position).type)) {
            viewHolder.tv_address_default.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_address_default.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_address_name;
        public TextView tv_address_tel;
        public TextView tv_address_detail;
        public TextView tv_address_default;
        public TextView tv_address_edit;
    }
}

/*
 * Quantity editor whose field starts with the caller's count. The minus control (icon or its row)
 * lowers the count by one while it is above 1, and the plus icon raises it by one. The confirm
 * button passes the field's raw text to onYesClick without dismissing, while cancel dismisses. The
 * field is editable, so onYesClick may receive any text, including empty or non-numeric text.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.xiaojiuwo.R;

public abstract class ShopCountDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout ll_shopjian;

    private ImageView iv_shopjian;

    private ImageView iv_jia;

    private EditText et_shop_count;

    /**
     * Holds the text last passed to onYesClick, and stays null until confirm is tapped.
     */
    private String count;

    private Button bt_no;

    private Button bt_yes;

    public ShopCountDialog(Context context, String num) {
        super(context);

        this.setContentView(R.layout.dialog_shopcount);

        et_shop_count = (EditText) findViewById(R.id.et_shop_count);

        et_shop_count.setText(num);

        // Puts the cursor at the end of the given text. num must be non-null, since length() is
        // called on it.
        et_shop_count.setSelection(num.length());

        iv_jia = (ImageView) findViewById(R.id.iv_jia);

        iv_shopjian = (ImageView) findViewById(R.id.iv_shopjian);

        ll_shopjian = (LinearLayout) findViewById(R.id.ll_shopjian);

        ll_shopjian.setOnClickListener(this);

        bt_no = (Button) findViewById(R.id.bt_no);

        bt_yes = (Button) findViewById(R.id.bt_yes);

        bt_no.setOnClickListener(this);

        bt_yes.setOnClickListener(this);

        iv_jia.setOnClickListener(this);

        iv_shopjian.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_shopjian:
            case R.id.ll_shopjian:
                String minusText = et_shop_count.getText().toString();
                Integer minusCount;
                // An empty or unreadable entry is left as it is.
                try {
                    minusCount = Integer.parseInt(minusText);
                } catch (NumberFormatException e) {
                    break;
                }
                // For example, "3" becomes "2", while "1", "0" or "-4" stays as it is, so this
                // step never takes the value below 1 by itself.
                if (Integer.parseInt(et_shop_count.getText().toString()) > 1)
                    minusCount--;
                minusText = String.valueOf(minusCount);
                // Writing the parsed number back also normalises text, so "007" becomes "7".
                et_shop_count.setText("" + minusText);
                et_shop_count.setSelection(minusText.length());
                break;
            case R.id.iv_jia:
                String plusText = et_shop_count.getText().toString();
                Integer plusCount;
                try {
                    plusCount = Integer.parseInt(plusText);
                } catch (NumberFormatException e) {
                    break;
                }
                // There is no upper bound: "5" becomes "6", and at Integer.MAX_VALUE the increment
                // wraps to the minimum int value.
                plusCount++;
                plusText = String.valueOf(plusCount);
                et_shop_count.setText("" + plusText);
                et_shop_count.setSelection(plusText.length());
                break;
            case R.id.bt_no:
                dismiss();
                break;
            case R.id.bt_yes:
                count = et_shop_count.getText().toString();
                onYesClick(count);
                break;

        }
    }

    /**
     * 确认
     */
    protected abstract void onYesClick(String count);
}

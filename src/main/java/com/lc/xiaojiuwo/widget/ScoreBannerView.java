/*
 * Builds one carousel page per ToppicBean: the banner layout, with its image stretched to fill and
 * loaded through Picasso. Autoplay is switched on and a delay of 5 is handed to CarouselChild.
 */
package com.lc.xiaojiuwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.Index;
import com.squareup.picasso.Picasso;
import com.zcx.helper.pager.CarouselChild;

/**
 * The home banner, one picture per ToppicBean, in the layout of ShopBannerView.
 */
public class ScoreBannerView extends CarouselChild<Index.ToppicBean> {
    private LayoutInflater layoutInflater;
    private Context context;

    public ScoreBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    protected View getView(Index.ToppicBean toppicBean) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        View view=layoutInflater.inflate(R.layout.shopdetail_banner,null);
        ImageView imageView = (ImageView)view.findViewById(R.id.shopdetail_banner);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Appending an empty string turns a null picture address into the text "null" rather than
        // null; the placeholder is shown while the picture loads.
        Picasso.with(context).load(toppicBean.getPicurl()+"").placeholder(R.mipmap.tp).into(imageView);
        return view;
    }

    @Override
    protected boolean isPlay() {
        return true;
    }

    @Override
    protected int delayed() {
        return 5;
    }
}

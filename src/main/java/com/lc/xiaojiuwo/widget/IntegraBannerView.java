/*
 * Builds one carousel page per Picarr: the banner layout, with its image stretched to fill and
 * loaded through Picasso. Autoplay is switched on and a delay of 5 is handed to CarouselChild.
 */
package com.lc.xiaojiuwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetExchangeIntegtra;
import com.squareup.picasso.Picasso;
import com.zcx.helper.pager.CarouselChild;

/**
 * The picture banner of a points goods, in the layout of ShopBannerView.
 */
public class IntegraBannerView extends CarouselChild<GetExchangeIntegtra.Picarr> {
    private LayoutInflater layoutInflater;
    private Context context;

    public IntegraBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    protected View getView(GetExchangeIntegtra.Picarr picarr) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        View view=layoutInflater.inflate(R.layout.shopdetail_banner,null);
        ImageView imageView = (ImageView)view.findViewById(R.id.shopdetail_banner);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Appending an empty string turns a null img into the text "null" rather than null; the
        // placeholder is shown while the picture loads.
        Picasso.with(context).load(picarr.img+"").placeholder(R.mipmap.tp).into(imageView);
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

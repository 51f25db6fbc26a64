/*
 * Draws a bordered bar whose fill grows from the left while a centred caption counts up to the set
 * sold percent. onSizeChanged and setProgress fix the target fill width. Each onDraw paints the
 * fill, the frame and the caption, then widens the fill one step and re-posts itself every 50 ms
 * until curTime passes 1000 ms, so one fill takes 20 frames. The mData corners, curTime and
 * progress carry that state from one draw to the next.
 */
package com.lc.xiaojiuwo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;

public class AnimProgress extends View {
    private static final String TAG = "AnimProgress";
    //进度颜色
    private  String progressColor= "#7292e2";
    //进度框颜色
    private  String progressFrameColor= "#7292e2";
    //进度文字颜色
    private  String progressTextColor= "#464646";
    //进度百分比的字体大小
    private int textsize= 25;
    //进度条
    private Paint mPaint;
    private Paint textPaint;
    private Paint framePaint;
    //进度条各点的路径
    private float [] mData= new float[4];
    //百分比
    private int allProgress=100;
    //总时间  单位ms
    private float allTime=1000;
    //每一帧的间隔  单位ms
    private float piece=50f;
    //当前的时间  单位ms
    private float curTime=0;
    //动画的帧数
    private float eachTime=allTime/piece;
    //进度染色的宽度
    private float width;
    //总共的宽度
    private int allWidth;
    //高度
    private int height;
    //进度的百分比
    private String progress="0";


    public AnimProgress(Context context) {
        this(context,null);
    }

    public AnimProgress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnimProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint=new Paint();
        //进度条颜色
        mPaint.setColor(Color.parseColor(progressColor));
        textPaint=new Paint();
        //百分比
        textPaint.setColor(Color.parseColor(progressTextColor));
        textPaint.setTextSize(textsize);
        //进度条外面的边框
        framePaint=new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.parseColor(progressFrameColor));
       //边框的大小
        framePaint.setStrokeWidth(2);
    }
    /**
     * Integer math runs before the float store: w=250 and allProgress=33 give 8250/100 = 82. The
     * caption's text size becomes the full view height, replacing the initial 25.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //计算需要渐变的宽度
        width=w*allProgress/100;
        allWidth=w;
        height=h;
        textPaint.setTextSize(h);
        //mData[0]  x坐标
        mData[0]=0;
        mData[1]=0;
        mData[2]=0;
        mData[3]=height;
        Log.d(TAG,"onSizeChanged");
    }
    //设置新的百分比
    public void setProgress(int progress) {
        // The fill is measured again for the new percent and its animation starts over, so a
        // reused row shows none of the previous row's fill.
        allProgress=progress;
        // Before the first layout allWidth is 0, so the target stays 0 until onSizeChanged
        // recomputes it.
        width=allWidth*allProgress/100;
        curTime=0;
        mData[0]=mData[2]=0;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path=new Path();
        //       (0,0)------------(x1,y1)
        //         |                   \
        //         |                    \
        //       (x3,y3)-----------(x2,y2)
        //进度的路径
        path.lineTo(mData[0],mData[1]);
        path.lineTo(mData[2],mData[3]);
        path.lineTo(0,height);
        path.close();
        //边框的路径
        Path path2=new Path();
        // The frame starts at the implicit origin, and its right side sits 2 px inside the view,
        // the same as the stroke width.
        path2.lineTo(allWidth-2, 0);
        path2.lineTo(allWidth-2, height);
        path2.lineTo(0, height);
        path2.lineTo(0, 0);
        //画进度条
        canvas.drawPath(path, mPaint);
        //画边框
        canvas.drawPath(path2,framePaint);
        // The caption uses the progress string from the previous frame, because that string is
        // only updated further down.
        String percent;
        //画文字
        if(allProgress==100){
            percent="已售空";
        }else{
            percent="已售"+progress+"%";
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(percent, 0, percent.length(), rect);
        int x = (getMeasuredWidth() / 2 - rect.width() / 2);
        int y = (getMeasuredHeight() / 2 + rect.height() / 2)-2;
        canvas.drawText(percent, x, y, textPaint);
        //计算时间  和 定点位置
        curTime+=piece;
        // With allProgress=60 and width=120, each frame moves the edge 120/20 = 6 px and shows
        // curTime/1000*60 as a whole number (3, 6, ... 60). At 1000 ms the edge reaches 120, and
        // the next draw sees 1050 and posts nothing more.
        if(curTime<=allTime){
            double value=(double)curTime/allTime;
            value*=allProgress;
            DecimalFormat df = new DecimalFormat("0");
            progress=df.format(value);
            float eachSpeed=width/eachTime;
            mData[0]+=eachSpeed;
            mData[2]+=eachSpeed;
            //内部会自动调用OnDraw方法  形成动画
            postInvalidateDelayed((long)piece);
        }


    }
}

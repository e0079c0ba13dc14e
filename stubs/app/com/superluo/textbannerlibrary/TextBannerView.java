// Small working replacement of TextBannerView: a one-line text view that shows the given items one after another, cycling.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends TextView {

    //每条停留的时间
    private static final long INTERVAL = 3000;
    /**
     * Both timings are fixed in this stub and the constructor reads nothing from attrs, while the
     * library's view sets its interval and animation length from XML attributes.
     */
    private static final long ANIM_DURATION = 300;

    private List<String> datas = new ArrayList<>();
    private int index = 0;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % datas.size();
            setText(datas.get(index));
            //新的一条从下往上滑入
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(ANIM_DURATION);
            startAnimation(in);
            postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置要轮播的文字，替换之前的
     */
    public void setDatas(List<String> datas) {
        removeCallbacks(showNext);
        this.datas = datas == null ? new ArrayList<String>() : new ArrayList<>(datas);
        index = 0;
        setText(this.datas.isEmpty() ? "" : this.datas.get(0));
        startCycle();
    }

    private void startCycle() {
        if (datas.size() > 1) {
            postDelayed(showNext, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(showNext);
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(showNext);
    }
}

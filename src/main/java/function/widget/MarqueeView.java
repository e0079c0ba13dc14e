/*
 * A single-line notice board on a ViewFlipper that shows one notice at a time. The constructor
 * fixes the flip interval and the vertical slide animations. startWithList() resets all state,
 * adds one TextView per notice, and starts flipping only when there are two or more notices. A
 * click on a row reports the row's index to whichever listener is set at click time.
 */
package function.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯（公告栏）：一次显示一条，定时向上翻到下一条
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<String> notices = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Flips every 3000 ms, and each slide lasts 500 ms.
        setFlipInterval(INTERVAL);
        //下一条从下面进来，当前条从上面出去
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The outgoing row moves from its place to one full height above it (Y from 0 to -1),
        // while the incoming row moves from one height below (+1) to 0, so both rows slide up
        // together.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 用一组文字开始滚动，多于一条时才翻页
     */
    public void startWithList(List<String> list) {
        // Stopping and clearing before reloading keeps old rows from remaining or flipping
        // alongside the new ones on a second call.
        stopFlipping();
        removeAllViews();
        notices.clear();
        // A null or empty list leaves the view blank and stopped.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The entries are copied into notices, so later changes to the caller's list do not change
        // the rows.
        notices.addAll(list);
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(String text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(text);
        // Each row captures its own position, while the listener field is read at click time, so
        // setting the listener after startWithList still works.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 点击某一条
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}

/*
 * Shows a red, rounded count badge as a TextView at the top-right (END|TOP) corner of a target
 * view. init() gives it FrameLayout params and its styling, and it starts hidden at count 0.
 * setTargetView() adds the badge to the target's FrameLayout parent. For any other parent, it puts
 * the target into a new FrameLayout at the target's old index with the target's old params.
 * setBadgeMargin() depends on the FrameLayout params set in init().
 */
package function.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 角标：贴在目标控件右上角的红色数字，数量为 0 时不显示
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sets END|TOP FrameLayout params unless FrameLayout params are already present. Their
        // gravity is what puts the badge in the corner once it sits in a FrameLayout.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.TOP);
            setLayoutParams(layoutParams);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // A 16dp minimum width with an 8dp corner radius makes a one-digit badge round. Longer
        // numbers widen it into a pill, with 4dp of side padding.
        setMinWidth(dip2Px(16));
        setPadding(dip2Px(4), 0, dip2Px(4), 0);
        //红色圆角背景
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(dip2Px(8));
        setBackground(background);
        // Starting at 0 keeps a new badge GONE until a positive count is set.
        setBadgeCount(0);
    }

    /**
     * 设置数量，小于等于 0 时隐藏
     */
    public void setBadgeCount(int count) {
        // The text is set even for zero or negative counts; only the visibility hides it.
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 角标外边距，单位 dp
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        // This relies on the badge still having FrameLayout params, as set in init().
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dip2Px(leftDipMargin);
        params.topMargin = dip2Px(topDipMargin);
        params.rightMargin = dip2Px(rightDipMargin);
        params.bottomMargin = dip2Px(bottomDipMargin);
        setLayoutParams(params);
    }

    /**
     * 贴到目标控件上：目标的父布局是 FrameLayout 时直接加进去，否则用一个 FrameLayout 把目标包起来
     */
    public void setTargetView(View target) {
        // The badge first leaves any previous parent, so calling this again moves the badge. A
        // null target just leaves it detached, and a target without a parent gets no badge.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The target's index and its original layout params are captured before removal, so
            // the wrapper takes the target's exact slot and sizing in the parent while the target
            // fills the wrapper.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            target.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel; for example, 8dp at density 2.75 gives 22 + 0.5 = 22.5,
        // cast to 22.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}

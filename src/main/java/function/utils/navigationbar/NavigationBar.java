/*
 * Builds a title bar in code, with a back arrow, a centred title, optional right text and up to
 * two right icons, and places it above an Activity's content. The setters only record settings on
 * a fresh instance. Nothing is built until builder() calls createBar(), which reads every setting
 * at that moment. builder() moves the children of android.R.id.content into a tagged vertical
 * LinearLayout below the bar; a later call replaces only the bar in that wrapper. The bar adds the
 * status bar height as top padding when the decor view has SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, which
 * StatusBarUtil sets.
 */
package function.utils.navigationbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalririo.zcmj.R;

import function.utils.DimensUtils;

/**
 * 标题栏：返回箭头、居中标题、右侧文字和图标
 * builder() 把标题栏放到页面内容的最上面（页面内容与标题栏一起包进一个竖直的 LinearLayout）
 * 例：NavigationBar.getInstance(this).setTitle("设置").builder();
 */
public class NavigationBar {
    /**
     * Marks the wrapper LinearLayout, so a second builder() call can find and reuse it instead of
     * wrapping the content again.
     */
    private static final String WRAPPER_TAG = "function.navigationbar.wrapper";
    private static final int BAR_HEIGHT_DP = 48;

    private final Activity mActivity;
    private String title;
    /**
     * Resource ids default to 0, which createBar() and getBackgroundColor() read as unset and
     * replace with defaults.
     */
    private int titleTextColorRes;
    private int rightIconRes;
    private int rightIcon2Res;
    private int backgroundColorRes;
    private String rightText;
    private View.OnClickListener rightClickListener;

    private NavigationBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a new instance on each call; instances share no state.
     */
    public static NavigationBar getInstance(Activity activity) {
        return new NavigationBar(activity);
    }

    public NavigationBar setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 标题、返回箭头和右侧文字的颜色，默认白色
     */
    public NavigationBar setTitleTextColor(@ColorRes int colorRes) {
        this.titleTextColorRes = colorRes;
        return this;
    }

    /**
     * 最右侧的图标
     */
    public NavigationBar setRightIcon(@DrawableRes int iconRes) {
        this.rightIconRes = iconRes;
        return this;
    }

    /**
     * 紧挨 rightIcon 左边的图标
     */
    public NavigationBar setRightIcon2(@DrawableRes int iconRes) {
        this.rightIcon2Res = iconRes;
        return this;
    }

    /**
     * 标题栏底色，默认主题的 colorPrimary
     */
    public NavigationBar setBackgroundColor(@ColorRes int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public NavigationBar setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * 右侧文字和两个图标共用的点击监听
     */
    public NavigationBar setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    /**
     * Must run after the content view is set, because it moves whatever children
     * android.R.id.content holds at that moment.
     */
    public NavigationBar builder() {
        View bar = createBar();
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        View first = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        // A wrapper is recognised only when it is the first child of content and carries
        // WRAPPER_TAG.
        if (first != null && WRAPPER_TAG.equals(first.getTag())) {
            //已有标题栏时替换
            LinearLayout wrapper = (LinearLayout) first;
            // Index 0 of the wrapper always holds the bar, because the wrapper was created with
            // the bar first. The new bar takes that slot with the LinearLayout's default layout
            // params.
            wrapper.removeViewAt(0);
            wrapper.addView(bar, 0);
            return this;
        }
        LinearLayout wrapper = new LinearLayout(mActivity);
        wrapper.setTag(WRAPPER_TAG);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The loop always takes index 0, so content is drained in its original order. Each moved
        // child gets height 0 and weight 1, so the children share the space left under the bar.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            wrapper.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        content.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    private View createBar() {
        // Without a colour set, white is used; the same colour tints the back arrow and colours
        // the title and the right text.
        int textColor = titleTextColorRes != 0 ? ContextCompat.getColor(mActivity, titleTextColorRes) : Color.WHITE;
        int barHeight = DimensUtils.dp2px(mActivity, BAR_HEIGHT_DP);
        int iconWidth = DimensUtils.dp2px(mActivity, 44);

        RelativeLayout bar = new RelativeLayout(mActivity);
        bar.setBackgroundColor(getBackgroundColor());
        //状态栏透明且内容延伸到状态栏下时，标题栏让出状态栏高度
        int top = 0;
        // With the flag set, top becomes the status bar height in pixels and the minimum height
        // becomes barHeight plus that amount, so the 48dp row sits just below the status bar.
        if ((mActivity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            top = getStatusBarHeight();
        }
        bar.setPadding(0, top, 0, 0);
        bar.setMinimumHeight(barHeight + top);

        //返回
        ImageView back = new ImageView(mActivity);
        back.setScaleType(ImageView.ScaleType.CENTER);
        Drawable arrow = AppCompatResources.getDrawable(mActivity, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (arrow != null) {
            // The drawable is mutated before tinting, so the tint changes only this copy and not
            // the state shared with other uses of the same resource.
            arrow = DrawableCompat.wrap(arrow.mutate());
            DrawableCompat.setTint(arrow, textColor);
            back.setImageDrawable(arrow);
        }
        back.setContentDescription("返回");
        // A tap on the arrow calls onBackPressed, so any override of it in the Activity also
        // applies here.
        back.setOnClickListener(v -> mActivity.onBackPressed());
        // The back button is a square touch target as wide as the bar is tall.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(back, backParams);

        //标题
        TextView titleView = new TextView(mActivity);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Margins of two icon widths (88dp) on each side keep the centred title clear of the back
        // arrow and of up to two right icons; a longer title is cut with an ellipsis.
        titleParams.leftMargin = iconWidth * 2;
        titleParams.rightMargin = iconWidth * 2;
        bar.addView(titleView, titleParams);

        //右侧
        LinearLayout right = new LinearLayout(mActivity);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        // Children are added left to right in this order: text, rightIcon2, rightIcon. So
        // rightIcon always ends up at the far right edge.
        if (!TextUtils.isEmpty(rightText)) {
            TextView rightTextView = new TextView(mActivity);
            rightTextView.setText(rightText);
            rightTextView.setTextColor(textColor);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            rightTextView.setGravity(Gravity.CENTER);
            int padding = DimensUtils.dp2px(mActivity, 12);
            rightTextView.setPadding(padding, 0, padding, 0);
            // The listener is read when the bar is built, so calling setRightClickListener after
            // builder() does not change a bar that is already shown.
            rightTextView.setOnClickListener(rightClickListener);
            right.addView(rightTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        }
        if (rightIcon2Res != 0) {
            right.addView(createIcon(rightIcon2Res, R.id.function_right_icon2), new LinearLayout.LayoutParams(iconWidth, barHeight));
        }
        if (rightIconRes != 0) {
            right.addView(createIcon(rightIconRes, R.id.function_right_icon), new LinearLayout.LayoutParams(iconWidth, barHeight));
        }
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(right, rightParams);
        return bar;
    }

    /**
     * 图标带 id，页面的点击监听据此区分两个图标
     */
    private ImageView createIcon(int iconRes, int id) {
        ImageView icon = new ImageView(mActivity);
        icon.setId(id);
        // 10dp of padding inside the 44dp-wide box leaves about 24dp for the image, and
        // CENTER_INSIDE only scales it down to fit, without cropping.
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = DimensUtils.dp2px(mActivity, 10);
        icon.setPadding(padding, padding, padding, padding);
        icon.setImageResource(iconRes);
        icon.setOnClickListener(rightClickListener);
        return icon;
    }

    private int getBackgroundColor() {
        if (backgroundColorRes != 0) {
            return ContextCompat.getColor(mActivity, backgroundColorRes);
        }
        TypedValue value = new TypedValue();
        // If colorPrimary points to a colour resource, that resource is read; otherwise the raw
        // value.data is used as the colour. A theme without the attribute gives white.
        if (mActivity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            return value.resourceId != 0 ? ContextCompat.getColor(mActivity, value.resourceId) : value.data;
        }
        return Color.WHITE;
    }

    private int getStatusBarHeight() {
        Resources resources = mActivity.getResources();
        // The platform's status_bar_height dimen is looked up by name; if it is not found, 0 is
        // returned and no padding is added.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

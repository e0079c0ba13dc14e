/*
 * Builds a rectangular GradientDrawable background from the view's styled attributes, but only
 * when a fill or stroke colour is given; otherwise the background from the theme or layout stays.
 * Fill defaults to transparent and corner radius to zero, and a stroke is added only when its
 * width is positive.
 */
package function.widget.shapeview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalririo.zcmj.R;

/**
 * 带形状背景的 TextView：背景色、圆角、描边在布局里用 function_shape 开头的属性设置
 */
public class SuperShapeTextView extends AppCompatTextView {

    public SuperShapeTextView(Context context) {
        this(context, null);
    }

    public SuperShapeTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style attribute keeps the platform's normal
        // TextView look for views inflated without a style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperShapeTextView);
        // With neither colour set no drawable is made and setBackground is never called, so any
        // android:background from the layout is kept.
        if (a.hasValue(R.styleable.SuperShapeTextView_function_shapeSolidColor)
                || a.hasValue(R.styleable.SuperShapeTextView_function_shapeStrokeColor)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(a.getColor(R.styleable.SuperShapeTextView_function_shapeSolidColor, Color.TRANSPARENT));
            drawable.setCornerRadius(a.getDimension(R.styleable.SuperShapeTextView_function_shapeCornersRadius, 0));
            // A missing or zero width skips setStroke. A stroke colour alone then gives a
            // transparent background with no visible border.
            int strokeWidth = a.getDimensionPixelSize(R.styleable.SuperShapeTextView_function_shapeStrokeWidth, 0);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, a.getColor(R.styleable.SuperShapeTextView_function_shapeStrokeColor, Color.TRANSPARENT));
            }
            setBackground(drawable);
        }
        // The TypedArray must be recycled after the last read from it. Reading from it after this
        // line is not allowed.
        a.recycle();
    }
}

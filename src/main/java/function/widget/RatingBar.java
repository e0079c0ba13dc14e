/*
 * A read-only five-star rating view drawn in code. setMark clamps the score to 0..5 and triggers a
 * redraw. onMeasure asks for five stars plus spacing and padding. onDraw paints each star grey and
 * then overlays a gold copy clipped to that star's filled fraction, so fractional scores light
 * part of a star.
 */
package function.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级评分（只显示）：5 颗星，按分数点亮，可以亮半颗
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSize;
    private final float starSpacing;
    /**
     * Defaults to 0, which shows five empty stars.
     */
    private float mark;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        starSize = 14 * density;
        starSpacing = 4 * density;
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    /**
     * 设置分数，0 到 5
     */
    public void setMark(float mark) {
        // For example, 7 becomes 5, -1 becomes 0, and 3.5 stays 3.5.
        this.mark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 5 × 28 + 4 × 8 = 172 px wide and 28 px tall, plus padding;
        // resolveSize then applies the parent's limits.
        int width = (int) (starSize * STAR_COUNT + starSpacing * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the view is shorter than starSize, the stars shrink to the available height and are
        // centred vertically, while the spacing stays the same.
        float size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // Star i is filled by mark - i, clamped to 0..1. With mark 3.5, stars 0 to 2 are full,
            // star 3 is half full and star 4 is empty.
            float fill = Math.max(0, Math.min(1, mark - i));
            if (fill > 0) {
                //亮的部分按比例裁出来
                canvas.save();
                // The clip is a rectangle measured from the star's left edge, so the fill covers a
                // fraction of the star's width, not of its area.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // Ten points alternate between the outer radius and an inner radius 0.4 times as large,
        // 36° apart. They start at -90°, so the first tip points straight up.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}

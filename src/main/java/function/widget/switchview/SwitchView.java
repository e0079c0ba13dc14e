/*
 * Draws an on/off switch as a rounded track with a white round knob. Its default size is 50 by 30
 * dp unless the parent's measure spec says otherwise. toggle flips the single opened flag and
 * invalidates, and onDraw reads that flag to choose the track colour and the end the knob sits at.
 */
package function.widget.switchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：圆角轨道加一个圆形滑块，toggle() 切换开和关
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Density converts dp to pixels, truncated by the int cast. At density 2.0 the default
        // size is 100 by 60 px.
        defaultWidth = (int) (50 * density);
        defaultHeight = (int) (30 * density);
        setClickable(true);
    }

    /**
     * 切换开关状态
     */
    public void toggle() {
        opened = !opened;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default under UNSPECIFIED, takes the spec size under EXACTLY, and
        // caps the default at the spec size under AT_MOST.
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the inner height gives a pill-shaped track whose ends are semicircles. The knob is
        // centred on the same line.
        float radius = height / 2;
        //轨道
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        //滑块，开时在右边
        float margin = height * 0.08f;
        // The knob's centre sits one radius in from the left or right inner edge, so it lies in
        // the track's rounded end.
        float cx = opened ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - margin, paint);
    }
}

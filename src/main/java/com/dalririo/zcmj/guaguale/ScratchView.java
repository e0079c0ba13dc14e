package com.dalririo.zcmj.guaguale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 刮刮卡涂层：灰色底加水印图盖住下面的内容，手指划过的地方被擦掉，
 * 每次擦动把已擦掉的百分比（0-100）报给监听器。
 */
public class ScratchView extends View {

    private static final int MASK_COLOR = 0xFFC0C0C0;

    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private int[] pixels;
    private Drawable waterMark;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path erasePath = new Path();
    private float lastX;
    private float lastY;
    /**
     * After clear() nothing is left to scratch, so touches are ignored until reset().
     */
    private boolean cleared = false;
    private OnPercentChangeListener onPercentChangeListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 设置涂层上的水印图，涂层随之重画。
     */
    public void setWaterMark(int drawableRes) {
        waterMark = ContextCompat.getDrawable(getContext(), drawableRes);
        reset();
    }

    public void setOnPercentChangeListener(OnPercentChangeListener onPercentChangeListener) {
        this.onPercentChangeListener = onPercentChangeListener;
    }

    /**
     * 擦掉全部涂层，不再回调。
     */
    public void clear() {
        cleared = true;
        if (maskBitmap != null) {
            maskBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * 恢复完整涂层。
     */
    public void reset() {
        cleared = false;
        drawMask();
        invalidate();
    }

    private void drawMask() {
        if (maskBitmap == null) {
            return;
        }
        if (cleared) {
            maskBitmap.eraseColor(Color.TRANSPARENT);
            return;
        }
        maskBitmap.eraseColor(MASK_COLOR);
        if (waterMark != null) {
            waterMark.setBounds(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            waterMark.draw(maskCanvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // A new size starts from a whole cover (or none, once cleared).
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        pixels = new int[w * h];
        drawMask();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cleared || maskBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                erasePath.reset();
                erasePath.moveTo(x, y);
                lastX = x;
                lastY = y;
                // Keep a scrolling parent from taking the gesture away mid-scratch.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                erasePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                erase();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                erasePath.lineTo(x, y);
                erase();
                return true;
            default:
                return false;
        }
    }

    private void erase() {
        maskCanvas.drawPath(erasePath, erasePaint);
        invalidate();
        if (onPercentChangeListener == null) {
            return;
        }
        int w = maskBitmap.getWidth();
        int h = maskBitmap.getHeight();
        maskBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int erased = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                erased++;
            }
        }
        // The listener may clear() or reset() from here.
        onPercentChangeListener.onChange(erased * 100f / pixels.length);
    }

    public interface OnPercentChangeListener {
        void onChange(float percent);
    }
}

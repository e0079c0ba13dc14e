/*
 * Draws a scratch-off cover over whatever lies beneath it: a grey bitmap with an optional
 * watermark. onSizeChanged builds the cover, onDraw draws it, and onTouchEvent cuts it away. Each
 * finger stroke is painted onto the cover with a clearing paint. At the same time, markCells ticks
 * off the grid cells the stroke's width reaches, and erase reports the ticked share to the
 * listener. clear, reset and setWaterMark change the shared state (the cleared flag, the cells and
 * the bitmap) and redraw. Touches do nothing until the view has a size, or after clear.
 */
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

import java.util.Arrays;

/**
 * 刮刮卡涂层：灰色底加水印图盖住下面的内容，手指划过的地方被擦掉，
 * 每次擦动把已擦掉的百分比（0-100）报给监听器。百分比按涂层上的小格算：
 * 笔画盖到的格子算擦掉，不回读位图的像素。
 */
public class ScratchView extends View {

    /**
     * An opaque light grey, since alpha FF fully hides the content below until it is erased.
     */
    private static final int MASK_COLOR = 0xFFC0C0C0;

    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    /** 每格边长（像素）和各格是否已擦掉 */
    private int cellSize;
    private int columns;
    private boolean[] cells;
    /**
     * Counts the true entries in cells so the percentage needs no scan. reset and onSizeChanged
     * zero it together with the cells.
     */
    private int erasedCells;
    private Drawable waterMark;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path erasePath = new Path();
    /**
     * The previous touch point serves both as the control point of the next curve segment and as
     * the start of the next segment passed to markCells.
     */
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
        // The stroke is 30dp wide, so markCells uses a 15dp radius. On a density-3 screen that is
        // 90 px wide with a 45 px radius.
        erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        // CLEAR turns every pixel the stroke covers transparent instead of painting a colour,
        // which is what cuts the holes in the cover.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 设置涂层上的水印图，涂层随之重画。
     */
    public void setWaterMark(int drawableRes) {
        waterMark = ContextCompat.getDrawable(getContext(), drawableRes);
        // reset repaints the cover with the new watermark. Before the view has a size, drawMask
        // returns early, and onSizeChanged draws the cover later.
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
        // cells stays null until the first onSizeChanged with a positive size.
        if (cells != null) {
            Arrays.fill(cells, false);
            erasedCells = 0;
        }
        drawMask();
        invalidate();
    }

    private void drawMask() {
        if (maskBitmap == null) {
            return;
        }
        // A cleared cover stays empty even when it is rebuilt, for example after a size change.
        if (cleared) {
            maskBitmap.eraseColor(Color.TRANSPARENT);
            return;
        }
        maskBitmap.eraseColor(MASK_COLOR);
        if (waterMark != null) {
            // The watermark is stretched over the whole cover.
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
        // Cells are 4dp squares and at least 1 px, for example 12 px at density 3.
        cellSize = Math.max(1, (int) (4 * getResources().getDisplayMetrics().density));
        // Ceiling division keeps a partial cell at the edge. A width of 1000 with 12 px cells
        // gives 84 columns, since 83 columns reach only 996 px.
        columns = (w + cellSize - 1) / cellSize;
        cells = new boolean[columns * ((h + cellSize - 1) / cellSize)];
        erasedCells = 0;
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
        // Returning false leaves the event unconsumed, so nothing is erased and no later events of
        // this gesture arrive here.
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
                // A tap without movement ticks the cells under the finger, but nothing is painted
                // or reported until a MOVE or UP reaches erase.
                markCells(x, y, x, y);
                // Keep a scrolling parent from taking the gesture away mid-scratch.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint between the last and current points, using the last point
                // as the control point, which smooths the stroke.
                erasePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                markCells(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                // The whole path since DOWN is redrawn on every move. Clearing pixels that are
                // already clear changes nothing.
                erase();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                erasePath.lineTo(x, y);
                markCells(lastX, lastY, x, y);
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
        // The listener may clear() or reset() from here.
        onPercentChangeListener.onChange(erasedCells * 100f / cells.length);
    }

    /**
     * 把 (x0,y0) 到 (x1,y1) 这段笔画盖到的格子记为擦掉：沿线每隔半格取一点，点周围笔宽一半内的格子都算。
     */
    private void markCells(float x0, float y0, float x1, float y1) {
        float radius = erasePaint.getStrokeWidth() / 2;
        int rows = cells.length / columns;
        // Samples a point every half cell along the segment. A 60 px segment with 12 px cells
        // gives 10 steps, which is 11 points. A zero-length segment still gives one step.
        int steps = Math.max(1, (int) (Math.hypot(x1 - x0, y1 - y0) * 2 / cellSize));
        for (int i = 0; i <= steps; i++) {
            float cx = x0 + (x1 - x0) * i / steps;
            float cy = y0 + (y1 - y0) * i / steps;
            // Scans only the rows and columns in the radius band, clamped to the grid, so touches
            // outside the view tick only edge cells or none.
            for (int row = Math.max(0, (int) ((cy - radius) / cellSize)); row < rows && row * cellSize <= cy + radius; row++) {
                for (int col = Math.max(0, (int) ((cx - radius) / cellSize)); col < columns && col * cellSize <= cx + radius; col++) {
                    float dx = col * cellSize + cellSize / 2f - cx;
                    float dy = row * cellSize + cellSize / 2f - cy;
                    // Counts a cell only when its centre lies within the radius and it was not
                    // ticked before, so overlapping strokes are counted once.
                    if (dx * dx + dy * dy <= radius * radius && !cells[row * columns + col]) {
                        cells[row * columns + col] = true;
                        erasedCells++;
                    }
                }
            }
        }
    }

    public interface OnPercentChangeListener {
        void onChange(float percent);
    }
}

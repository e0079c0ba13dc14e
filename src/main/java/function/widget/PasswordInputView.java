/*
 * A numeric EditText limited to six digits that draws boxes instead of its text. The constructor
 * fixes the input type, the length filter and the paints, and removes the cursor and the
 * background. onDraw paints the frame, five dividers and one dot per entered character.
 * onTextChanged redraws and notifies the listener when an insertion brings the text to six
 * characters.
 */
package function.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码输入框：画出一排格子，每输入一位在格子里画一个圆点，输满后回调 OnFinishListener
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int MAX_PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float borderWidth;
    private final float borderRadius;
    private final float passwordRadius;
    private OnFinishListener onFinishListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes in pixels from density: a 1dp border, a 3dp corner radius and a 5dp dot radius.
        borderWidth = density;
        borderRadius = 3 * density;
        passwordRadius = 5 * density;

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(Color.parseColor("#333333"));

        //只能输入数字，最多输入固定位数，光标和文字由格子代替
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input beyond six characters is dropped, so the dots never run past the last box.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_PASSWORD_LENGTH)});
        setCursorVisible(false);
        // Disabling long clicks keeps the text selection menu from appearing.
        setLongClickable(false);
        // Clearing the background removes the standard EditText underline, leaving only what
        // onDraw paints.
        setBackground(null);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the digits and any hint are never rendered; only the
        // frame, the dividers and the dots appear.
        int width = getWidth();
        int height = getHeight();
        float half = borderWidth / 2;
        //外框
        rect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);
        //格子之间的分割线
        float boxWidth = (float) width / MAX_PASSWORD_LENGTH;
        for (int i = 1; i < MAX_PASSWORD_LENGTH; i++) {
            float x = boxWidth * i;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }
        //已输入的位数画圆点
        int length = getOriginText().length();
        float cy = height / 2f;
        for (int i = 0; i < length; i++) {
            float cx = boxWidth * i + boxWidth / 2;
            canvas.drawCircle(cx, cy, passwordRadius, passwordPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // lengthAfter > 0 limits the callback to edits that insert characters. Deleting down from
        // six does not fire it; typing back up to six fires it again.
        if (text != null && text.length() == MAX_PASSWORD_LENGTH && lengthAfter > 0 && onFinishListener != null) {
            onFinishListener.setOnPasswordFinished();
        }
    }

    /**
     * 已输入的密码原文
     */
    public String getOriginText() {
        // A null Editable is mapped to an empty string.
        return getText() == null ? "" : getText().toString();
    }

    public int getMaxPasswordLength() {
        return MAX_PASSWORD_LENGTH;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * 密码输满
     */
    public interface OnFinishListener {
        void setOnPasswordFinished();
    }
}

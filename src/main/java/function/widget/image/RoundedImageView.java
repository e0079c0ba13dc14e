/*
 * A subclass of the roundedimageview library's view that adds only the three standard view
 * constructors, so it can be used under this package name in layouts.
 */
package function.widget.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角/圆形图片，由 com.makeramen:roundedimageview 实现（布局里用 riv_ 开头的属性）
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

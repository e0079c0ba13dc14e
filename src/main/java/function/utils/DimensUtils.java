/*
 * Converts dp values to pixels using the screen density.
 */
package function.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 15 dp at
        // density 1.5 gives 22.5 + 0.5, which becomes 23.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }
}

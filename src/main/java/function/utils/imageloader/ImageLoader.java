/*
 * Loads image URLs into ImageViews through Glide, either plain, with rounded corners or
 * circle-cropped. Every load goes through with(), which swaps a destroyed Activity for an
 * application Context so that Glide accepts the request. The overloads without a Context take it
 * from the ImageView. init() stores the application Context used for that swap; without it, with()
 * asks the destroyed Activity for its own application Context.
 */
package function.utils.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import function.utils.DimensUtils;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {
    private static Context appContext;

    /**
     * 在 Application.onCreate 中调用一次
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 页面已销毁时改用应用的 Context，Glide 不接受已销毁的 Activity
     */
    private static RequestManager with(Context context) {
        // Only a destroyed Activity is redirected; a live Activity or any other Context goes
        // straight to Glide.with.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return Glide.with(appContext != null ? appContext : context.getApplicationContext());
        }
        return Glide.with(context);
    }

    private static Context contextOf(ImageView imageView) {
        return imageView.getContext();
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        with(context).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(contextOf(imageView), imageView, url);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, float radius) {
        // The radius is floored at 1 after conversion, so a radius of 0 or a tiny value still
        // gives RoundedCorners(1) and never a zero radius.
        int px = Math.max(1, DimensUtils.dp2px(context, radius));
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // already fills the view.
        with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(px)))
                .into(imageView);
    }

    public static void loadRoundImage(ImageView imageView, String url, float radius) {
        loadRoundImage(contextOf(imageView), imageView, url, radius);
    }

    /**
     * 圆形图片
     */
    public static void loadCircleImage(ImageView imageView, String url) {
        with(contextOf(imageView)).load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 圆形图片，加载中和失败时显示 placeholder
     */
    public static void loadCircleImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        // One drawable serves both as the placeholder while loading and as the image shown when
        // the load fails.
        with(contextOf(imageView)).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}

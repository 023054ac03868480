/*
 * Loads image URLs into ImageViews through Glide. The placeholder variant combines placeholder and
 * error drawables with a RoundedCornerTransform, whose radius is given in dp and converted to
 * pixels by DensityUtil.dpToPx.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public abstract class ImageLoadUtils {

    public static void loadImage(Context con, String url, ImageView im) {
        Glide.with(con).load(url).into(im);
    }

    public static void loadImageWithPlaceholder(Context con, int placeHolder, int error, int round, String url, ImageView im) {
        loadImageWithOptions(con, url, new RequestOptions()
                .placeholder(placeHolder).error(error)
                .transform(new RoundedCornerTransform(DensityUtil.dpToPx(con, round))), im);
    }

    public static void loadImageWithOptions(Context con, String url, RequestOptions options, ImageView im) {
        Glide.with(con).load(url).apply(options).into(im);
    }

}

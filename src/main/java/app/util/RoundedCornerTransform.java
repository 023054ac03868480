/*
 * Glide transformation that center-crops a bitmap to the requested size and then redraws it with
 * rounded corners of a fixed pixel radius. The radius takes part in equals, hashCode and the
 * disk-cache key, so transforms with different radii are cached separately.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 自定义圆角图片变换
 */

public class RoundedCornerTransform extends CenterCrop {

    private static final String ID = "app.util.RoundedCornerTransform";
    /**
     * CHARSET comes from Glide's Key interface; these bytes tag the cache key with this class.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int cornerRadius;

    public RoundedCornerTransform(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform
                && ((RoundedCornerTransform) o).cornerRadius == cornerRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + cornerRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as four big-endian bytes, matching the field that equals compares.
        messageDigest.update(ByteBuffer.allocate(4).putInt(cornerRadius).array());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return drawRoundedBitmap(pool, bitmap);
    }

    private Bitmap drawRoundedBitmap(BitmapPool pool, Bitmap bitmap) {
        if(bitmap == null)
            return null;
        // A pooled bitmap of the same size is reused when one is available; ARGB_8888 keeps an
        // alpha channel for the corners.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With CLAMP tiling and a rectangle the size of the bitmap, each pixel is painted from the
        // same position in the source, but only inside the rounded rectangle.
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }
}

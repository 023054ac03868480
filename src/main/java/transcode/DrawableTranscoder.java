/*
 * Transcodes a drawable by its concrete class: a BitmapDrawable has its bitmap wrapped in a pooled
 * BitmapResource and passed to the bitmap transcoder, a GifDrawable resource goes unchanged to the
 * GIF transcoder, and anything else yields null. Both delegate transcoders are supplied at
 * construction, so the output type depends on them.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableTranscoder
        implements ResourceTranscoder<Drawable, Resource> {

    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, Resource> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, Resource> gifTranscoder;

    public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, Resource> bitmapTranscoder,
                              ResourceTranscoder<GifDrawable, Resource> gifTranscoder) {

        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Resource transcode(Resource rawResource, Options options){
        Drawable drawable = (Drawable) rawResource.get();
        if (drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawble = (BitmapDrawable) drawable;
            // The wrapper ties the bitmap to bitmapPool, so recycling the result returns the
            // bitmap to that pool.
            BitmapResource bitmapResource = BitmapResource.obtain(bitmapDrawble.getBitmap(), bitmapPool);
            ResourceTranscoder<Bitmap, Resource> t = bitmapTranscoder;
            return t.transcode(bitmapResource, options);
        }else if (drawable instanceof GifDrawable){

            ResourceTranscoder<GifDrawable, Resource> t  = gifTranscoder;

            // The raw resource is passed rather than the drawable, so the GIF transcoder gets the
            // same Resource object.
            return t.transcode(passThrough(rawResource), options);
        }

        // Neither a bitmap nor a GIF: nothing to transcode
        return null;
    }

    // Hands the resource on unchanged, only retyped for the GIF transcoder
    private static Resource passThrough(Resource resource){
        return resource;
    }

}

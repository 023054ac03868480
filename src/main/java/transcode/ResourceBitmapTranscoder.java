/*
 * Wraps a bitmap resource as a BitmapDrawable resource using the given Resources;
 * LazyBitmapDrawableResource waits to build the drawable until it is requested.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

public class ResourceBitmapTranscoder
        implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    private final Resources resources;

    public ResourceBitmapTranscoder(Resources resources){
        // Fails at construction on null, instead of later on the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> rawResource, Options options){
        return LazyBitmapDrawableResource.obtain(resources, rawResource);
    }
}

/*
 * Turns a decoded bitmap into encoded bytes: transcode compresses it with the chosen format and
 * quality into a byte stream, recycles the source resource, and wraps the bytes in a
 * BytesResource.
 */
package transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.Options;

public class BitmapBytesTranscoder
        implements ResourceTranscoder<Bitmap, byte[]>{

    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder(){
        // Defaults to JPEG at quality 100, the top of the 0 to 100 scale Bitmap.compress takes.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality){
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> rawResource, Options options){
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = rawResource.get();
        bitmap.compress(format, quality, os);
        rawResource.recycle();
        return new BytesResource(os.toByteArray());
    }
}

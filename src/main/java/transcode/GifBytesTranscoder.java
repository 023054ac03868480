/*
 * Turns a GIF drawable back into its encoded bytes: transcode reads the drawable's source buffer
 * and copies it into a byte array wrapped in a BytesResource; the raw resource is not recycled.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

public class GifBytesTranscoder
        implements ResourceTranscoder<GifDrawable, Resource> {

    @Override
    public Resource transcode(Resource<GifDrawable> rawResource, Options options){
        GifDrawable gifData = rawResource.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }

}

package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * Converts a resource of type T into a resource of type R. Same method as Glide's interface, which
 * it extends, so the transcoders here can also be registered with Glide.
 */
public interface ResourceTranscoder<T, R>
        extends com.bumptech.glide.load.resource.transcode.ResourceTranscoder<T, R> {

    Resource<R> transcode(Resource<T> rawResource, Options options);
}

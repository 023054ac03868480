package transcode;

import com.bumptech.glide.load.engine.Resource;

import load.Options;

/**
 * Converts a resource of type T into a resource of type R.
 */
public interface ResourceTranscoder<T, R> {

    Resource<R> transcode(Resource<T> rawResource, Options options);
}

/*
 * Passes resources through unchanged; one shared instance serves every type pair through get,
 * whose unchecked cast holds because transcode returns its input as is.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public class UnitTranscoder implements ResourceTranscoder<Object, Object> {

    private static final UnitTranscoder instance = new UnitTranscoder();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get(){
        return (ResourceTranscoder<Z,Z>) instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Resource<Object> transcode(Resource<Object> rawResource, Options options){
        return rawResource;
    }
}

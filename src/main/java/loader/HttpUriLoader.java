/*
 * Lets Glide load http and https Uri models by turning each one into a GlideUrl and handing it to
 * a GlideUrl-to-InputStream loader. HttpFactory takes that delegate from the
 * MultiModelLoaderFactory, so whichever loader is registered for GlideUrl does the network fetch.
 * Any other scheme, or no scheme at all, is not handled.
 */
package loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class HttpUriLoader implements ModelLoader {
    /**
     * Matched against Uri.getScheme as written, so an upper-case scheme such as HTTP does not
     * match.
     */
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    /**
     * Receives the GlideUrl; its LoadData, cache key included, is returned unchanged.
     */
    private final ModelLoader delegate;

    public HttpUriLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handles((Uri) model);
    }

    public LoadData buildLoadData(Uri uri, int width, int height, Options opt) {
        // Rebuilds the Uri as its string form, so a GlideUrl built from the same text gives the
        // same cache key.
        return delegate.buildLoadData(new GlideUrl(uri.toString()), width, height, opt);
    }

    public boolean handles(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    public static class HttpFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new HttpUriLoader(
                    multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }


    }
}

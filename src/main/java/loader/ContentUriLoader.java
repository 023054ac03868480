/*
 * A Glide model loader for Uri models with the file, content or android.resource scheme, turning
 * each one into LoadData keyed by the Uri. The FetcherFactory passed in decides how the data is
 * read. Each of the three nested factories builds a ContentUriLoader around itself and returns a
 * Glide local-Uri fetcher for asset file descriptors, input streams or file descriptors. Glide
 * calls handles and buildLoadData on the raw model, and the Object overloads cast it to Uri before
 * forwarding to the typed ones.
 */
package loader;

import android.content.ContentResolver;
import android.net.Uri;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContentUriLoader implements ModelLoader {
    /**
     * A Uri with no scheme gives null, and contains returns false for it, so such a Uri is not
     * handled.
     */
    private static final Set<String> SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<String>(
                            Arrays.asList(
                                    ContentResolver.SCHEME_FILE,
                                    ContentResolver.SCHEME_CONTENT,
                                    ContentResolver.SCHEME_ANDROID_RESOURCE)));

    /**
     * Decides which data type this loader produces; the loader itself only checks the scheme and
     * builds the cache key.
     */
    private final FetcherFactory fetcherFactory;

    public ContentUriLoader(FetcherFactory fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // A model that is not a Uri throws ClassCastException in this cast.
        return buildLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handles((Uri) model);
    }

    public LoadData buildLoadData(Uri uri, int width, int height, Options options) {
        // ObjectKey on the Uri gives equal Uris the same cache key. Width, height and options play
        // no part in the key or the fetcher.
        return new LoadData(new ObjectKey(uri), fetcherFactory.createFetcher(uri));
    }

    public boolean handles(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    public interface FetcherFactory {
        DataFetcher createFetcher(Uri uri);
    }

    /**
     * One object serves both as the ModelLoaderFactory and as the FetcherFactory of the loader it
     * builds; this one yields AssetFileDescriptor data.
     */
    public static final class AssetFetcherFactory implements ModelLoaderFactory, FetcherFactory {
        /**
         * Resolver handed to each fetcher to open the Uri.
         */
        private final ContentResolver resolver;

        public AssetFetcherFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher createFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(
                MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader wrapping this factory, and multiFactory is not
            // consulted.
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

    }

    /**
     * Same pattern, yielding InputStream data through StreamLocalUriFetcher.
     */
    public static class StreamFetcherFactory
            implements ModelLoaderFactory, FetcherFactory {
        private final ContentResolver resolver;

        public StreamFetcherFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher createFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(
                MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

    }

    /**
     * Same pattern, yielding ParcelFileDescriptor data through FileDescriptorLocalUriFetcher.
     */
    public static class ParcelFetcherFactory
            implements ModelLoaderFactory, FetcherFactory {
        private final ContentResolver resolver;

        public ParcelFetcherFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher createFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

    }
}

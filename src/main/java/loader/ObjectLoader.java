/*
 * A Glide model loader that treats the model itself as the loaded data. It handles every model,
 * and its fetcher hands that same object back at once, reported as a local source. The loader and
 * its factory are each a single shared instance, and every build returns the same loader.
 */
package loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class ObjectLoader  implements ModelLoader {
    private static final ObjectLoader INSTANCE = new ObjectLoader();

    public static ObjectLoader getInstance() {
        return INSTANCE;
    }
    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // ObjectKey on the model gives equal models the same cache key; width, height and options
        // are not used.
        return new LoadData(new ObjectKey(model), new ObjectFetcher(model));
    }

    @Override
    public boolean handles(Object model) {
        // Returns true for any model, so this loader never declines one.
        return true;
    }

    @SuppressWarnings("unchecked")
    private static class ObjectFetcher implements DataFetcher {
        private final Object model;

        ObjectFetcher(Object model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback callback) {
            // Delivers synchronously on the calling thread with nothing loaded, which is why
            // cleanup and cancel have nothing to release.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class getDataClass() {
            // Uses the model's runtime class, so it matches what onDataReady delivers; a null
            // model would throw here.
            return model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    @SuppressWarnings("unchecked")
    public static class ObjectLoaderFactory implements ModelLoaderFactory {
        private static final ObjectLoaderFactory INSTANCE = new ObjectLoaderFactory();

        public static ObjectLoaderFactory getInstance() {
            return INSTANCE;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Returns the shared loader, which holds no state, rather than building a new one per
            // call.
            return ObjectLoader.getInstance();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}

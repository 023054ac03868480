/*
 * A Glide model loader that turns String models into Uris and passes them to a Uri loader taken
 * from the registry for one data type. Each nested factory picks one type: ParcelFileDescriptor,
 * AssetFileDescriptor or InputStream. A string that starts with a slash, or that parses without a
 * scheme, becomes a file Uri; any other string is used as parsed. handles claims every string, so
 * buildLoadData returns null when the string is empty or the wrapped loader rejects the Uri.
 */
package loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class StringUriLoader implements ModelLoader {
    private final ModelLoader loader;

    public StringUriLoader(ModelLoader loader) {
        this.loader = loader;
    }

    private static Uri toUri(String model) {
        // An empty or null string gives a null Uri, which buildLoadData turns into a null result.
        if(TextUtils.isEmpty(model)){
            return null;
        }else if(model.charAt(0) == '/'){
            return toFileUri(model);
        }
        Uri uri = Uri.parse(model);
        String scheme = uri.getScheme();
        // A string with no scheme, such as a relative path like images/a.png, is also read as a
        // file path.
        if(scheme == null){
            return toFileUri(model);
        }
        return uri;
    }

    private static Uri toFileUri(String model) {
        File file = new File(model);
      return  Uri.fromFile(file);
    }


    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return  buildLoadData((String) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handles((String) model);
    }

    public LoadData buildLoadData(String model, int width, int height, Options options) {
        Uri uri = toUri(model);
        // Asks the wrapped loader here because handles always says yes; a null LoadData means this
        // loader cannot serve the model.
        if (uri == null || !loader.handles(uri)) {
            return null;
        }
        return loader.buildLoadData(uri, width, height, options);
    }

    public boolean handles(String model) {
        // Always true, so the real check is left to buildLoadData, where the string is parsed
        // anyway.
        return true;
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader(
                    multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader(
                    multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class StreamFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

    }
}

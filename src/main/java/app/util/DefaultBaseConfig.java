package app.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultBaseConfig<T> extends BaseConfig<T> {

    public DefaultBaseConfig() {
        // Subscribes on the io scheduler and observes on the main thread, so callers pass nothing.
        super(Schedulers.io(), AndroidSchedulers.mainThread());
    }
}

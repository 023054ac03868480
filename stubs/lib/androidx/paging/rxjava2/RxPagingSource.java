// Stand-in for androidx.paging:paging-rxjava2's RxPagingSource (library not served): a paging 3 PagingSource
// whose load is given as a Single; the suspend load awaits it (kotlinx-coroutines-rx2).
package androidx.paging.rxjava2;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;

import io.reactivex.Single;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.rx2.RxAwaitKt;

public abstract class RxPagingSource<Key, Value> extends PagingSource<Key, Value> {

    /** Loads one page; errors should be returned as LoadResult.Error. */
    @NonNull
    public abstract Single<LoadResult<Key, Value>> loadSingle(@NonNull LoadParams<Key> params);

    @Override
    public final Object load(@NonNull LoadParams<Key> params,
                             @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        return RxAwaitKt.await(loadSingle(params), continuation);
    }
}

// Stand-in for androidx.paging:paging-rxjava2's PagingRx (library not served): the Pager's Flow of
// PagingData as an Rx stream, and cachedIn for such a stream (via paging's Flow cachedIn and
// kotlinx-coroutines-rx2 / -reactive conversions).
package androidx.paging.rxjava2;

import androidx.annotation.NonNull;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingData;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.reactive.ReactiveFlowKt;
import kotlinx.coroutines.rx2.RxConvertKt;

public final class PagingRx {

    private PagingRx() {
    }

    @NonNull
    public static <Key, Value> Flowable<PagingData<Value>> getFlowable(@NonNull Pager<Key, Value> pager) {
        return RxConvertKt.asFlowable(pager.getFlow(), EmptyCoroutineContext.INSTANCE);
    }

    @NonNull
    public static <Key, Value> Observable<PagingData<Value>> getObservable(@NonNull Pager<Key, Value> pager) {
        return RxConvertKt.asObservable(pager.getFlow(), EmptyCoroutineContext.INSTANCE);
    }

    /** Keeps the loaded pages in scope, so a new subscriber (e.g. after rotation) gets them again. */
    @NonNull
    public static <T> Flowable<PagingData<T>> cachedIn(@NonNull Flowable<PagingData<T>> flowable,
                                                       @NonNull CoroutineScope scope) {
        Flow<PagingData<T>> flow = ReactiveFlowKt.asFlow(flowable);
        return RxConvertKt.asFlowable(CachedPagingDataKt.cachedIn(flow, scope), EmptyCoroutineContext.INSTANCE);
    }

    @NonNull
    public static <T> Observable<PagingData<T>> cachedIn(@NonNull Observable<PagingData<T>> observable,
                                                         @NonNull CoroutineScope scope) {
        return cachedIn(observable.toFlowable(io.reactivex.BackpressureStrategy.LATEST), scope).toObservable();
    }
}

package app.util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import org.reactivestreams.Publisher;

/**
 * Every overload passes subscribeScheduler first and observeScheduler second to its upstream, one
 * overload per implemented type.
 */
public abstract class BaseConfig<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T> {
  private final Scheduler subscribeScheduler;
  private final Scheduler observeScheduler;

  public BaseConfig(Scheduler subscribeScheduler, Scheduler observeScheduler) {
    this.subscribeScheduler = subscribeScheduler;
    this.observeScheduler = observeScheduler;
  }

  @Override
  public SingleSource<T> apply(Single<T> upstream) {
    return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);

  }

  @Override
  public Publisher<T> apply(Flowable<T> upstream) {
    return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
  }

  @Override
  public CompletableSource apply(Completable upstream) {
    return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
  }

  @Override
  public ObservableSource<T> apply(Observable<T> upstream) {
    return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
  }


}

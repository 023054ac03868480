// Stand-in for room-rxjava2's androidx.room.RxRoom (library not served): the RxJava 2 streams that
// room-compiler's generated DAO code returns; its presence turns on room-compiler's RxJava 2 support.
// createFlowable runs the query on subscription and again whenever Room's InvalidationTracker reports a
// write to one of the tables (the observer is removed on cancel); a null result is skipped, as in the
// library. Queries run on the subscribing thread and, for re-emissions, on Room's invalidation thread
// (the library moves both onto Room's query executor, the transaction one when inTransaction).
package androidx.room;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;

import java.util.Set;
import java.util.concurrent.Callable;

public class RxRoom {

  public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                               final String[] tableNames, final Callable<T> callable) {
    return Flowable.create(emitter -> {
      FlowableEmitter<T> serial = emitter.serialize();
      Runnable query = () -> {
        if (serial.isCancelled()) {
          return;
        }
        try {
          T result = callable.call();
          if (result != null) {
            serial.onNext(result);
          }
        } catch (Exception e) {
          serial.tryOnError(e);
        }
      };
      InvalidationTracker tracker = database.getInvalidationTracker();
      InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
          query.run();
        }
      };
      tracker.addObserver(observer);
      serial.setCancellable(() -> tracker.removeObserver(observer));
      query.run();
    }, BackpressureStrategy.LATEST);
  }

  public static <T> Single<T> createSingle(final Callable<T> callable) {
    return Single.create(emitter -> {
      try {
        emitter.onSuccess(callable.call());
      } catch (EmptyResultSetException e) {
        emitter.tryOnError(e);
      }
    });
  }
}

package com.pritarel.core.room;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * RxJava wrapping for the DAOs. room-rxjava2 (RxRoom) is not on the class path, so the annotated
 * DAO methods return plain types (the *Sync methods) and the DAOs' default methods wrap them:
 * Single.fromCallable / Completable.fromAction, and this Flowable, which runs the query once on
 * subscription and again whenever Room's InvalidationTracker reports a write to one of the tables,
 * as RxRoom.createFlowable does. The queries run on the subscribing thread and on Room's
 * invalidation thread, never on the main thread when callers subscribe on io.
 */
final class RoomRx {

  private RoomRx() {
  }

  static <T> Flowable<T> flowable(String[] tableNames, Callable<T> query) {
    return Flowable.create(emitter -> {
      FlowableEmitter<T> serial = emitter.serialize();
      InvalidationTracker tracker = AppDataBase.getOpenInstance().getInvalidationTracker();
      InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
          emit(serial, query);
        }
      };
      tracker.addObserver(observer);
      serial.setCancellable(() -> tracker.removeObserver(observer));
      emit(serial, query);
    }, BackpressureStrategy.LATEST);
  }

  private static <T> void emit(FlowableEmitter<T> emitter, Callable<T> query) {
    if (emitter.isCancelled()) {
      return;
    }
    try {
      emitter.onNext(query.call());
    } catch (Exception e) {
      emitter.tryOnError(e);
    }
  }
}

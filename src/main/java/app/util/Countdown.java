package app.util;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class Countdown {

    /**
     * create countdown.
     *
     * @param startSeconds countdown seconds.
     * @return an ObservableSource that emits countdown.just like[n,n-1,...,0].
     */
    public static Observable<Integer> createCountdown(int startSeconds) {
        // A negative start is clamped to 0, which emits a single 0.
        if (startSeconds < 0) {
            startSeconds = 0;
        }
        final int rawStartSeconds = startSeconds;
        // interval ticks 0, 1, 2 and so on, starting immediately. Subtracting from the start and
        // taking count items gives, for 3: 3, 2, 1, 0 over three seconds.
        int count = startSeconds + 1;
        return Observable.interval(0, 1, TimeUnit.SECONDS).compose(ObjectFactory.createStore())
                .map((tick) -> rawStartSeconds - tick.intValue()).take(count);
    }
}

/*
 * Pairs a LiveData value with a separate LiveData that holds a load state, so the data and its
 * progress can be observed apart. setState writes the state immediately on the calling thread.
 * postState hands the state to the main thread. Both methods update mRequestedState, and both are
 * synchronized, so concurrent callers run their checks one at a time.
 */
package com.pritarel.shneutral.ui.home.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class LiveDataWithState<T> extends LiveData<T> {

    public enum State {
        IDLE,
        SUCCESS,
        LOADING,
        ERROR,
    }

    private MutableLiveData<State> mStateLiveData = new MutableLiveData<>(State.IDLE);

    /**
     * Holds the last state passed to setState or postState. It can differ from the observed value
     * while a post is still pending.
     */
    private State mRequestedState = State.IDLE;

    /**
     * The state starts out as IDLE, so the post below is skipped and observers see IDLE at once.
     */
    public LiveDataWithState() {
        postState(State.IDLE);
    }

    public LiveData<State> getStateLiveData() {
        return mStateLiveData;
    }

    public synchronized void setState(State state) {
        mRequestedState = state;
        // Compares with the value already delivered, and setValue must run on the main thread. For
        // example, with IDLE showing, setState(IDLE) notifies no one, while setState(ERROR)
        // notifies observers at once.
        if(state != mStateLiveData.getValue()){
            mStateLiveData.setValue(state);
        }
    }

    /**
     * Compares against the most recently set or posted state, including one still pending.
     */
    public synchronized void postState(State state) {
        // Two postLoading calls in a row queue only one post, because the second finds LOADING
        // already requested.
        if(state != mRequestedState){
            mRequestedState = state;
            mStateLiveData.postValue(state);
        }
    }

    public void setLoading() {
        setState(State.LOADING);
    }

    public void setSuccess() {
        setState(State.SUCCESS);
    }

    public void setError() {
        setState(State.ERROR);
    }

    public void postLoading() {
        postState(State.LOADING);
    }

    public void postSuccess() {
        postState(State.SUCCESS);
    }

    public void postError() {
        postState(State.ERROR);
    }

    /**
     * LiveData declares these methods protected; overriding them as public lets whoever holds this
     * object update the data directly.
     */
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}

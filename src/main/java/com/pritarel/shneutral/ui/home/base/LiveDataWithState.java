package com.pritarel.shneutral.ui.home.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that also carries a separate load state, observed through getStateLiveData().
 */
public class LiveDataWithState<T> extends LiveData<T> {

    public enum State {
        IDLE,
        SUCCESS,
        LOADING,
        ERROR,
    }

    private MutableLiveData<State> mStateLiveData = new MutableLiveData<>();

    /**
     * The state starts out null, so IDLE is always posted. It only shows up after the main thread
     * handles the post.
     */
    public LiveDataWithState() {
        postState(State.IDLE);
    }

    public LiveData<State> getStateLiveData() {
        return mStateLiveData;
    }

    /**
     * Skips a value equal to the current one, so observers are not called twice for the same
     * state. Like LiveData.setValue, it must be called on the main thread.
     */
    public void setState(State state) {
        if(state != mStateLiveData.getValue()){
            mStateLiveData.setValue(state);
        }
    }

    /**
     * Compares against the current value, not one still pending from an earlier post.
     */
    public void postState(State state) {
        if(state != mStateLiveData.getValue()){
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
     * LiveData declares these protected. These overrides make them public to callers.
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

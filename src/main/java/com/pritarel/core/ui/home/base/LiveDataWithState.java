package com.pritarel.core.ui.home.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** 带状态的LiveData，有时候希望LiveData也能发送加载状态（比如加载中、加载成功、加载失败）。 */
public class LiveDataWithState<T> extends LiveData<T> {
  private final MutableLiveData<State> mStateLiveData = new MutableLiveData<>(State.IDLE);

  private State mRequestedState = State.IDLE;

  public LiveDataWithState() {
    // The state starts out as IDLE, so this post is skipped and observers see IDLE at once.
    postState(State.IDLE);
  }

  public LiveData<State> getStateLiveData() {
    return mStateLiveData;
  }

  public void postError() {
    postState(State.ERROR);
  }

  public void postLoading() {
    postState(State.LOADING);
  }

  public synchronized void postState(State state) {
    // Skips a state equal to the most recently set or posted one, including one still pending.
    if (state != mRequestedState) {
      mRequestedState = state;
      mStateLiveData.postValue(state);
    }
  }

  public void postSuccess() {
    postState(State.SUCCESS);
  }

  @Override
  public void postValue(T value) {
    super.postValue(value);
  }

  public void setError() {
    setState(State.ERROR);
  }

  public void setLoading() {
    setState(State.LOADING);
  }

  public synchronized void setState(State state) {
    // Main thread only, as LiveData.setValue requires.
    mRequestedState = state;
    if (state != mStateLiveData.getValue()) mStateLiveData.setValue(state);
  }

  public void setSuccess() {
    setState(State.SUCCESS);
  }

  @Override
  public void setValue(T value) {
    super.setValue(value);
  }

  public enum State {
    IDLE,
    SUCCESS,
    LOADING,
    ERROR
  }
}

/*
 * Base class for fragments hosted by a BaseActivity that fixes the lifecycle order subclasses rely
 * on. onCreate caches the saved state and the host, then builds the UI delegate and message
 * handler. onCreateView inflates getLayoutId() and binds views, and onViewCreated runs initView().
 * The first onResume after each view creation runs initData() and then setListener(). Back
 * handling, touch handling, stacked fragment navigation, throttled click streams and activity
 * launch helpers all use the cached host and root view, which onDestroy clears.
 */
package com.pritarel.shneutral.commons.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.pritarel.shneutral.R;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import q1.MessageHandler;

import r1.DefaultMessageHandler;
import r1.UiDelegate;

import t0.ViewClickObservable;

public abstract class BaseFragment extends RxFragment implements View.OnTouchListener {
    protected BaseActivity activity;
    public UiDelegate uiDelegate;
    /**
     * True until the first onResume after a view is created; onDestroyView sets it back so a
     * rebuilt view gets initData and setListener again.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Bundle from onCreate that is later passed to initData; it is not refreshed when the view is
     * recreated.
     */
    private Bundle mSavedInstanceState;
    /**
     * 是否需要监听返回按键操作
     */
    private OnBackPressedCallback mOnBackPressedCallback;
    /**
     * Set in onCreateView and cleared in onDestroy; find() and the id-based click streams need it
     * to be non-null.
     */
    private View mRootView;

    private MessageHandler mMessageHandler;

    private Unbinder mUnbinder;

    /**
     * Uses the field's window token, so the field must be attached to a window when this is
     * called.
     */
    public static void closeSoftKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public static <T> boolean isEmpty(List<T> data) {
        return data == null || data.size() == 0;
    }

    public abstract int getLayoutId();

    public abstract int getTitleBarId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void setListener();

    /**
     * Override and return true to let this fragment take back presses; the value is read again
     * each time the callback is rebuilt in onResume.
     */
    public boolean monitorBackKey() {
        return false;
    }

    /**
     * Called on every onResume. The previous callback is disabled rather than removed, so only the
     * newest one can react, and its enabled state comes from monitorBackKey() at that moment.
     */
    private void registerBackEventListener() {
        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.setEnabled(false);
        }
        mOnBackPressedCallback = new OnBackPressedCallback(monitorBackKey()) {
            @Override
            public void handleOnBackPressed() {
                BaseFragment.this.onBack();
            }
        };
        // Added without a lifecycle owner, so the dispatcher keeps this callback until remove() is
        // called on it.
        requireActivity().getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }


    /**
     * True for a null field or one holding only whitespace; for example "  " trims to "" and
     * returns true.
     */
    public boolean editContentIsNull(EditText editText) {
        if (editText == null) {
            return true;
        }
        String str = getEditTextString(editText);
        return "".equals(str);
    }

    /**
     * Looks up views inside the inflated root; it throws NullPointerException before onCreateView
     * or after onDestroy, when mRootView is null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(@IdRes int id) {
        return mRootView.findViewById(id);
    }


    /**
     * @return 去除空格后的字符串
     */
    public String getEditTextString(EditText mEditText) {
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }

    /**
     * Override for handler message sent to this fragment.
     * Child fragment should implement this method to handle with message.
     *
     * @param msg message that indicates an event of some module.
     */
    public void handleMessage(Message msg) {
    }

    public MessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    /**
     * Creates the delegate lazily from the host. If activity is not cached yet it is filled from
     * getActivity(), and the cast throws ClassCastException for any other host type.
     */
    public UiDelegate getUiDelegate() {
        if (uiDelegate == null) {
            if (activity == null) {
                activity = (BaseActivity) getActivity();
            }
            uiDelegate = UiDelegate.create(activity);
        }
        return uiDelegate;
    }

    /**
     * Adds the fragment on top of the current one in the tab_page_fragment container of the parent
     * manager, and the current one stays added. No back stack entry is made, so the new fragment
     * leaves through its own onBack().
     */
    protected void goToFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(2130772009, 2130772010)
                .add(R.id.tab_page_fragment, fragment)
                .commit();
    }

    /**
     * Removes this fragment with the same animation pair as goToFragment; the back callback calls
     * this when monitorBackKey() returned true.
     */
    public void onBack() {
        this.getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(2130772009, 2130772010)
                .remove(this)
                .commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // The host must be a BaseActivity; any other host fails here, before the delegate or
        // handler exist.
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        } else {
            throw new RuntimeException("不是BaseActivity的实例");
        }
        getUiDelegate();

        // Created once per instance and bound to this fragment; onDestroy releases it.
        if (null == mMessageHandler) {
            mMessageHandler = new DefaultMessageHandler(this);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Forwards each touch on the root to the host's onTouchEvent without consuming it;
        // onViewCreated later sets a listener on the same view, which replaces this one.
        mRootView.setOnTouchListener((v, event) -> {
            activity.onTouchEvent(event);
            return false;
        });
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // The handler is released before the references are nulled, because it can no longer be
        // reached afterwards.
        if (null != mMessageHandler) {
            mMessageHandler.release();
        }

        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.remove();
            mOnBackPressedCallback = null;
        }
        activity = null;
        mRootView = null;
        uiDelegate = null;
        mMessageHandler = null;
        if (mUnbinder != null)
            mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstLoad = true;
    }

    /**
     * 首次显示（或视图重建后）时初始化数据与监听
     */
    @Override
    public void onResume() {
        super.onResume();
        registerBackEventListener();
        // Runs initData and then setListener once per created view, after the view is shown;
        // initData receives the bundle from onCreate.
        if (mIsFirstLoad) {
            initData(mSavedInstanceState);
            setListener();
            mIsFirstLoad = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Consumes every touch that reaches the root, since onTouch returns true, so touches do
        // not pass to fragments stacked beneath by goToFragment.
        view.setOnTouchListener(this);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        // Uses the cached host as the context, and that field is null after onDestroy.
        startActivityForResult(new Intent(activity, clazz), requestCode);
    }

    /**
     * Emits at most one click per 300 ms window: taps at 0, 100 and 350 ms yield events at 0 and
     * 350 ms. The stream completes at DESTROY.
     */
    public Observable<Object> rxClickById(View view) {
        return ViewClickObservable.of(view)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard(View editText, Context context) {
        if (editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(activity, clazz));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The parameter shadows the field, so the cached host is read through this.activity as the
     * intent's context.
     */
    public void startActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this.activity, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Resolves the view through find(), so it needs the inflated root view.
     */
    public Observable<Object> rxClickById(@IdRes int id) {
        return ViewClickObservable.of(find(id))
                .throttleFirst(300,TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * Same as the two-argument version, but the caller chooses the throttle window in
     * milliseconds.
     */
    public Observable<Object> rxClickById(@IdRes int id, long millis) {
        return ViewClickObservable.of(find(id))
                .throttleFirst(millis, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }
}

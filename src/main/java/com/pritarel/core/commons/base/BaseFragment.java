/*
 * Base for screens hosted in a BaseActivity: subclasses inflate their own ViewBinding, and this
 * class then binds any shared toolbar, settings or date-picker sub-layouts it finds in that root.
 * Lifecycle callbacks run the subclass hooks in a fixed order: onCreate sets the host activity,
 * UiDelegate and MessageHandler; onCreateView builds the bindings; onViewCreated calls initView,
 * initData and setListener; onResume registers back handling. Navigation adds or removes fragments
 * in the shared container with enter and exit animations. Click streams are throttled and end when
 * the fragment is destroyed.
 */
package com.pritarel.core.commons.base;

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
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.pritarel.core.R;
import com.pritarel.core.databinding.LayoutDeviceRealtimeToolbarBinding;
import com.pritarel.core.databinding.LayoutDeviceSettingsDeleteBinding;
import com.pritarel.core.databinding.LayoutDeviceSettingsNameMacBinding;
import com.pritarel.core.databinding.LayoutDeviceSettingsToolbarBinding;
import com.pritarel.core.databinding.RecordSelectDateTypeTwoBinding;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import app.resources.ViewIds;

import api.MessageHandler;

import ui.MessageHandlerImpl;
import impl.UiDelegate;

/**
 * <p>Fragment基类
 */
public abstract class BaseFragment<VB extends ViewBinding> extends RxFragment implements View.OnTouchListener {

    /**
     * True for a null list as well as an empty one.
     */
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Host activity, set in onCreate and cleared in onDestroy; the Intent helpers use it as their
     * context.
     */
    protected BaseActivity activity;
    protected VB binding;
    /**
     * Each of these sub-layout bindings stays null unless its include is found in the root view,
     * so subclasses must null-check them.
     */
    protected LayoutDeviceRealtimeToolbarBinding realtimeToolbarBinding;
    protected LayoutDeviceSettingsToolbarBinding deviceSettingsToolbarBinding;
    protected LayoutDeviceSettingsNameMacBinding deviceSettingsNameMacBinding;
    protected LayoutDeviceSettingsDeleteBinding deviceSettingsDeleteBinding;
    protected RecordSelectDateTypeTwoBinding recordSelectDateTypeTwoBinding;
    /**
     * UI 代理
     */
    public UiDelegate uiDelegate;
    /**
     * 消息处理
     */
    private MessageHandler mMessageHandler;
    /**
     * Root of binding; find and findInclude search below it, so both need onCreateView to have run
     * first.
     */
    private View mRootView;
    private OnBackPressedCallback mOnBackPressedCallback;
    /**
     * Gates initData and setListener in onViewCreated; onDestroyView sets it back to true, so they
     * run again whenever the view is rebuilt.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Bundle kept from onCreate and handed to initData later; the bundle passed to onViewCreated
     * is not used.
     */
    private Bundle mSavedInstanceState;


    /**
     * 是否监听返回键
     */
    public boolean monitorBackKey() {
        // Read on every onResume as the back callback's initial enabled state; return true to have
        // the back press call onBack.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createViewBinding(inflater, container);
        mRootView = binding.getRoot();
        // Each include is looked up under several id spellings, and its binding is only created
        // when one of them matches.
        if (findInclude(ViewIds.realtimeToolbar, ViewIds.include_layout_realtime_toolbar, ViewIds.includeLayoutRealtimeToolbar) != null) {
            realtimeToolbarBinding = LayoutDeviceRealtimeToolbarBinding.bind(findInclude(ViewIds.realtimeToolbar, ViewIds.include_layout_realtime_toolbar, ViewIds.includeLayoutRealtimeToolbar));
        }
        if (findInclude(ViewIds.deviceSettingsToolbar, ViewIds.include_layout_settings_toolbar, ViewIds.includeLayoutSettingsToolbar) != null) {
            deviceSettingsToolbarBinding = LayoutDeviceSettingsToolbarBinding.bind(findInclude(ViewIds.deviceSettingsToolbar, ViewIds.include_layout_settings_toolbar, ViewIds.includeLayoutSettingsToolbar));
        }
        if (findInclude(ViewIds.deviceSettingsNameMac, ViewIds.include_layout_name_mac, ViewIds.includeLayoutNameMac) != null) {
            deviceSettingsNameMacBinding = LayoutDeviceSettingsNameMacBinding.bind(findInclude(ViewIds.deviceSettingsNameMac, ViewIds.include_layout_name_mac, ViewIds.includeLayoutNameMac));
        }
        if (findInclude(ViewIds.deviceSettingsDelete, ViewIds.include_layout_settings_delete, ViewIds.includeLayoutSettingsDelete) != null) {
            deviceSettingsDeleteBinding = LayoutDeviceSettingsDeleteBinding.bind(findInclude(ViewIds.deviceSettingsDelete, ViewIds.include_layout_settings_delete, ViewIds.includeLayoutSettingsDelete));
        }
        // This include has a single id, so it is looked up directly.
        if (mRootView.findViewById(ViewIds.recordSelectDateTypeTwo) != null) {
            recordSelectDateTypeTwoBinding = RecordSelectDateTypeTwoBinding.bind(mRootView.findViewById(ViewIds.recordSelectDateTypeTwo));
        }
        mRootView.setOnTouchListener((v, event) -> {
            activity.onTouchEvent(event);
            return false;
        });
        return mRootView;
    }

    /** The bindings name an included sub-layout's id in several spellings; the first found wins. */
    private View findInclude(int... ids) {
        // Tries the ids in the order given and returns the first view found, or null if none
        // matches.
        for (int id : ids) {
            View view = mRootView.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * 创建ViewBinding
     *
     * @param inflater  inflater
     * @param container container
     * @return ViewBinding
     */
    public abstract VB createViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * Fragment标题栏ID
     */
    public abstract int getTitleBarId();

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a changed monitorBackKey result takes effect the next time the
        // fragment resumes.
        registerBackEventListener();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化 View
        initView();

        // Routes root touches to onTouch, which consumes them.
        view.setOnTouchListener(this);

        // 首次加载的情况下 初始化数据
        if (mIsFirstLoad) {
            initData(mSavedInstanceState);
            setListener();
            mIsFirstLoad = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSavedInstanceState = savedInstanceState;
        // Any other host fails fast, because activity, UiDelegate and the Intent helpers all
        // depend on a BaseActivity.
        if (!(this.getActivity() instanceof BaseActivity)) {
            throw new RuntimeException("不是BaseActivity的实例");
        }

        activity = (BaseActivity) getActivity();

        // 初始化UI代理类
        getUiDelegate();
        // Created only once per instance; onDestroy destroys it and sets the reference back to
        // null.
        if (mMessageHandler == null) {
            mMessageHandler = new MessageHandlerImpl(this);
        }
    }

    /* 销毁 */
    @Override
    public void onDestroy() {
        // The handler and back callback are released first, and the view and activity references
        // are nulled before super.onDestroy.
        if (mMessageHandler != null) {
            mMessageHandler.destroy();
        }

        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.remove();
            mOnBackPressedCallback = null;
        }

        binding = null;
        realtimeToolbarBinding = null;
        deviceSettingsToolbarBinding = null;
        deviceSettingsNameMacBinding = null;
        deviceSettingsDeleteBinding = null;
        recordSelectDateTypeTwoBinding = null;
        activity = null;
        mRootView = null;
        uiDelegate = null;
        mMessageHandler = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 重置为初始值, 重建 View 时重新初始化数据
        mIsFirstLoad = true;
    }

    /**
     * 注册返回监听
     */
    private void registerBackEventListener() {
        // The previous callback is disabled rather than removed, so only the newest callback can
        // handle back presses.
        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.setEnabled(false);
        }

        // Enabled state comes from monitorBackKey(); when it is false, the back press passes on to
        // other callbacks or to the activity.
        mOnBackPressedCallback = new OnBackPressedCallback(monitorBackKey()) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        };

        // Added without a lifecycle owner, so it stays registered until onDestroy removes it.
        requireActivity().getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }

    /**
     * 用于初始化控件.
     */
    public abstract void initView();

    /**
     * 初始化数据.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 设置监听器.
     */
    public abstract void setListener();

    /**
     * 返回.
     */
    public void onBack() {
        // Removes this fragment from the parent manager with the shared animations; the fragment
        // below it in the container then shows again.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .remove(this)
                .commit();
    }

    protected void goToFragment(Fragment fragment) {
        // Uses add, not replace, so the current fragment stays in the container under the new one.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .add(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    /**
     * 消息处理.
     */
    public void handleMessage(Message msg) {
        // To Override
    }

    /**
     * 根据id多次点击事件
     */
    public Observable<Object> rxClickById(@IdRes int id) {
        // throttleFirst passes the first click and drops others for 300 ms; clicks at 0, 100 and
        // 350 ms emit at 0 and 350. Bound to DESTROY so the subscription ends with the fragment.
        return RxView.clicks(find(id))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * 根据id多次点击事件
     *
     * @param id    id
     * @param timer 允许的点击时间
     */
    public Observable<Object> rxClickById(@IdRes int id, long timer) {
        // Same as above, with the window length in milliseconds set by timer.
        return RxView.clicks(find(id))
                .throttleFirst(timer, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * 点击事件  过滤
     */
    public Observable<Object> rxClickById(View id) {
        return RxView.clicks(id)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }


    /**
     * 根据id多次点击事件
     *
     * @param view  需要点击的view
     * @param timer 允许的点击时间
     */
    public Observable<Object> rxClickById(View view, long timer) {
        return RxView.clicks(view)
                .throttleFirst(timer, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }


    /**
     * @param id 控件ID
     * @param <T> T
     * @return T
     */
    public <T extends View> T find(@IdRes int id) {
        // Searches only the fragment's root view, so it returns null for ids outside this layout.
        return mRootView.findViewById(id);
    }

    public UiDelegate getUiDelegate() {
        // Created lazily, and falls back to getActivity() when activity has not been set yet.
        if (uiDelegate == null) {
            if (activity == null) {
                activity = (BaseActivity) getActivity();
            }

            uiDelegate = UiDelegate.create(activity);
        }

        return uiDelegate;
    }

    /**
     * 获取Edittext输入框是否为空
     *
     * @return boolean
     */
    public boolean editContentIsNull(EditText editText) {
        // A null field counts as empty.
        if (null == editText)
            return true;
        else {
            String content = getEditTextString(editText);
            // Text is trimmed first, so "  " becomes "" and counts as empty.
            return "".equals(content);
        }
    }

    /*队列*/
    public MessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    protected void readyGoForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle is skipped, and the Intent is sent without extras.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /*触摸处理*/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root, so touches there are not passed on to
        // views underneath, such as a fragment added below.
        return true;
    }

    /**
     * 获取输入框文字
     *
     * @param editText editText
     * @return String
     */
    public String getEditTextString(EditText editText) {
        // Returns trimmed text, or "" for a null field, so callers never get null.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * 关掉软键盘
     *
     * @param context  context
     * @param editText editText
     */
    public static void closeSoftKeybord(EditText editText, Context context) {
        // Flag 0 hides the keyboard without extra conditions; editText and context must be
        // non-null.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     *
     * @param view    view
     * @param context context
     */
    public void showSoftKeyboard(View view, Context context) {
        // The keyboard is requested only if the view actually took focus; otherwise nothing
        // happens.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}

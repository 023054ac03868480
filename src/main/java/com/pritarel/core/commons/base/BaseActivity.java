/*
 * Serves as the base for activities built on a view binding. onCreate locks the screen to portrait
 * and registers the activity with ActivityCollector. It then inflates the subclass binding, pads
 * its root by the navigation bar insets, and runs initView, initData and setListener in that order
 * before setting up the immersive status bar and title bar. A static count of started activities,
 * shared by every instance, lets onStart and onStop report foreground and background changes
 * through appDelegate. onDestroy destroys the message handler and clears the held references.
 */
package com.pritarel.core.commons.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.util.ActivityCollector;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import api.AppDelegate;
import api.MessageHandler;

import impl.ActivityMessageHandler;
import impl.AppDelegateImpl;
import impl.UiDelegate;

import com.jakewharton.rxbinding2.view.RxView;

public abstract class BaseActivity<VB extends ViewBinding>
        extends
        RxAppCompatActivity
        implements
        OnTitleBarListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    protected VB binding;

    public UiDelegate uiDelegate;

    public AppDelegate appDelegate;
    private MessageHandler mMessageHandler;
    private InputMethodManager mInputMethodManager;
    /**
     * Shared by all instances: onStart adds one and onStop takes one away, so a change from 0 to 1
     * means an activity of the app became visible and a change back to 0 means none is.
     */
    private static int sStartedActivityCount;

    /**
     * Read at the start of onCreate, before super.onCreate, so setFullMode must be called before
     * that point to affect this window.
     */
    private boolean mFullScreenMode = false;


    /**
     * Static, so it works without an activity instance; it hides the keyboard with flags 0 through
     * the IME manager of the given context.
     */
    public static void closeSoftKeybord(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    private void hideNavigationBar(boolean hide) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (hide) { // 隐藏底部导航栏
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        } else {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    public static <T> boolean isEmpty(List<T> list) {
        return null == list || list.size() == 0;
    }

    /**
     * The caller must still call init() on the returned builder. Each call also registers this
     * activity as a global layout listener on the decor view, so onGlobalLayout receives window
     * layout changes.
     */
    private ImmersionBar statusBarConfig() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(statusBarDarkFont())
                .keyboardEnable(false, 34);

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        return mImmersionBar;
    }

    /**
     * Activity所在的window视图变化回调
     */
    @Override
    public void onGlobalLayout() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that AUDIO_SERVICE is looked up on the application context
        // instead of this activity; every other service name falls through to the normal lookup.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { // 事件派发
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Trims the text first, so null or text of only spaces, such as "   ", counts as empty.
     */
    public boolean editContentIsNull(EditText editText) {
        if (null == editText) return true;
        return getEditTextString(editText).equals("");
    }

    /**
     * 查找View
     *
     * @return View
     */
    public <T extends View> T find(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish while the focused view is still attached, so its window token
        // can still close the keyboard.
        hideSoftKeyBoard();
    }

    /**
     * 结束当前的activity并且返回执行结果
     */
    public void finishResult(int requestCode) {
        finishResult(requestCode, null);
    }

    /**
     * 获取控件输入的值
     */
    public String getEditTextString(EditText editText) {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Created lazily and reused until onDestroy destroys it and clears the field.
     */
    public MessageHandler getMessageHandler() {
        if (null == mMessageHandler) {
            mMessageHandler = new ActivityMessageHandler(this);
        }
        return mMessageHandler;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Pins fontScale to 1 so the system font size setting does not resize text; for example, a
        // scale of 1.3 is reset to 1 and written back with updateConfiguration on the next call.
        if (null != res && res.getConfiguration().fontScale != 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 获取标题栏对象
     */
    @Nullable
    public TitleBar getTitleBar() {
        // A non-positive id means the subclass has no title bar. Otherwise the view is returned
        // only if it really is a TitleBar.
        if (0 < getTitleBarId() && findViewById(getTitleBarId()) instanceof TitleBar) {
            return findViewById(getTitleBarId());
        } else {
            return null;
        }
    }

    public UiDelegate getUiDelegate() {
        if (uiDelegate == null) {
            uiDelegate = UiDelegate.create(this);
        }
        return uiDelegate;
    }

    /*
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        // Fetched again when needed, because onDestroy clears the field and finish can still call
        // this method.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (localView != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void initImmersion() {
        // The setup is skipped entirely when a subclass returns false from isImmersionBarEnabled,
        // and then the title bar gets no listener either.
        if (isImmersionBarEnabled()) {
            statusBarConfig().init();
            if (0 < getTitleBarId()) {
                // Lets ImmersionBar adjust the title bar for the status bar. Setting this activity
                // as listener routes its left click to onBackPressed.
                ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
                if (findViewById(getTitleBarId()) instanceof TitleBar) {
                    ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mFullScreenMode) {
            // The mask covers both flags but the value holds only FLAG_FULLSCREEN, so fullscreen
            // is set and translucent status is cleared; this must happen before the content view
            // exists.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        setActivityState(this);
        ActivityCollector.addActivity(this);

        // Created before the hooks so that initView and the hooks after it can use uiDelegate.
        getUiDelegate();

        // 处理 Edge-to-Edge 边界显示问题
        binding = createViewBinding();

        // Applies the navigation bar insets as padding on all four sides of the root. It returns
        // the insets unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        // The hooks run after setContentView, so the views in the binding are already attached
        // when initView looks them up.
        setContentView(binding.getRoot());
        initView();
        initData(savedInstanceState);
        setListener();

        // Runs after the hooks, so a title bar set up in initView is found and gets this activity
        // as its listener.
        initImmersion();

        // Assigned after initView, initData and setListener, so appDelegate is null inside those
        // hooks.
        appDelegate = new AppDelegateImpl();
        // A handler already made through getMessageHandler during the hooks is kept, so its posts
        // are still removed in onDestroy.
        getMessageHandler();

        // Fetched again here after the hooks, for hideSoftKeyBoard and later calls.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // The handler is destroyed before its field is cleared. Clearing the references below lets
        // the binding and delegates be released with this destroyed activity.
        if (mMessageHandler != null) {
            mMessageHandler.destroy();
        }
        binding = null;
        uiDelegate = null;
        appDelegate = null;
        mMessageHandler = null;
        mInputMethodManager = null;
        // Removed before super.onDestroy, so ActivityCollector no longer lists an activity that is
        // being torn down.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Needs a null check because onDestroy clears uiDelegate.
        if (uiDelegate != null) {
            uiDelegate.onPause();
        }
        hideSoftKeyBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the saved fragment state under this key, so fragments are not rebuilt from the
        // bundle when the activity is recreated.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ++sStartedActivityCount;
        // appDelegate is set in onCreate, so it is present by the first start. When A opens B,
        // B.onStart runs before A.onStop, so the count goes 1, 2, 1 and no background event fires.
        if (1 == sStartedActivityCount && null != appDelegate) {
            appDelegate.onForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        --sStartedActivityCount;
        // Fires only when the last started activity stops, for example when the home screen covers
        // the app and the count drops from 1 to 0.
        if (0 == sStartedActivityCount && null != appDelegate) {
            appDelegate.onBackground();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only touches that no view consumed reach this method, so a press on empty space closes
        // the keyboard while a press inside an EditText does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {

    }

    @Override
    public void onTitleClick(TitleBar titleBar) {

    }

    /**
     * 准备跳转到下一个界面
     *
     * @param cls         下一个界面的字节码
     * @param requestCode 跳转参数
     */
    protected void readyGoForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * 点击事件流，随 Activity 销毁而解绑
     */
    public Observable<Object> rxClickById(View view) {

        // throttleFirst passes the first click and drops any more within 300 ms. bindUntilEvent
        // ends the stream at DESTROY, so subscribers are released with the activity.
        return RxView.clicks(view)
                .throttleFirst(300L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    public void setActivityState(Activity activity) {
        // Called from onCreate with this activity; override it to allow other orientations.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void setFullMode(boolean enable) {
        mFullScreenMode = enable;
    }

    /**
     * 设置标题栏的标题
     *
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Null before the layout is set or when there is no title bar, in which case only the
        // window title changes.
        TitleBar titleBar = getTitleBar();
        if (null != titleBar) {
            titleBar.setTitle(title);
        }
    }

    /**
     * 显示键盘
     *
     * @param view    可以接受输入的view,一般是EditText
     * @param context
     */
    public void showSoftKeyboard(View view, Context context) {
        // Shows the keyboard only if the view accepted focus.
        if (view.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, 1);
        }
    }

    /**
     * 启动一个Activity
     *
     * @param cls 目的Activity的字节码
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 跳转到目标Activity并且结束当前页面
     */
    public void startActivityFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    /**
     * 结束当前的activity并且返回执行结果
     */
    public void finishResult(int requestCode, Intent data) {
        // Passes requestCode as the result code of setResult, then finishes, which also hides the
        // keyboard.
        setResult(requestCode, data);
        finish();
    }

    /**
     * 准备跳转到下一个界面
     *
     * @param cls         下一个界面的字节码
     * @param requestCode 跳转参数
     * @param bundle      携带的数据
     */
    protected void readyGoForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转Activity带参数
     */
    public void startActivity(Class<?> cls, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (null != bd) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }

    public Observable<Object> rxClickById(@IdRes int id) {

        // Looks the view up in the current layout, so it must be called after setContentView, from
        // initView or later.
        return RxView.clicks(find(id))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<Object> rxClickById(@IdRes int id, long milliseconds) {

        // Same as the overload above, but the caller picks the throttle window, for example 1000
        // for one click per second.
        return RxView.clicks(find(id))
                .throttleFirst(milliseconds, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Called once in each onCreate, before setContentView. It must return a binding, because
     * getRoot is called on it right away.
     */
    public abstract VB createViewBinding();

    /**
     * 获取标题栏资源id
     *
     * @return res id
     */
    public abstract int getTitleBarId();

    public void handleMessage(Message msg) {
    }

    /**
     * 初始化，获取Bundler数据；
     */
    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    /**
     * 是否在 Activity 中启用（即作用于）沉浸式状态栏
     *
     * @return true: 启用
     */
    protected boolean isImmersionBarEnabled() {
        // Return false to skip the immersive status bar setup and the title bar wiring in
        // initImmersion.
        return true;
    }

    public abstract void setListener();

    /**
     * 是否使用状态栏暗色字体/图标
     *
     * @return true: 使用（黑字）; false: 取消使用（白字）
     */
    protected boolean statusBarDarkFont() {
        // Passed to ImmersionBar as statusBarDarkFont; return false for light icons on a dark bar.
        return true;
    }

}

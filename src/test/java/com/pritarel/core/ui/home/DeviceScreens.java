package com.pritarel.core.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.stubs.AirSensorProtocols;
import com.pritarel.stubs.AquariumProtocols;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.stubs.ColourProtocols;
import com.pritarel.stubs.TimerProtocols;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Test rig of the home screens and the device screens they open. setUp(): the app's io work (Rx io
 * and Room's executor) runs on ONE worker thread that settle() drains together with the loopers, Rx
 * main on the main looper, Rx timers on a TestScheduler that advance() moves with the main looper's
 * clock, and the models' frames on the BLE stand-in. tearDown(): screens opened here destroyed,
 * Room's singleton and the EventBus reset. Room still runs off the main thread, as in the app.
 */
public final class DeviceScreens {

    private static ThreadPoolExecutor io;
    private static TestScheduler timers;
    /** Screens opened by open()/follow(): destroyed in tearDown, so none stays on the EventBus. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private DeviceScreens() {
    }

    public static void setUp() {
        io = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        timers = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        Handler main = new Handler(Looper.getMainLooper());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(@NonNull Runnable runnable) {
                io.execute(runnable);
            }

            @Override
            public void postToMainThread(@NonNull Runnable runnable) {
                main.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
        AirSensorProtocols.register();
        AquariumProtocols.register();
        ColourProtocols.register();
        TimerProtocols.register();
    }

    public static void tearDown() throws Exception {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the test
            }
        }
        OPENED.clear();
        settle();
        Field field = AppDataBase.class.getDeclaredField("sAppDataBase");
        field.setAccessible(true);
        AppDataBase db = (AppDataBase) field.get(null);
        if (db != null) {
            db.close();
        }
        field.set(null, null);
        ArchTaskExecutor.getInstance().setDelegate(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        io.shutdownNow();
        // A screen a test left open must not get the next test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the io thread, the BLE loopers and the main looper until none has work left now. */
    public static void settle() {
        for (int round = 0; round < 100; round++) {
            onIo(() -> null);
            BleDeviceStandIn.settle();
            if (io.getQueue().isEmpty() && io.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** Moves the clock (main looper and Rx timers) on by ms, running everything that falls due. */
    public static void advance(long ms) {
        settle();
        for (long t = 0; t < ms; t += 50) {
            timers.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    private static <T> T onIo(Callable<T> job) {
        try {
            return io.submit(job).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static AppDataBase db() {
        return AppDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Adds a DeviceTable row the way the add screen writes it; returns it with its id. */
    public static DeviceTable addDevice(String type, String name, String mac) {
        DeviceTable table = new DeviceTable();
        table.setName(name);
        table.setMac(mac);
        table.setTypeId("1");
        table.setType(type);
        table.setTypeName("device_name_" + type);
        table.setTypeIco("ic_device_" + type);
        table.setValue("0");
        table.setId(onIo(() -> db().deviceDao().insert(table).blockingGet()));
        return table;
    }

    public static List<DeviceTable> devices() {
        return onIo(() -> db().deviceDao().getAll().blockingFirst());
    }

    /** All record rows of a device, as stored. */
    public static List<DeviceRecordsTable> records(String mac) {
        return db().deviceRecordsDao().queryRecords(mac, "2000-01-01 00:00:00", "2100-01-01 00:00:00")
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    public static List<DeviceAlarmClocksTable> reminders(long deviceId) {
        return db().deviceAlarmClocksDao().queryByDeviceId(deviceId).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Opens the device's screen with the extras HomepageFragment gives it and lets it connect and sync. */
    public static <A extends Activity> A open(Class<A> screen, DeviceTable table) {
        Bundle bundle = new Bundle();
        bundle.putLong("deviceId", table.getId());
        bundle.putString("deviceName", table.getName());
        bundle.putString("deviceMac", table.getMac());
        bundle.putString("diviceTypeId", table.getTypeId());
        bundle.putString("deviceType", table.getType());
        bundle.putString("deviceTypeName", table.getTypeName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        return start(screen, intent, 3000);
    }

    /** Starts the screen that {@code from} asked for (startActivity), as the system would. */
    public static <A extends Activity> A follow(Activity from, Class<A> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected start of " + screen.getSimpleName() + " but got " + next);
        }
        return start(screen, next, 1500);
    }

    private static <A extends Activity> A start(Class<A> screen, Intent intent, long settleMs) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        advance(settleMs);
        return controller.get();
    }

    /** The fragment of this class on top (goToFragment adds, never replaces), child fragments too; or null. */
    public static <F extends Fragment> F fragment(Activity activity, Class<F> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (type.isInstance(f)) {
                return (F) f;
            }
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static void click(View view) {
        view.performClick();
        advance(1000);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks a view of the dialog shown last (a TwoFieldDialog's confirm, a BottomDialog's item...). */
    public static void clickInDialog(int id) {
        click(dialogView(id));
    }

    /** The dialog shown last, and one of its views. */
    public static <V extends View> V dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog.findViewById(id);
    }

    /** A finger put down and lifted at ({@code fx}, {@code fy}) of the view's size. */
    public static void touch(View view, float fx, float fy) {
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(1000);
    }

    /** Lays a view out at screen size so a list's rows exist as views (Robolectric draws no frames by itself). */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(view.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(view.getHeight(), 1920), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(),
                view.getTop() + view.getMeasuredHeight());
    }

    /** Row `position` of a list, scrolled to and laid out as on screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The pull gesture's outcome: the layout calls its refresh listener (no animation here). */
    public static void pullToRefresh(SmartRefreshLayout layout) {
        try {
            Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            listener.setAccessible(true);
            ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the wheels of an options picker the screen keeps in a field (none: as shown) and taps its OK. */
    public static void pick(Object owner, String pickerField, int... options) {
        BasePickerView picker = (BasePickerView) field(owner, pickerField);
        if (options.length > 0) {
            OptionsPickerView<?> wheels = (OptionsPickerView<?>) picker;
            wheels.setSelectOptions(options[0], options.length > 1 ? options[1] : 0, options.length > 2 ? options[2] : 0);
        }
        submit(picker);
    }

    /** Turns a time picker the screen keeps in a field to hour:minute and taps its OK. */
    public static void pickTime(Object owner, String pickerField, int hour, int minute) {
        TimePickerView picker = (TimePickerView) field(owner, pickerField);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        picker.setDate(c);
        submit(picker);
    }

    private static void submit(BasePickerView picker) {
        ViewGroup titleBar = (ViewGroup) picker.getDialogContainerLayout().getChildAt(0);
        titleBar.getChildAt(2).performClick();
        advance(1000);
    }

    /** A field of an object, declared in its class or a superclass. */
    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** Hex of each command the device got, e.g. "ae02". */
    public static List<String> sent(BleDeviceStandIn device) {
        List<String> out = new ArrayList<>();
        for (byte[] command : device.getReceived()) {
            StringBuilder sb = new StringBuilder();
            for (byte b : command) {
                sb.append(String.format("%02x", b));
            }
            out.add(sb.toString());
        }
        return out;
    }

    /** Whether the device got a command starting with this hex. */
    public static boolean got(BleDeviceStandIn device, String hexPrefix) {
        return last(device, hexPrefix) != null;
    }

    /** The last command the device got that starts with this hex, or null. */
    public static String last(BleDeviceStandIn device, String hexPrefix) {
        List<String> all = sent(device);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).startsWith(hexPrefix)) {
                return all.get(i);
            }
        }
        return null;
    }
}

package com.pritarel.core.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.stubs.AirSensorProtocols;
import com.pritarel.stubs.BleDeviceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Test rig for the sensor screens (3501/6003/6810/6820/6832/6932): one io thread that the tests
 * drain (Rx io and Room's executors), a TestScheduler for Rx timers that moves with the main
 * looper's clock, the Room database reset per test, and the screen opened with the extras the home
 * list gives it. Not a test itself.
 */
public final class AirSensorRig {

    private static ThreadPoolExecutor ioThread;
    private static TestScheduler timers;
    /** Screens opened by open(): destroyed in tearDown, so none stays on the EventBus. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private AirSensorRig() {
    }

    public static void setUp() {
        ioThread = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        timers = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(ioThread));
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(@NonNull Runnable runnable) {
                ioThread.execute(runnable);
            }

            @Override
            public void postToMainThread(@NonNull Runnable runnable) {
                new android.os.Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }
        });
        AirSensorProtocols.register();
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
        drain();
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
        ioThread.shutdownNow();
    }

    public static AppDataBase db() {
        return AppDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A DeviceTable row as the add-device screen writes it; returns its id. */
    public static long addDevice(String type, String name, String mac) {
        DeviceTable table = new DeviceTable();
        table.setName(name);
        table.setMac(mac);
        table.setType(type);
        table.setTypeId("1");
        table.setTypeName(name);
        table.setValue("0");
        return db().deviceDao().insert(table).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Opens the screen with the extras HomepageFragment gives it and lets it connect. */
    public static <A extends Activity> ActivityController<A> open(Class<A> screen, long id, String type, String name, String mac) {
        Bundle bundle = new Bundle();
        bundle.putLong("deviceId", id);
        bundle.putString("deviceName", name);
        bundle.putString("deviceMac", mac);
        bundle.putString("diviceTypeId", "1");
        bundle.putString("deviceType", type);
        bundle.putString("deviceTypeName", name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        advance(3000);
        return controller;
    }

    /** Runs the io thread and the loopers until nothing is left to run now. */
    public static void drain() {
        for (int round = 0; round < 100; round++) {
            try {
                ioThread.submit(() -> { }).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            BleDeviceStandIn.settle();
            if (ioThread.getQueue().isEmpty() && ioThread.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** Moves the clock (main looper and Rx timers) on by ms, running everything that falls due. */
    public static void advance(long ms) {
        drain();
        for (long t = 0; t < ms; t += 50) {
            timers.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            drain();
        }
    }

    public static void click(View view) {
        view.performClick();
        advance(1000);
    }

    /** Picks an option in a picker the screen keeps in a field, as the user's wheel and OK do. */
    public static void pick(Object owner, String pickerField, int... options) throws Exception {
        Object picker = field(owner, pickerField);
        Class<?> type = picker.getClass();
        if (options.length == 1) {
            type.getMethod("setSelectOptions", int.class).invoke(picker, options[0]);
        } else if (options.length == 2) {
            type.getMethod("setSelectOptions", int.class, int.class).invoke(picker, options[0], options[1]);
        } else {
            type.getMethod("setSelectOptions", int.class, int.class, int.class).invoke(picker, options[0], options[1], options[2]);
        }
        Method submit = type.getDeclaredMethod("onSubmit", View.class);
        submit.setAccessible(true);
        submit.invoke(picker, (View) null);
        advance(1000);
    }

    public static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** All record rows of a device, as stored. */
    public static List<DeviceRecordsTable> records(String mac) {
        return db().deviceRecordsDao().queryRecords(mac, "2000-01-01 00:00:00", "2100-01-01 00:00:00")
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    public static List<DeviceTable> devices() {
        return new ArrayList<>(db().deviceDao().getAll().subscribeOn(Schedulers.io()).blockingFirst());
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
}

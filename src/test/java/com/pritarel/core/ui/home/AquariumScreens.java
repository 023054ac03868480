package com.pritarel.core.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.stubs.AquariumProtocols;
import com.pritarel.stubs.BleDeviceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Opens an aquarium model's screen as the home list does (a DeviceTable row in Room, then the
 * Device*Activity with HomepageFragment's extras) against the BLE stand-in, and lets the app's Rx
 * work finish deterministically: io work runs on one worker thread that {@link #settle()} drains,
 * and Rx timers run on a TestScheduler that {@link #advance(long)} moves with the main looper.
 */
public final class AquariumScreens {

    private static ExecutorService io;
    private static TestScheduler timers;

    private AquariumScreens() {
    }

    public static void setUp() {
        io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        timers = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        AquariumProtocols.register();
    }

    public static void tearDown() throws Exception {
        settle();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        io.shutdownNow();
        Field field = AppDataBase.class.getDeclaredField("sAppDataBase");
        field.setAccessible(true);
        AppDataBase db = (AppDataBase) field.get(null);
        if (db != null) {
            db.close();
        }
        field.set(null, null);
    }

    /** Runs the io worker, the main looper and the BLE loopers until all are quiet. */
    public static void settle() {
        for (int round = 0; round < 20; round++) {
            try {
                io.submit(() -> { }).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            BleDeviceStandIn.settle();
            try {
                io.submit(() -> { }).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (ShadowLooper.shadowMainLooper().isIdle()) {
                return;
            }
        }
    }

    /** Lets the clock run (delayed posts, intervals), settling as it goes. */
    public static void advance(long millis) {
        for (long step = 0; step < millis; step += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            timers.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** The DeviceTable row the home list holds for this device. */
    public static DeviceTable addDevice(String type, String name, String mac) {
        DeviceTable table = new DeviceTable();
        table.setName(name);
        table.setMac(mac);
        table.setType(type);
        table.setTypeId("1");
        table.setTypeName(name);
        long id = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().insert(table)
                .subscribeOn(Schedulers.io()).blockingGet();
        table.setId(id);
        return table;
    }

    /** The extras HomepageFragment gives the screen of a tapped device. */
    public static Bundle extras(DeviceTable table) {
        Bundle bundle = new Bundle();
        bundle.putLong("deviceId", table.getId());
        bundle.putString("deviceName", table.getName());
        bundle.putString("deviceMac", table.getMac());
        bundle.putString("diviceTypeId", table.getTypeId());
        bundle.putString("deviceType", table.getType());
        bundle.putString("deviceTypeName", table.getTypeName());
        return bundle;
    }

    public static <A extends Activity> A open(Class<A> screen, DeviceTable table) {
        return open(screen, extras(table));
    }

    public static <A extends Activity> A open(Class<A> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        // the view models connect 500 ms after they are made; the first reads follow within 2 s
        advance(2000);
        return controller.get();
    }

    /** The fragment of this class the activity shows (searching child fragments too). */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            F found = find(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F find(Fragment f, Class<F> type) {
        if (type.isInstance(f)) {
            return (F) f;
        }
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            F found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void click(android.view.View view) {
        view.performClick();
        advance(1000);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks a view of the dialog shown last (a TwoFieldDialog's confirm, a BottomDialog's item...). */
    public static void clickInDialog(int id) {
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Row `position` of a list, laid out as on screen. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks options in a picker the screen keeps in a field, as the wheels and OK do. */
    public static void pick(Object owner, String pickerField, int option1, int option2) throws Exception {
        Object picker = field(owner, pickerField);
        picker.getClass().getMethod("setSelectOptions", int.class, int.class).invoke(picker, option1, option2);
        submit(picker);
    }

    /** Turns a time picker the screen keeps in a field to hour:minute and confirms. */
    public static void pickTime(Object owner, String pickerField, int hour, int minute) throws Exception {
        Object picker = field(owner, pickerField);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        picker.getClass().getMethod("setDate", java.util.Calendar.class).invoke(picker, c);
        submit(picker);
    }

    private static void submit(Object picker) throws Exception {
        java.lang.reflect.Method submit = picker.getClass().getDeclaredMethod("onSubmit", android.view.View.class);
        submit.setAccessible(true);
        submit.invoke(picker, (android.view.View) null);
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

    /** Follows a started screen (records, history) as the system would. */
    public static <A extends Activity> A follow(Class<A> screen, Intent started) {
        A activity = Robolectric.buildActivity(screen, started).setup().get();
        advance(1000);
        return activity;
    }

    public static AppDataBase db() {
        return AppDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The commands the device got, each as lowercase hex ("be01"). */
    public static java.util.List<String> sent(BleDeviceStandIn device) {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (byte[] command : device.getReceived()) {
            StringBuilder sb = new StringBuilder();
            for (byte b : command) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            list.add(sb.toString());
        }
        return list;
    }
}

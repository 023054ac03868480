package com.pritarel.core.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.stubs.BleDeviceStandIn;
import com.pritarel.stubs.ColourProtocols;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test rig for the 8683 / 8689 screens: Rx io work on one worker that the rig drains, the colour
 * models' frames on the device stand-in, a DeviceTable row, and the device screen started with the
 * extras HomepageFragment gives it.
 */
public final class ColourRig {

    public final String type;
    public final String mac;
    public final BleDeviceStandIn device;
    public long deviceId;
    private ExecutorService io;

    public ColourRig(String type, String mac) {
        this.type = type;
        this.mac = mac;
        io = Executors.newSingleThreadExecutor();
        Scheduler ioScheduler = Schedulers.from(io);
        RxJavaPlugins.setIoSchedulerHandler(s -> ioScheduler);
        ColourProtocols.register();
        device = new BleDeviceStandIn(type, type + "-A1", mac);
    }

    /** The row the home list shows (DeviceDao.insert, as ScanBleDeviceSettingsActivity saves it). */
    public Bundle insertDevice() {
        DeviceTable table = new DeviceTable();
        table.setName("Tank " + type);
        table.setMac(mac);
        table.setTypeId("2");
        table.setType(type);
        table.setTypeName("device_name_" + type);
        table.setTypeIco("ic_device_" + type);
        deviceId = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).deviceDao().insert(table)
                .subscribeOn(Schedulers.io()).blockingGet();
        Bundle bundle = new Bundle();
        bundle.putLong("deviceId", deviceId);
        bundle.putString("deviceName", table.getName());
        bundle.putString("deviceMac", table.getMac());
        bundle.putString("diviceTypeId", table.getTypeId());
        bundle.putString("deviceType", table.getType());
        bundle.putString("deviceTypeName", table.getTypeName());
        return bundle;
    }

    /** Starts the device screen as the home list does, then lets it connect and sync. */
    public <A extends Activity> A open(Class<A> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(insertDevice());
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        run(4000);
        return controller.get();
    }

    /** Starts the activity that {@code from} asked for (startActivity), as the system would. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected start of " + expected.getSimpleName() + " but got " + next);
        }
        A activity = Robolectric.buildActivity(expected, next).setup().get();
        run(1500);
        return activity;
    }

    /** Runs the app for {@code ms} of clock: main looper, BLE worker, the io worker. */
    public void run(long ms) {
        for (long t = 0; t <= ms; t += 50) {
            drainIo();
            BleDeviceStandIn.settle();
            drainIo();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        drainIo();
        BleDeviceStandIn.settle();
    }

    private void drainIo() {
        for (int i = 0; i < 3; i++) {
            try {
                io.submit(() -> { }).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The fragment on top of the activity's container (goToFragment adds, never replaces). */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F top(FragmentActivity activity, Class<F> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return (F) fragments.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** Confirms {@code option} on a picker the screen keeps in its field {@code field}. */
    public static void choose(Object screen, String field, int... option) {
        com.bigkoo.pickerview.view.BasePickerView picker = (com.bigkoo.pickerview.view.BasePickerView) read(screen, field);
        if (picker instanceof com.bigkoo.pickerview.view.OptionsPickerView) {
            com.bigkoo.pickerview.view.OptionsPickerView<?> options = (com.bigkoo.pickerview.view.OptionsPickerView<?>) picker;
            if (option.length == 1) {
                options.setSelectOptions(option[0]);
            } else if (option.length == 2) {
                options.setSelectOptions(option[0], option[1]);
            } else {
                options.setSelectOptions(option[0], option[1], option[2]);
            }
        }
        android.view.ViewGroup titleBar = (android.view.ViewGroup) picker.getDialogContainerLayout().getChildAt(0);
        titleBar.getChildAt(2).performClick();
    }

    public static Object read(Object target, String field) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + field + " in " + target.getClass());
    }

    /** The commands the device got, as lowercase hex strings ("bf00"). */
    public List<String> received() {
        List<String> out = new ArrayList<>();
        for (byte[] command : device.getReceived()) {
            out.add(hex(command));
        }
        return out;
    }

    public boolean got(String hexPrefix) {
        for (String command : received()) {
            if (command.startsWith(hexPrefix)) {
                return true;
            }
        }
        return false;
    }

    public String last(String hexPrefix) {
        List<String> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).startsWith(hexPrefix)) {
                return all.get(i);
            }
        }
        return null;
    }

    public void clearReceived() {
        device.getReceived().clear();
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The home list's route to a colour screen: device screen, its colour button, the colour screen. */
    public <A extends Activity> A openColour(Class<? extends Activity> deviceScreen, int colourButton, Class<A> colourScreen) {
        Activity device = open(deviceScreen);
        device.findViewById(colourButton).performClick();
        run(1500);
        return follow(device, colourScreen);
    }

    /** A finger put down and lifted at ({@code fx}, {@code fy}) of the view's size. */
    public void touch(android.view.View view, float fx, float fy) {
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        run(1000);
    }

    /** Clicks (or long-clicks) the row at {@code position} of a list. */
    public void clickItem(androidx.recyclerview.widget.RecyclerView list, int position, boolean longClick) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 1080), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 1920), android.view.View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        if (longClick) {
            holder.itemView.performLongClick();
        } else {
            holder.itemView.performClick();
        }
        run(1000);
    }

    public void close() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        io.shutdownNow();
        try {
            Field field = AppDataBase.class.getDeclaredField("sAppDataBase");
            field.setAccessible(true);
            AppDataBase db = (AppDataBase) field.get(null);
            if (db != null) {
                db.close();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

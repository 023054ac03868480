package com.pritarel.core.ui.home;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.stubs.BleDeviceStandIn;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test rig of the home screens: the app's io work (Rx io and Room's io executor) runs on ONE
 * background thread that settle() drains together with the loopers, so a test waits for exactly
 * the work the screen started. Room still runs off the main thread, as in the app.
 */
public final class HomeRig {

    private ThreadPoolExecutor io;

    public void setUp() {
        io = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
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
    }

    public void tearDown() throws Exception {
        settle();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        ArchTaskExecutor.getInstance().setDelegate(null);
        Field field = AppDataBase.class.getDeclaredField("sAppDataBase");
        field.setAccessible(true);
        AppDataBase db = (AppDataBase) field.get(null);
        if (db != null) {
            db.close();
        }
        field.set(null, null);
        io.shutdownNow();
        // A screen a test left open must not get the next test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the io thread and the loopers until neither has work left now. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            try {
                io.submit(() -> { }).get(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            BleDeviceStandIn.settle();
            if (io.getQueue().isEmpty() && io.getActiveCount() == 0) {
                return;
            }
        }
    }

    /** Lays a list out so its rows exist as views (Robolectric draws no frames by itself). */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The dialog shown last, and one of its views. */
    public static <V extends View> V dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog.findViewById(id);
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

    public static AppDataBase db() {
        return AppDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Adds a DeviceTable row the way the add screen writes it, and returns its id. */
    public long addDevice(String name, String mac, String type) {
        DeviceTable table = new DeviceTable();
        table.name = name;
        table.mac = mac;
        table.typeId = "1";
        table.type = type;
        table.typeName = "device_name_" + type;
        table.typeIco = "ic_device_" + type;
        table.value = "0";
        try {
            return io.submit(() -> db().deviceDao().insertSync(table)).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public List<DeviceTable> devices() {
        try {
            return io.submit(() -> db().deviceDao().getAllSync()).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

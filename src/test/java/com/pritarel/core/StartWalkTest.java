/*
 * Drives the app with Robolectric from its launcher activity through the first start. It taps
 * views with performClick and opens each activity a screen started, then runs one set of layout
 * checks on every activity and dialog it reaches. Each check lays the window out at the configured
 * screen size and gathers the shown controls, texts and pictures under the given scopes. It
 * records a message in faults for each rule a view breaks, instead of failing at once. Order
 * matters: next() takes the intent the previous tap started and dialog() takes the latest dialog,
 * so each check must follow the tap that opened its screen.
 */
package com.pritarel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;
import com.pritarel.core.ui.home.DeviceScreens;
import com.pritarel.stubs.BleDeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A first start on a 360x740 dp phone, walked by touch: welcome, the declaration and its two pages,
 * home, the about tab and its pages, feedback, adding a device (permission tips, categories, a
 * model's scan and its help page, the no-device dialog, a found device, its name and the saved
 * toast) and home again with the device and its edit bars, rename and delete dialogs. On every
 * window, each shown view that takes a tap or shows a text or picture has a size, lies in the
 * window (or in a scrolling list) with its content below the status bar, is the view a touch at its
 * centre reaches, says something and, for a text, differs from its background. All faults are
 * listed at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {

    /**
     * Denied before launch and granted only after the permission-tips dialog is confirmed, so the
     * add path first goes through its permission request.
     */
    private static final String[] SCAN_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};

    /**
     * Every controller start() builds, kept so tearDown can pause, stop and destroy each one in
     * start order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Messages from fault(), collected across all screens and compared with an empty string at the
     * end, so one failure reports every fault together.
     */
    private final List<String> faults = new ArrayList<>();
    /**
     * Display size in pixels, read at the test's start; check() measures windows against it and
     * flags any window larger than it.
     */
    private int width, height;

    @Before
    public void setUp() {
        DeviceScreens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // A RuntimeException from one controller is swallowed so the remaining controllers and
        // DeviceScreens.tearDown still run.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the walk
            }
        }
        DeviceScreens.tearDown();
    }

    @Test
    public void everyScreenOfTheFirstStartShowsItsControlsOnAPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pixel size is the w360dp-h740dp qualifier times the density, e.g. 720 x 1480 at a
        // density of 2.
        width = app.getResources().getDisplayMetrics().widthPixels;
        height = app.getResources().getDisplayMetrics().heightPixels;
        // The object is not kept: the walk later finds this device only through the scan list, by
        // the MAC text in its row.
        new BleDeviceStandIn("6003", "6003#A1B", "C0:FF:EE:00:60:03");
        shadowOf(app).denyPermissions(SCAN_PERMISSIONS); // a new install has not granted them yet

        // Resolves MAIN/LAUNCHER within the app's package, as a home screen would. If no activity
        // matches, resolveActivity returns null and the next line throws NullPointerException.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // The resolved intent carries only a package; start() needs a component to load the class
        // by name.
        launch.setClassName(app, launcher.activityInfo.name);
        Activity welcome = start(launch);
        check("welcome", welcome);
        DeviceScreens.advance(1500);
        // Both term links start their pages from welcome, so each is taken by next(welcome), while
        // the declaration dialog stays the one tapped.
        Dialog declaration = check("declaration", dialog());
        tap(declaration.findViewById(R.id.tvDeclarationTermsService));
        check("declaration-service", next(welcome));
        tap(declaration.findViewById(R.id.tvDeclarationTermsPolicy));
        check("declaration-policy", next(welcome));
        tap(declaration.findViewById(R.id.tvDeclarationTermsConfirm));
        // Confirming the declaration starts home from welcome; main is kept for the rest of the
        // walk, and later screens are started from it or from screens it started.
        Activity main = check("home", next(welcome));

        tap(main.findViewById(R.id.aboutTab));
        check("about", main);
        // Each about row opens one page, and its resource entry name becomes the screen label in
        // fault messages, e.g. "about_feedback: ...".
        for (int id : new int[]{R.id.about_privacy_policy, R.id.about_service_agreement, R.id.about_personal_info_list,
                R.id.about_third_party_sdk_list, R.id.about_feedback}) {
            tap(main.findViewById(id));
            check(main.getResources().getResourceEntryName(id), next(main));
        }
        // Back to the home tab so its add button and add card are laid out and reachable for the
        // taps that follow.
        tap(main.findViewById(R.id.homepageTab));

        // The bar's add button: the scan permissions first, then the categories and a model's scan.
        tap(main.findViewById(R.id.ivHomepageAddDevice));
        // The add button starts the category screen; the permission-tips dialog checked next is
        // whatever dialog is latest after that tap.
        Activity category = next(main);
        tap(check("permission-tips", dialog()).findViewById(R.id.tvDialogRequestPermissionTipsConfirm));
        // Robolectric does not deliver a permission result by itself, so the grant is made on the
        // shadow application and the result is handed to the activity with the request it last
        // made.
        shadowOf(app).grantPermissions(SCAN_PERMISSIONS);
        ShadowActivity.PermissionsRequest asked = shadowOf(category).getLastRequestedPermission();
        // new int[n] is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        category.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        DeviceScreens.advance(500);
        check("category", category);
        // Row 1 of the category list, labelled below as the aquarium category; its first model is
        // tapped next.
        tap(row(category, R.id.rvDeviceCategory, 1));
        check("category-aquarium", category);
        tap(row(category, R.id.rvDeviceCategoryDevice, 0));
        Activity scan = check("scan", next(category));
        tap(scan.findViewById(R.id.scanBleDeviceHelp));
        check("scan-help", next(scan));
        DeviceScreens.advance(15000); // the scan ends without a device of that model
        check("scan-no-device", dialog());

        // The empty home's add card: a sensor model's scan finds the device; its name; saved.
        tap(main.findViewById(R.id.cvHomepageAddDevice));
        // The add card starts a fresh category screen from main, replacing the earlier one in the
        // category variable.
        category = check("category-found", next(main));
        // Picked by text rather than position: the row whose views contain "6003", the model given
        // to the device registered at the start.
        tap(row(category, R.id.rvDeviceCategoryDevice, "6003"));
        scan = check("scan-found", next(category));
        // The found device's row is matched by its MAC text; only rows currently laid out as
        // children of the list are searched.
        tap(row(scan, R.id.rvScanBleDevice, "C0:FF:EE:00:60:03"));
        Activity settings = check("add-device", next(scan));
        tap(settings.findViewById(R.id.scanBleDeviceSettingsName));
        Dialog name = check("add-device-name", dialog());
        ((EditText) name.findViewById(R.id.etDialogInputInput)).setText("Living room aquarium by the window, left shelf");
        tap(name.findViewById(R.id.tvDialogInputConfirm));
        check("add-device-named", settings);
        // The title bar's right view is the save action here; tapping it shows the saved dialog
        // checked next.
        tap(((TitleBar) settings.findViewById(R.id.scanBleDeviceSettingsTitleBar)).getRightView());
        check("add-device-saved", dialog());
        DeviceScreens.advance(1000); // the toast closes and the device's own screen opens

        // Home with the device; a long press shows the edit bars over the tool and tab bars.
        check("home-device", main);
        // performLongClick returns true only if a long-click handler consumed it, so the test
        // fails at once when the first device row takes no long press.
        assertTrue(row(main, R.id.rvHomepageDevice, 0).performLongClick());
        DeviceScreens.advance(1000);
        View decor = main.getWindow().getDecorView();
        // Only the parents of the count text and of the rename item, plus the device list, are
        // passed as scopes, so home-edit judges just the edit bars and the list while touch tests
        // still start from the whole window.
        check("home-edit", main, (View) decor.findViewById(R.id.tvTopSelectCount).getParent(),
                (View) decor.findViewById(R.id.llBottomRename).getParent(), decor.findViewById(R.id.rvHomepageDevice));
        tap(decor.findViewById(R.id.llBottomRename));
        tap(check("home-rename", dialog()).findViewById(R.id.tvDialogInputCancel));
        tap(decor.findViewById(R.id.llBottomDelete));
        tap(check("home-delete", dialog()).findViewById(R.id.tvDialogMessageCancel));
        // Cancelling both rename and delete must leave the one saved device in place.
        assertEquals(1, DeviceScreens.devices().size());
        // Comparing with "" prints every collected fault, one per line, in the failure message.
        assertEquals("", String.join("\n", faults));
    }

    // --- walking -------------------------------------------------------------------------------

    private Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named by the intent's component; an intent without a component
        // throws here. setup() brings the activity to resumed, and visible() attaches its window
        // so views get laid out and touch tests work.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible();
        opened.add(controller);
        DeviceScreens.advance(500);
        return controller.get();
    }

    /** The screen that {@code from} started, opened as the system would. */
    private Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so a second call for the same tap
        // finds none and the assert fails with the caller's name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    private static Dialog dialog() {
        // The latest dialog created anywhere in the app, not tied to an activity; a dialog already
        // dismissed fails the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void tap(View view) {
        assertNotNull(view);
        // performClick returns false when no click listener ran, so a view that ignores the tap
        // fails at once instead of the walk checking the wrong screen.
        assertTrue("no tap on " + view, view.performClick());
        DeviceScreens.advance(1000);
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Looks up by adapter position, so the row must already be bound and laid out; a row
        // scrolled out of view has no holder and fails the assert.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in " + activity.getResources().getResourceEntryName(listId), holder);
        return holder.itemView;
    }

    /** The shown row of a list with a text that contains {@code text}. */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText searches the child and all its descendants for text containing the
            // given string, ignoring case; the first matching row in child order wins.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + activity.getResources().getResourceEntryName(listId));
    }

    // --- checking ------------------------------------------------------------------------------

    private Activity check(String screen, Activity activity, View... scopes) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A window laid out under a shown status bar gets its height as an inset, as on a phone.
        boolean underStatusBar = (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        // status_bar_height is the platform dimen used for the inset; a window not drawn under the
        // bar gets 0, so the status-bar rule below then only tests that a view does not start
        // above the window's top.
        int statusBar = underStatusBar ? activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android")) : 0;
        // Applying the inset before the inner check's measure and layout lets views that pad or
        // shift for the status bar do so first.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, statusBar, 0, 0)).build());
        // Without scopes the whole decor view is judged; with scopes only their subtrees are,
        // though measuring, layout and touch tests still use the whole decor.
        check(screen, decor, statusBar, scopes.length > 0 ? scopes : new View[]{decor});
        return activity;
    }

    private Dialog check(String screen, Dialog dialog) throws Exception {
        // A dialog's window is its own root with no status bar, so its rects and touch tests are
        // relative to the dialog window, not the screen.
        check(screen, dialog.getWindow().getDecorView(), 0, dialog.getWindow().getDecorView());
        return dialog;
    }

    /**
     * Lays the window out at its size and checks every shown control, text and picture under
     * {@code scopes}; a touch is tested from the window's top. The top {@code statusBar} pixels are
     * the phone's status bar.
     */
    private void check(String screen, View root, int statusBar, View... scopes) throws Exception {
        WindowManager.LayoutParams attrs = (WindowManager.LayoutParams) root.getLayoutParams();
        // An activity's decor has TYPE_BASE_APPLICATION params, and params that are missing count
        // the same way: both fill the screen. Any other window type, such as a dialog, is measured
        // with the width and height from its own params.
        boolean dialog = attrs != null && attrs.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        // E.g. on a 720-pixel-wide screen, a dialog of width WRAP_CONTENT is measured AT_MOST 720,
        // and one with a fixed 600 is measured EXACTLY 600.
        root.measure(spec(dialog ? attrs.width : ViewGroup.LayoutParams.MATCH_PARENT, width),
                spec(dialog ? attrs.height : ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        // spec() caps MATCH_PARENT and WRAP_CONTENT at the screen, so this mostly catches a window
        // whose params give a fixed size beyond it.
        fault(screen + ": window " + window + " is larger than the screen",
                root.getWidth() <= width && root.getHeight() <= height);

        // Views are gathered parent before child in tree order, so faults are reported in that
        // order.
        List<View> views = new ArrayList<>();
        for (View scope : scopes) {
            collect(scope, views);
        }
        for (View view : views) {
            // Only views that take a tap or show a non-empty text, hint or drawable are judged; a
            // hidden or zero-alpha view anywhere from the view up to root excludes it.
            if (!shown(view, root) || !(isControl(view) || showsSomething(view))) {
                continue;
            }
            Rect rect = rect(view, root);
            String what = screen + ": " + name(view) + " " + rect;
            fault(what + " has no size", rect.width() > 0 && rect.height() > 0);
            // A control passes if it, its background, a compound drawable or any visible
            // descendant shows something, so a clickable container with only a coloured background
            // passes.
            if (isControl(view)) {
                fault(what + " shows no word or picture", saysSomething(view));
            }
            // Contrast is tested only for texts with content, using the current text colour; a
            // TextView showing just a hint is not tested.
            if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
                fault(what + " has its text in its background's colour",
                        differ(((TextView) view).getCurrentTextColor(), backdrop(view)));
            }
            // A view inside a scrolling container may lie outside the window, so the window and
            // status-bar rules apply only to views with no such ancestor below root.
            View scroller = scroller(view, root);
            Rect visible = new Rect(window);
            if (scroller == null) {
                fault(what + " is not within the window " + window, window.contains(rect));
                fault(what + " lies under the status bar", rect.top + view.getPaddingTop() >= statusBar);
            } else if (!visible.intersect(rect(scroller, root)) || !visible.contains(rect.centerX(), rect.centerY())) {
                continue; // scrolled out of its list: a user scrolls to it
            }
            // The touch test runs only when the centre lies in the window; e.g. a view spanning y
            // 1400 to 1500 in a 1480-high window has its centre at 1450 and is still tested.
            if (window.contains(rect.centerX(), rect.centerY())) {
                View reached = hit(root, rect.exactCenterX(), rect.exactCenterY());
                // Passes when the touch reaches the view or any descendant of it, such as the
                // label inside a clickable row.
                fault(what + " is covered by " + name(reached), isWithin(reached, view));
            }
        }
    }

    private void fault(String message, boolean ok) {
        if (!ok) {
            faults.add(message);
        }
    }

    /**
     * MATCH_PARENT becomes exactly the screen, WRAP_CONTENT at most the screen, and any other
     * value exactly that many pixels.
     */
    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static void collect(View view, List<View> out) {
        // Depth-first, parent before children; the scope itself is included, so a scope that is
        // itself a control or a text is judged too.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean shown(View view, View root) {
        // Precondition: root is the view itself or one of its ancestors, since the walk ends only
        // on reaching root.
        for (View v = view; ; v = (View) v.getParent()) {
            // Only an alpha of exactly 0 counts as hidden, so a nearly transparent view is still
            // judged.
            if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
                return false;
            }
            if (v == root) {
                return true;
            }
        }
    }

    private static boolean isControl(View view) {
        // A view counts as a control if it has a click listener or is merely clickable; long-click
        // alone does not count.
        return view.hasOnClickListeners() || view.isClickable();
    }

    private static boolean showsSomething(View view) {
        // && binds tighter than ||, so this reads: a TextView with text or hint, or an ImageView
        // with a drawable.
        return view instanceof TextView && (!TextUtils.isEmpty(((TextView) view).getText())
                || !TextUtils.isEmpty(((TextView) view).getHint()))
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }

    /** A word, a picture or a shape of its own or of a shown child. */
    private static boolean saysSomething(View view) {
        // colour() returns null only for no background or one with alpha below 0x40, so any other
        // background, even a state list reported as grey, counts as showing something.
        if (showsSomething(view) || colour(view.getBackground()) != null) {
            return true;
        }
        if (view instanceof TextView) {
            for (Drawable d : ((TextView) view).getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Only the child's visibility is tested here, not its alpha, so a child at alpha 0
            // still lets its parent pass.
            if (child.getVisibility() == View.VISIBLE && saysSomething(child)) {
                return true;
            }
        }
        return false;
    }

    /** The view's rect in the window, translations and scrolls included. */
    private static Rect rect(View view, View root) {
        float x = 0, y = 0;
        // Adds each view's position in its parent, translation included, minus the parent's
        // scroll, up to root; e.g. a row at y 300 in a list scrolled by 120 that sits at y 80 in
        // root lies at y 260.
        for (View v = view; v != root; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            x += v.getX() - parent.getScrollX();
            y += v.getY() - parent.getScrollY();
        }
        // Rounding only the origin keeps width and height equal to the view's own, so a 48-pixel
        // view stays 48 wide.
        return new Rect(Math.round(x), Math.round(y), Math.round(x) + view.getWidth(), Math.round(y) + view.getHeight());
    }

    private static View scroller(View view, View root) {
        // Finds the nearest scrolling ancestor strictly between the view and root, so root itself
        // is never returned even if it scrolls.
        for (View v = (View) view.getParent(); v != root; v = (View) v.getParent()) {
            if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                    || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager
                    || v instanceof WebView) {
                return v;
            }
        }
        return null;
    }

    /** The view a touch at (x, y) lands on: the topmost shown child containing it, all the way down. */
    private static View hit(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            // With equal Z, children keep their index order, and the loop below tries the last
            // drawn, the topmost, first.
            children.sort(Comparator.comparing(View::getZ)); // stable: drawing order
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                // Moves the point into the child's coordinates; e.g. (100, 500) in a group
                // scrolled by 200, with a child at (0, 650), becomes (100, 50).
                float cx = x + group.getScrollX() - child.getX();
                float cy = y + group.getScrollY() - child.getY();
                // Only visibility and bounds decide, so a child at alpha 0 or one that takes no
                // touches can still be returned; when no child contains the point, the group
                // itself is the answer.
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()) {
                    return hit(child, cx, cy);
                }
            }
        }
        return view;
    }

    private static boolean isWithin(View view, View ancestor) {
        // Climbs until a parent is no longer a View, so a view outside ancestor's subtree returns
        // false.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The colour a text is drawn on: the first solid background of it or its ancestors. */
    private static int backdrop(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Integer colour = colour(v.getBackground());
            if (colour != null) {
                return colour;
            }
        }
        // With no colour found up to the top, the text is judged against white.
        return Color.WHITE;
    }

    /**
     * Reduces a background to one colour: a solid or gradient fill colour, a bitmap's centre
     * pixel, or grey for any other drawable.
     */
    private static Integer colour(Drawable drawable) {
        Integer colour = null;
        if (drawable instanceof ColorDrawable) {
            colour = ((ColorDrawable) drawable).getColor();
        } else if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            colour = ((GradientDrawable) drawable).getColor().getDefaultColor();
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The centre pixel stands for the whole picture; e.g. a 40x20 bitmap is sampled at
            // (20, 10).
            colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        } else if (drawable != null) {
            colour = Color.GRAY; // a picture or a state list: some shape
        }
        // An alpha below 0x40 (64 of 255) counts as no background, so backdrop keeps climbing and
        // saysSomething ignores it.
        return colour == null || Color.alpha(colour) < 0x40 ? null : colour;
    }

    /** Readable: a contrast ratio of 2 or more between the two luminances. */
    private static boolean differ(int text, int background) {
        // Relative luminance plus 0.05 on each side gives a contrast ratio; e.g. black on white
        // gives 1.05 / 0.05 = 21, and 0x777777 on white about 4.5, both above the threshold of 2.
        double a = Color.luminance(text) + 0.05, b = Color.luminance(background) + 0.05;
        // A text colour with alpha below 0x40 fails whatever the ratio; the background's alpha is
        // not weighed, since backdrop only returns colours colour() accepted.
        return Color.alpha(text) >= 0x40 && Math.max(a, b) / Math.min(a, b) >= 2;
    }

    private static String name(View view) {
        // Views without an id are labelled "(no id)"; an id with no resource entry makes
        // getResourceEntryName throw Resources.NotFoundException.
        String id = view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " " + id;
    }
}

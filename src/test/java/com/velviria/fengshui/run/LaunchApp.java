/*
 * Runs the app inside one JUnit method under Robolectric as a scripted session steered by system
 * properties. launch creates the manifest's content providers, stores contacts, adds compass
 * sensors, starts the chosen activity, then performs each step, settles the looper and reports. A
 * stack of activity controllers is shared by start, settle, topWindow and report. Starting an
 * activity pauses and stops the one below, and finishing the top one restarts the one beneath.
 * After every step, report prints the top window's texts and the new toasts and notifications,
 * then saves a numbered screenshot; the notification list it fills is what notify:N taps.
 */
package com.velviria.fengshui.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.fengshui.pass.utils.CompassSensors;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the program as Android does, under Robolectric: the Application from the manifest, then the launcher
 * activity (or the one named by -Dactivity, with -Dextras=k=v,k2=i:7 as string or typed extras; -Dpersons stores
 * persons in the contact store first, see storePersons), then the steps of
 * -Dsteps, separated by ';':
 *   click:ID_NAME | click:text=TEXT | type:ID_NAME=TEXT | back | row:N (row N of the first list) | idle
 *   | wait:MS (runs the clock on) | page:N (page N of the first pager) | heading:DEG (turns the phone)
 *   | alarm (runs the clock to the app's next alarm and delivers it) | notify:N (taps notification N)
 * After each step it prints the visible texts of the top window (dialogs and popups included), the toasts and
 * notifications posted, and writes a PNG screenshot into -Dscreens (default target/screens). The device starts in
 * zh-CN (-Dlocale=en-US picks another). -Dheading=DEG gives the device a compass: the phone lies flat, pointing at DEG.
 * Not a test: its name does not end in Test.
 * Start: mvn -q test -Dtest=LaunchApp [-Dactivity=...] [-Dsteps=...]
 */
@RunWith(LaunchApp.InLocale.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class LaunchApp {
    /** Starts the device in zh-CN, the locale of the app's users; -Dlocale=LANGUAGE-COUNTRY (zh-TW, en-US, ...) picks another. */
    public static class InLocale extends RobolectricTestRunner {
        public InLocale(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, InLocale::localeConfig).build());
        }

        private static Config localeConfig() {
            // Splits on - or _ with an optional r, into at most two parts. Example: zh-CN gives zh
            // and CN, then the qualifier zh-rCN; zh_rTW gives zh and TW; en alone stays en.
            String[] locale = System.getProperty("locale", "zh-CN").split("[-_]r?", 2);
            return new Config.Builder().setQualifiers(locale.length > 1 ? locale[0] + "-r" + locale[1] : locale[0]).build();
        }
    }

    /**
     * Controllers of the open activities; push and peek work at the head, so the top one is the
     * newest and the only one resumed.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Number of the next screenshot, so files come out as 00.png, 01.png and so on in step order.
     */
    private int shot;
    /** The compass sensors of -Dheading and the heading they report. */
    private final List<Sensor> compass = new ArrayList<>();
    private double heading;
    /**
     * How many of the application's shown toasts have been printed already; posted prints only
     * those after it.
     */
    private int toasts;
    /** The notifications posted so far, numbered from 1 as printed. */
    private final List<Notification> posted = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + ", locale " + java.util.Locale.getDefault());
        // Providers come first, so the application's code can reach them when the activity starts.
        startProviders(app);
        storePersons(app);
        if (!System.getProperty("heading", "").isEmpty()) {
            // the sensors the compass screens look for: orientation (older screens) and rotation vector
            heading = Double.parseDouble(System.getProperty("heading"));
            compass.add(CompassSensors.add(app, Sensor.TYPE_ORIENTATION));
            compass.add(CompassSensors.add(app, Sensor.TYPE_ROTATION_VECTOR));
        }
        String name = System.getProperty("activity", "");
        Intent intent;
        // Without -Dactivity, the launcher intent is resolved against the manifest and its first
        // match is used. With it, a bare intent is enough, since the class name is set next.
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
            name = found.get(0).activityInfo.name;
        } else {
            intent = new Intent();
        }
        intent.setClassName(app, name);
        // Pairs without = or starting with it are skipped, so an empty -Dextras adds nothing.
        // Example: k=v,n=i:7 puts the string v and the int 7.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
        }
        start(intent);
        // Listeners registered during the activity's setup get a first compass reading before the
        // first report.
        sensors();
        report("start " + name);
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // Each step is followed by settle, a fresh compass reading and a report, in that
            // order, so the report shows the activities and readings the step led to.
            perform(step);
            settle();
            sensors();
            report(step);
        }
    }

    /** The compass reports the heading to every listener registered so far (screens opened since included). */
    private void sensors() throws Exception {
        // Sent through the application context: the sensor manager's shadow is shared, so every
        // activity's listeners receive it.
        for (Sensor sensor : compass) CompassSensors.heading(RuntimeEnvironment.getApplication(), sensor, heading);
        // settle lets the screens handle the reading and start any activity they ask for.
        settle();
    }

    /** Android creates the manifest's content providers when the process starts; Robolectric leaves it to its host. */
    public static void startProviders(Application app) throws Exception {
        // Each provider is built by class name and created with its ProviderInfo, so the
        // manifest's authority reaches it. A null array means the manifest declares none.
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo info : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends android.content.ContentProvider> type =
                    (Class<? extends android.content.ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(type).create(info);
        }
    }

    /** The persons of -Dpersons=ID:NAME:GENDER(1 male, 0 female):yyyyMMddHHmmss;... in the device's contact store. */
    private static void storePersons(Application app) {
        // Entries with fewer than four colon-separated fields are skipped, which also covers an
        // empty -Dpersons. A non-numeric gender makes parseInt throw and stops the run.
        for (String entry : System.getProperty("persons", "").split(";")) {
            String[] p = entry.split(":");
            if (p.length < 4) continue;
            com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper person =
                    new com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper();
            person.setContactId(p[0]);
            person.setName(p[1]);
            person.setGender(Integer.parseInt(p[2]));
            // The birthday is always taken as solar, and the wrapper is converted to an entity
            // before the DAO insert.
            person.setCalendarType("solar");
            person.setBirthday(p[3]);
            person.setDefaultHour("no");
            com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager.getInstance(app).getContactDao()
                    .insert(new com.velviria.talvavan.plugin.talvavan_database.convert.ContactConverter().WrapperConvertEntity(person));
        }
    }

    /**
     * The intent must name a component, whose class is loaded by name. start and settle call each
     * other, and each nested settle has its own limit of 20 rounds.
     */
    private void start(Intent intent) throws Exception {
        String cls = intent.getComponent().getClassName();
        System.out.println("-> activity " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
        // The current top is paused and stopped before the new controller is pushed and set up,
        // the order used when one activity covers another.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.push(c);
        c.setup();
        settle();
    }

    /** Runs the looper; starts the activities the program asked for; drops finished ones. */
    private void settle() throws Exception {
        // At most 20 rounds, so an app that keeps starting activities cannot loop forever. Each
        // round drains the main looper and then handles one thing: a permission request, a started
        // activity or a finished top. It returns once none is left.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A permission request is answered in place rather than started, and the loop runs
            // again so the activity's reaction is settled too.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && !stack.isEmpty()) {
                answerPermissions(stack.peek().get(), next);
                continue;
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            // A finishing top is destroyed and the one below is restarted and resumed. When the
            // last one finishes the stack is empty, and report says the program closed.
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume();
                continue;
            }
            return;
        }
    }

    /** The system's permission dialog: refused, unless -Dpermissions=grant. */
    private void answerPermissions(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Missing names become an empty array, so the results array below has the same length.
        if (names == null) names = new String[0];
        boolean grant = "grant".equals(System.getProperty("permissions"));
        // Granting also marks the permissions granted on the application, so later permission
        // checks agree with the answer.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The request code comes from the activity's last recorded request, 0 if there was none.
        // The answer goes straight to onRequestPermissionsResult.
        int code = shadowOf(activity).getLastRequestedPermission() != null
                ? shadowOf(activity).getLastRequestedPermission().requestCode : 0;
        System.out.println("-> permissions " + java.util.Arrays.toString(names) + (grant ? " granted" : " refused"));
        activity.onRequestPermissionsResult(code, names, results);
    }

    private void perform(String step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // alarm and notify need no window, so they are handled before topWindow, which is null
        // once every activity is gone.
        if (step.equals("alarm")) {
            fireNextAlarm(app);
            return;
        } else if (step.startsWith("notify:")) {
            tap(app, Integer.parseInt(step.substring(7)));
            return;
        }
        View top = topWindow();
        if (top == null) throw new AssertionError("no window left for step " + step);
        if (step.startsWith("heading:")) {
            if (compass.isEmpty()) throw new IllegalArgumentException("step " + step + " needs -Dheading");
            // Only the stored value changes; launch sends the reading through sensors after
            // settle.
            heading = Double.parseDouble(step.substring(8));
        } else if (step.equals("idle")) {
            ShadowLooper.idleMainLooper();
        } else if (step.startsWith("wait:")) {
            // Runs the main looper on by the given milliseconds, running the messages that fall
            // due in that time.
            ShadowLooper.idleMainLooper(Long.parseLong(step.substring(5)), java.util.concurrent.TimeUnit.MILLISECONDS);
        } else if (step.startsWith("page:")) {
            View pager = must(findPager(top), step);
            int n = Integer.parseInt(step.substring(5));
            // Jumps without smooth scrolling, so the page is in place before the looper settles.
            if (pager instanceof androidx.viewpager.widget.ViewPager) ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(n, false);
            else ((androidx.viewpager2.widget.ViewPager2) pager).setCurrentItem(n, false);
        } else if (step.equals("back")) {
            // Both down and up are sent, as for a real key press.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("click:text=")) {
            // A matched text is often a TextView inside a clickable row, so the walk climbs the
            // parents to the first clickable one and stops at the window root.
            View v = find(top, null, step.substring(11));
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            must(v, step).performClick();
        } else if (step.startsWith("click:")) {
            // click:ID_NAME matches the resource entry name of a view's id; the first visible
            // match in depth-first order wins.
            must(find(top, step.substring(6), null), step).performClick();
        } else if (step.startsWith("type:")) {
            // The text may contain =, since only the first one splits; type:ID alone sets an empty
            // text.
            String[] p = step.substring(5).split("=", 2);
            ((TextView) must(find(top, p[0], null), step)).setText(p.length > 1 ? p[1] : "");
        } else if (step.startsWith("row:")) {
            int n = Integer.parseInt(step.substring(4));
            View list = must(findList(top), step);
            if (list instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) list;
                // AdapterView children exist only for visible rows, so the child index is N minus
                // the first visible position. Example: first visible 3 and row 5 gives child 2.
                a.performItemClick(a.getChildAt(n - a.getFirstVisiblePosition()), n, a.getItemIdAtPosition(n));
            } else {
                // A holder exists only for positions laid out, so a row off screen makes must fail
                // the step.
                RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
                must(h == null ? null : h.itemView, step).performClick();
            }
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The clock runs on to the app's next alarm (the device's clock; wall-clock alarms by the time now), which then goes off. */
    private static void fireNextAlarm(Application app) {
        // Picks the alarm due soonest, measuring wall-clock types against currentTimeMillis and
        // the others against elapsedRealtime, then moves the clock by that gap if it lies ahead,
        // logs it and fires it. Example: an RTC alarm due at 08:30 when it is 08:00 gives a wait
        // of 1,800,000 ms and a log of 30 min. An overdue alarm has a negative wait, so the clock
        // stays and the log says 0 min.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = null;
        long wait = Long.MAX_VALUE;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            long in = alarm.triggerAtTime - (wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
            if (in < wait) {
                wait = in;
                next = alarm;
            }
        }
        if (next == null) throw new AssertionError("no alarm set for step alarm");
        if (wait > 0) ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(wait));
        System.out.println("-> alarm after " + Math.max(0, wait / 60000) + " min: "
                + (next.operation != null ? shadowOf(next.operation).getSavedIntent() : next.onAlarmListener));
        alarms.fireAlarm(next);
    }

    /** Taps notification N (as printed): its content intent is sent; an auto-cancel one goes away. */
    private void tap(Application app, int n) throws Exception {
        // N counts from 1 in the order report printed the notifications.
        if (n < 1 || n > posted.size()) throw new AssertionError("no notification " + n);
        Notification notification = posted.get(n - 1);
        System.out.println("-> tap notification " + n);
        // The content intent is sent first; a notification without one only goes through the
        // cancel check.
        if (notification.contentIntent != null) notification.contentIntent.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Active notifications are matched by identity, and only an auto-cancel one is canceled,
        // by its tag and id.
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            if (active.getNotification() == notification && (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(active.getTag(), active.getId());
            }
        }
    }

    private static View must(View v, String step) {
        if (v == null) throw new AssertionError("nothing on the top window for step " + step);
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        // Reads WindowManagerGlobal's private mViews, the root views of the process's windows,
        // keeping those attached and visible. topWindow treats the end of that list as the newest.
        // A reflection failure becomes an unchecked error.
        try {
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) f.get(WindowManagerGlobal.getInstance())) {
                if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) out.add(v);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View topWindow() {
        List<View> all = windows();
        // a dialog shown from onCreate is added before its activity's window: a dialog or popup of the top activity
        // comes first
        android.os.IBinder token = stack.isEmpty() ? null : stack.peek().get().getWindow().getAttributes().token;
        // Scans from the newest: the first window that is not a base application window and
        // carries the top activity's token wins. Failing that, the newest window is used. With no
        // window at all, the top activity's decor view is used, or null when no activity is left.
        for (int i = all.size() - 1; i >= 0; i--) {
            android.view.ViewGroup.LayoutParams lp = all.get(i).getLayoutParams();
            if (lp instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) lp).type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && (token == null || token.equals(((android.view.WindowManager.LayoutParams) lp).token))) {
                return all.get(i);
            }
        }
        if (!all.isEmpty()) return all.get(all.size() - 1);
        return stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
    }

    private static View find(View v, String idName, String text) {
        // Hidden views and their children are skipped, so only what a user could see is clicked or
        // typed into. An id name matches a view's resource entry name; a text must equal a
        // TextView's whole text. The walk is depth-first and returns the first match.
        if (!v.isShown()) return null;
        if (idName != null && v.getId() != View.NO_ID && idName.equals(entryName(v))) return v;
        if (text != null && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), idName, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findPager(View v) {
        // Same depth-first walk as find, so page: acts on the first visible pager of either kind.
        if (!v.isShown()) return null;
        if (v instanceof androidx.viewpager.widget.ViewPager || v instanceof androidx.viewpager2.widget.ViewPager2) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findPager(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findList(View v) {
        // Same walk again, so row: acts on the first visible AdapterView or RecyclerView.
        if (!v.isShown()) return null;
        if (v instanceof AdapterView || v instanceof RecyclerView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String entryName(View v) {
        try {
            // Ids made at runtime have no resource entry and make this throw; null then matches no
            // id name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * With no window left, only the posted messages are printed. Otherwise the top window's texts
     * are printed, then every visible window is drawn at its screen position onto a white bitmap
     * and written as the next numbered PNG.
     */
    private void report(String what) throws Exception {
        View top = topWindow();
        if (top == null) {
            System.out.println("== " + what + " | no activity left: the program closed");
            posted();
            return;
        }
        System.out.println("== " + what + " | " + (stack.isEmpty() ? "-" : stack.peek().get().getClass().getName()));
        texts(top, 1);
        posted();
        // The top activity's decor view sets the size even when a smaller dialog is on top, so
        // dialogs are drawn over the full screen.
        View screen = stack.isEmpty() ? top : stack.peek().get().getWindow().getDecorView();
        // Max with 1 because createBitmap rejects a zero width or height, as for a view not laid
        // out yet.
        int w = Math.max(1, screen.getWidth()), h = Math.max(1, screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File(System.getProperty("screens", "target/screens"));
        // mkdirs creates the folder and its parents if missing; an existing folder is fine too.
        dir.mkdirs();
        File file = new File(dir, String.format("%02d.png", shot++));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    /** The toasts and notifications (title, text) posted since the last report. */
    private void posted() {
        Application app = RuntimeEnvironment.getApplication();
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read from its shadow's text field by reflection.
            System.out.println("  \"" + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text") + "\" (toast)");
        }
        // A notification is added to posted the first time it is seen and numbered by its place
        // there, which is the N of notify:N.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (posted.contains(n)) continue;
            posted.add(n);
            System.out.println("  \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" (notification " + posted.size() + ")");
        }
    }

    private static void texts(View v, int depth) {
        // Hidden branches are skipped whole. Each level indents two more spaces. A TextView is
        // printed with its text and id name, and a clickable view with an id but no text as
        // [Class] #name.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = v.getId() == View.NO_ID ? "" : " #" + entryName(v);
                System.out.println("  ".repeat(depth) + "\"" + t + "\"" + id);
            }
        } else if (v.isClickable() && v.getId() != View.NO_ID) {
            System.out.println("  ".repeat(depth) + "[" + v.getClass().getSimpleName() + "] #" + entryName(v)); // a button without text
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), depth + 1);
        }
    }

    /** A value is a string, or typed: i:5 (int), f:1.5 (float), b:true (boolean), e:pkg.Enum$Inner.NAME (an enum constant). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putExtra(Intent intent, String key, String value) throws ClassNotFoundException {
        // A type prefix is one letter followed by a colon. Examples: i:7 stores the int 7; x:y has
        // an unknown prefix and falls to the default branch, which stores the whole value x:y as a
        // string. A one-character value is always a string.
        String type = value.length() > 1 && value.charAt(1) == ':' ? value.substring(0, 1) : "";
        String v = value.substring(type.isEmpty() ? 0 : 2);
        switch (type) {
            case "i": intent.putExtra(key, Integer.parseInt(v)); break;
            case "f": intent.putExtra(key, Float.parseFloat(v)); break;
            case "b": intent.putExtra(key, Boolean.parseBoolean(v)); break;
            case "e":
                // The last dot separates class and constant: e:pkg.Outer$Inner.NAME loads
                // pkg.Outer$Inner and takes its NAME constant.
                int dot = v.lastIndexOf('.');
                intent.putExtra(key, Enum.valueOf((Class) Class.forName(v.substring(0, dot)), v.substring(dot + 1)));
                break;
            default: intent.putExtra(key, value);
        }
    }
}

package com.sylevo.intelligentteach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.preference.SPUtils;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.SchoolServer;

/**
 * Shared by the tests: the stand-in school server (started once), the server setting pointed at
 * it, a signed-in user, and waiting on the main looper for what the network brings back.
 */
public final class AppTestSupport {
    private static SchoolServer server;
    private static boolean loginCheckStarted;

    private AppTestSupport() {
    }

    /** The running stand-in, on a free port; the server setting (base_url) points at it as a user sets it. */
    public static SchoolServer server() {
        return start(false);
    }

    /** The same, also answering the login check's fixed address (uc.example, port 443). */
    public static SchoolServer serverWithLoginCheck() {
        return start(true);
    }

    private static synchronized SchoolServer start(boolean loginCheck) {
        try {
            if (server == null) {
                server = new SchoolServer();
                server.start(0);
            }
            if (loginCheck && !loginCheckStarted) {
                server.start(443);
                loginCheckStarted = true;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SPUtils.setStr("base_url", "https://127.0.0.1:" + server.port() + "/micro/");
        forgetFileProviderRoots();
        return server;
    }

    /**
     * Robolectric gives each test new file folders, while FileProvider keeps the folders of the first
     * test that used it in a static cache: the cache is emptied so this test's folders count.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the account in at the stand-in and stores what LoginActivity stores. */
    public static SchoolServer signIn(String account) {
        SchoolServer s = server();
        SPUtils.setStr("token", s.store.issueToken(account));
        SPUtils.setStr("user_account", account);
        SPUtils.setInt("user_id", s.store.user(account).get("id").getAsInt());
        SPUtils.setStr("user_name", s.store.user(account).get("name").getAsString());
        return s;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until no request's loading dialog shows, so a test leaves none behind for the next. */
    public static void settle() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper for a while, so replies still under way reach the screens that asked. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Screens a test started; closeStarted() closes them after it, so they leave EventBus. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen with the intent, as the system starts it. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    /** The next screen the app opened, which must be of the type, started with its intent. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Closes the started screens (and a loading dialog left open) once replies still under way have reached them. */
    public static void closeStarted() {
        idleFor(300);
        com.sylevo.intelligentteach.widget.CustomProgressDialog.dismissLoading();
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    /** Waits until the given number of requests for the path reached the stand-in. */
    public static void waitForRequests(String path, int count) {
        waitFor(() -> server.received.stream().filter(r -> SchoolServer.route(r.path).equals(path)).count() >= count);
    }

    /** The view and all views under it. */
    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Lays the screen out; the first view under root showing the text, or null. */
    public static View find(View root, String text) {
        View screen = root.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 480);
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** The view under root showing the text, once the network brought it. */
    public static View shown(View root, String text) {
        waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    public static View shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lays the view out as on a tall screen, so all its rows exist. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** Waits until the latest toast says the text. */
    public static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the right text of the screen's title bar. */
    public static void titleRight(Activity a) {
        ((CommonTitleBar) a.findViewById(R.id.titlebar)).getRightTextView().performClick();
    }

    /** The parameters of the latest request for the path, or null. */
    public static JsonObject lastParam(String path) {
        for (int i = server.received.size() - 1; i >= 0; i--) {
            if (SchoolServer.route(server.received.get(i).path).equals(path)) {
                return server.received.get(i).param();
            }
        }
        return null;
    }

    /** Taps the field until its picker shows options starting with prefix, turns the wheels, taps 确定. */
    public static void pick(View field, String prefix, int... values) {
        waitFor(() -> {
            field.performClick();
            Dialog d = picker();
            if (d == null) {
                return false;
            }
            String[] labels = wheels(d).get(0).getDisplayedValues();
            if (prefix == null || labels != null && labels[0].startsWith(prefix)) {
                return true;
            }
            d.dismiss();
            return false;
        });
        Dialog d = picker();
        for (int i = 0; i < values.length; i++) {
            wheels(d).get(i).setValue(values[i]);
        }
        for (View v : all(d.getWindow().getDecorView())) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    /** The latest showing dialog with wheels (a loading dialog may have opened after it), or null. */
    private static Dialog picker() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !wheels(shown.get(i)).isEmpty()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static List<NumberPicker> wheels(Dialog d) {
        List<NumberPicker> out = new ArrayList<>();
        for (View v : all(d.getWindow().getDecorView())) {
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
                out.add((NumberPicker) v);
            }
        }
        return out;
    }
}

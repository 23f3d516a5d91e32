/*
 * Robolectric tests of the app's start, run in a fixed order: launch, then answerPermissions, then
 * afterSplash, then screen. Each getNextStartedActivity call takes one intent off Robolectric's
 * queue of started activities. answerPermissions takes the permission request's intent, so
 * afterSplash sees only the screen the splash opened. One test expects the login screen with no
 * stored token, one expects the main screen once signIn stored one, and one expects the settings
 * dialog and no started screen after a denial.
 */
package com.sylevo.intelligentteach;

import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.activity.MainActivity;
import com.sylevo.intelligentteach.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

/**
 * The app's start (README: `mvn -B -q test -Dtest=AppStartTest`): the Application from the manifest,
 * then its launcher activity as the home screen starts it, the permission request answered as a
 * user answers it, and the screen reached printed (activity and the texts it shows).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the activity the manifest names as launcher, as the home screen does. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity, and its class is loaded by
        // name, so the test works for whichever activity that is.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, and the permission
        // request is made during these steps.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Answers the system's permission request: Allow (granted) or Deny for each. */
    public static void answerPermissions(Activity activity, boolean allow) {
        // A permission request is recorded as a started activity with the request-permissions
        // action. Taking it here also removes it from the queue.
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all with the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // On allow, the application is also granted the permissions, so later permission
            // checks agree with the result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The result goes straight to the activity, under the request code the activity used.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Lets the splash's delay pass and opens the one screen it started, as the system does. */
    public static Activity afterSplash() {
        // Advances the main looper clock by 2000 ms, running every post due within that time.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The queue must be empty after the first intent: exactly one further screen was started.
        assertNull("a second screen was started", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            // The screen is built from the started intent, so its extras arrive as the app set
            // them.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen shows: the activity, then the visible texts of its views, in order. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getName() + "]\n");
        // Walking from the decor view covers every view in the window, not only the content area.
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier step, so it is added only while still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text view with text prints its text. An empty one with a hint prints the hint in
        // brackets, so an empty field hinted Account prints "  [Account]". Buttons count as text
        // views too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            out.append("  [").append(((TextView) v).getHint()).append("]\n");
        }
        // Depth first, children in index order, so the output follows the view tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void withoutTokenTheLoginScreenOpens() throws Exception {
        Activity splash = launch();
        answerPermissions(splash, true);
        Activity reached = afterSplash();

        assertEquals(LoginActivity.class, reached.getClass());
        assertTrue(screen(reached).contains(reached.getString(R.string.login_btn)));
    }

    @Test
    public void withStoredTokenTheMainScreenOpens() throws Exception {
        // Stores the token before launch, so the splash finds it.
        signIn("zhangsan");
        Activity splash = launch();
        answerPermissions(splash, true);
        Activity reached = afterSplash();

        assertEquals(MainActivity.class, reached.getClass());
        // waitFor runs the main looper until the bottom menu holds 4 children, so the text check
        // sees the filled menu.
        waitFor(() -> ((ViewGroup) reached.findViewById(R.id.bottomNavigationMenuLayout)).getChildCount() == 4);
        assertTrue(screen(reached).contains("通讯录"));
    }

    @Test
    public void deniedPermissionShowsTheSettingsDialog() throws Exception {
        Activity splash = launch();
        answerPermissions(splash, false);

        // After a denial the splash stays open, and its dialog shows the settings rationale text.
        assertTrue(screen(splash).contains(splash.getString(R.string.rationale_redirect_to_settings)));
        // Three seconds is longer than the splash's 2 s wait, so a timed move to another screen
        // would have been queued by now.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(3).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

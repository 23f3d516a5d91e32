/*
 * Helpers shared by the request-and-approval tests. Screens come up through build, which unwraps
 * what AppTestSupport.start returns. open adds the "item" extra that ServiceItemActivity receives,
 * and start(type) asserts that the intent a click produced targets the expected class before
 * building it. Lists are inspected by forcing measure and layout so RecyclerView creates its rows,
 * and text is found by walking view trees recursively. pick, wheel and chooseVenue all work on
 * ShadowDialog's latest dialog, so the picker opened by the preceding click must still be the
 * latest one. state and last read the oaRequest section of the server's JSON store.
 */
package com.sylevo.intelligentteach.oaoffice;

import com.sylevo.intelligentteach.AppTestSupport;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.activity.ServiceItemActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.SchoolServer;

/** What the request-and-approval tests share: the service tab's way in, rows, pickers, the server's state. */
final class OaRequestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private OaRequestSupport() {
    }

    /** ServiceItemActivity as the service tab opens it for a tile. */
    static AppCompatActivity open(Class<? extends Fragment> fragment) {
        // The extra carries the fragment's simple class name, so renaming a fragment class changes
        // the value sent here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceItemActivity.class)
                .putExtra("item", fragment.getSimpleName());
        return build(ServiceItemActivity.class, intent);
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        // get() unwraps the activity from what AppTestSupport.start returns.
        return AppTestSupport.start(type, intent).get();
    }

    static void closeAll() {
        AppTestSupport.closeStarted();
    }

    /** Picks the venue in the open booking form and waits for its periods and resources. */
    static void chooseVenue(AppCompatActivity host, String venue) {
        // Tapping the venue field opens the picker that pick then drives, so the click must come
        // first.
        host.findViewById(com.sylevo.intelligentteach.R.id.layoutVenueName).performClick();
        pick(venue);
        // The request's loading dialog closes when the venue's detail is in.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Takes the intent from AppTestSupport.nextStarted, so call this only after the click that
     * launches the screen.
     */
    static <T extends Activity> T start(Class<T> type) {
        return start(type, nextStarted());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails as soon as a click has launched a different screen than expected, instead of
        // building the wrong class from another screen's intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    /** The tab page of a ViewPager host with that position, shown. */
    static View tab(AppCompatActivity host, int position) {
        // Works only for hosts whose layout contains vpMyApply.
        ViewPager pager = host.findViewById(com.sylevo.intelligentteach.R.id.vpMyApply);
        pager.setCurrentItem(position);
        waitFor(() -> true);
        // Treats the host's first fragment as the container and searches its child fragments. A
        // tab is matched by its "index" argument, and a missing argument reads as -1, so it never
        // matches a position of 0 or above.
        Fragment main = host.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == position) return f.getView();
        }
        throw new AssertionError("no tab " + position);
    }

    /** The RecyclerView's rows, laid out. */
    static List<View> rows(RecyclerView list) {
        // A 1080 by 20000 pixel exact layout makes RecyclerView bind rows for a very tall
        // viewport. Rows that fall below that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        // Only children attached after this layout are returned.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** Waits for a row showing the text and returns it. */
    static View row(RecyclerView list, String text) {
        // A one-element array lets the lambda record its hit, because captured locals must be
        // effectively final; if several rows match, the last one wins.
        View[] hit = new View[1];
        waitFor(() -> {
            for (View r : rows(list)) {
                if (shows(r, text)) hit[0] = r;
            }
            // Each attempt lays the list out again, so rows bound by later data loads are seen.
            return hit[0] != null;
        });
        return hit[0];
    }

    static boolean shows(View root, String text) {
        // Matches substrings on visible TextViews only, so hidden labels never count as shown.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static boolean click(View root, String label) {
        // Unlike shows, this needs an exact label match and ignores visibility. It returns the
        // result of performClick, so a matching TextView with no click listener returns false and
        // the search moves on to later siblings.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    /** In the open picker, turns each wheel to the given labels (as a user scrolls it), then 确定. */
    static void pick(String... labels) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Visible wheels are collected in tree order and labels[w] goes to the w-th wheel. For
        // example, pick(day, period) sets the first wheel to the day and the second wheel to the
        // period.
        collect(picker.getWindow().getDecorView(), wheels);
        for (int w = 0; w < labels.length; w++) {
            NumberPicker wheel = wheels.get(w);
            String[] shown = wheel.getDisplayedValues();
            int i = 0;
            while (!shown[i].equals(labels[w])) i++;
            int old = wheel.getValue();
            wheel.setValue(i);
            // NumberPicker.setValue does not notify listeners, so the listener is called by hand
            // with the old and new values, as a scroll would. This lets a dependent wheel refresh
            // before the next label is set on it.
            NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
            if (l != null) l.onValueChange(wheel, old, i);
        }
        // Confirms with the button whose text is exactly 確定.
        click(picker.getWindow().getDecorView(), "确定");
    }

    /** The labels of the open picker's wheel. */
    static List<String> wheel(int index) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // Index counts visible wheels only, in the same order pick uses.
        return java.util.Arrays.asList(wheels.get(index).getDisplayedValues());
    }

    private static void collect(View v, List<NumberPicker> out) {
        // A NumberPicker is not searched inside, and hidden pickers are skipped so wheel indexes
        // stay stable.
        if (v instanceof NumberPicker) {
            if (v.getVisibility() == View.VISIBLE) out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Waits until the toast has been shown (lists of earlier screens may toast meanwhile). */
    static void toast(String text) {
        // ShadowToast.showedToast checks every toast shown, not only the newest, so a later toast
        // from another screen does not hide this one.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    static JsonArray state(SchoolServer s, String name) {
        // Returns the live Gson array held in the store, so it reflects server writes made after
        // this call.
        return s.store.data.getAsJsonObject("oaRequest").getAsJsonArray(name);
    }

    static JsonObject last(SchoolServer s, String name) {
        JsonArray list = state(s, name);
        // The most recently appended record; an empty list makes get(-1) throw.
        return list.get(list.size() - 1).getAsJsonObject();
    }
}

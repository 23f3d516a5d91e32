/*
 * Robolectric tests for the salary slip screens, run against a stub school server whose JSON store
 * holds the stored gesture patterns and the monthly slips. Tests start a lock activity with the
 * extra the tile passes, then feed it gestures through draw, which lays the lock view out and
 * sends a real touch sequence. They check the prompt text, the latest toast and the store entry
 * the server wrote. The password and slip arrays are the server's live state, so every test that
 * adds an entry removes it again in a finally block to keep later tests independent.
 */
package com.sylevo.intelligentteach.salarycards;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.toast;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylevo.intelligentteach.AppTestSupport;
import com.sylevo.intelligentteach.utils.AppMD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.SchoolServer;

/** The salary slip: the gesture lock the 工资条 tile opens, and the monthly slip behind it. */
@RunWith(RobolectricTestRunner.class)
public class SalaryCardsTest {

    /**
     * Returns the server's live array, not a copy, so adding or removing here changes what the app
     * reads on its next request.
     */
    private static JsonArray passwords(SchoolServer s) {
        return s.store.data.getAsJsonObject("salarycards").getAsJsonArray("passwords");
    }

    /**
     * Linear scan that returns the first entry whose userId matches, or null when that user has no
     * stored pattern.
     */
    private static JsonObject passwordOf(SchoolServer s, int userId) {
        for (JsonElement e : passwords(s)) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The lock screen as the 工资条 tile starts it. */
    private static <T extends Activity> T openLock(Class<T> type) {
        // setup() runs the activity through create, start and resume, so its views are ready for
        // clicks as soon as this returns.
        return Robolectric.buildActivity(type, new Intent().putExtra("type", 1)).setup().get();
    }

    /** Draws the pattern through the dots (0-8, row by row) with one finger. */
    private static void draw(Activity a, int viewId, String dots) {
        View lock = a.findViewById(viewId);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Under Robolectric a view may not have been laid out yet, and with zero size every touch
        // would map to the same point; forcing a 900 by 900 layout gives the dots real positions.
        if (lock.getWidth() == 0) {
            lock.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            lock.layout(0, 0, 900, 900);
        }
        // Each dot sits in the middle of one third of the square, so with 900 pixels a cell is
        // 300.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // Runs one step past the last dot: the first step is ACTION_DOWN, middle steps are
        // ACTION_MOVE and the extra step is ACTION_UP, so "036" sends DOWN, MOVE, MOVE, UP. The
        // dots string must not be empty, because charAt(-1) would throw.
        for (int i = 0; i <= dots.length(); i++) {
            // The index is clamped so the extra UP step lifts the finger on the last dot instead
            // of reading past the string.
            int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot 5 maps to column 5 % 3 = 2 and row 5 / 3 = 1, so x = 2.5 × 300 = 750 and y = 1.5
            // × 300 = 450; event times step by one millisecond.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
        }
    }

    private static String info(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_info)).getText().toString();
    }

    @After
    public void settle() {
        // Runs the shared cleanup from AppTestSupport after each test.
        AppTestSupport.settle();
    }

    @Test
    public void settingThePatternTwiceStoresIt() {
        SchoolServer s = signIn("zhangsan");
        try {
            MyLockActivity a = openLock(MyLockActivity.class);
            a.findViewById(R.id.tv_setPwd).performClick();
            // Tapping the set-password link switches the screen from unlocking to setting a new
            // pattern.
            assertEquals("重新设置密码", info(a));
            draw(a, R.id.setLockView, "0124");
            assertEquals("再次输入手势密码", info(a));
            // A second pattern that differs from the first is rejected with a toast instead of
            // being saved.
            draw(a, R.id.setLockView, "0125");
            assertEquals("两次密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());

            // After the mismatch the flow starts over, so the same pattern must be drawn twice
            // more.
            draw(a, R.id.setLockView, "01258");
            draw(a, R.id.setLockView, "01258");
            toast("密码设置成功");
            // The server keeps the MD5 of the dot string, not the digits themselves.
            assertEquals(AppMD5Util.getMD5("01258"), passwordOf(s, 1001).get("pwd").getAsString());
            // After a successful save the unlock view is shown again.
            assertEquals(View.VISIBLE, a.findViewById(R.id.lockView).getVisibility());

            // Entering set mode a second time accepts even a three-dot pattern as the first entry.
            a.findViewById(R.id.tv_setPwd).performClick();
            draw(a, R.id.setLockView, "036");
            assertEquals("再次输入手势密码", info(a));
        } finally {
            // Removes the saved pattern so the next test starts with no pattern stored for user
            // 1001.
            passwords(s).remove(passwordOf(s, 1001));
        }
    }

    @Test
    public void drawingOpensTheSlipOnlyWithTheRightPattern() {
        SchoolServer s = signIn("zhangsan");
        // With no stored pattern, drawing on the lock tells the user to set one and shows the set
        // view.
        MyLockActivity unset = openLock(MyLockActivity.class);
        draw(unset, R.id.lockView, "0123");
        toast("还没有设置密码,请设置密码");
        assertEquals(View.VISIBLE, unset.findViewById(R.id.setLockView).getVisibility());

        // Seeds a non-initial pattern for user 1001 directly in the store.
        JsonObject own = JsonParser.parseString("{\"userId\":1001,\"pwd\":\"" + AppMD5Util.getMD5("0246") + "\",\"initial\":false}")
                .getAsJsonObject();
        passwords(s).add(own);
        try {
            MyLockActivity a = openLock(MyLockActivity.class);
            draw(a, R.id.lockView, "678");
            toast("密码错误,请重新输入");
            // A wrong pattern leaves the lock open and changes the prompt.
            assertEquals("请重新输入", info(a));
            draw(a, R.id.lockView, "0246");
            // The right pattern starts the slip screen and finishes the lock, so the lock is not
            // left behind it.
            assertEquals(LuckyActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(a.isFinishing());
        } finally {
            passwords(s).remove(own);
        }

        // For this user the lock asks for the initial password, and the dot string "123456"
        // unlocks it.
        signIn("lisi");
        MyLockActivity initial = openLock(MyLockActivity.class);
        draw(initial, R.id.lockView, "012");
        toast("初始密码错误,请重新输入");
        assertEquals("请输入初始密码 123456", info(initial));
        draw(initial, R.id.lockView, "123456");
        assertEquals(LuckyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Joins each row's class and info texts with no separator, so any colon in an expected row
     * comes from the row views themselves.
     */
    private static List<String> rows(Activity a) {
        ViewGroup content = a.findViewById(R.id.salary_content);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.txt_class)).getText() + "" + ((TextView) row.findViewById(R.id.txt_info)).getText());
        }
        return out;
    }

    /** Picks year and month on the time picker and confirms. */
    private static void pickMonth(Activity a, int year, int month) {
        // Opens the month picker; the latest dialog is taken to be that picker.
        a.findViewById(R.id.salary_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        all.add(picker.getWindow().getDecorView());
        // Breadth-first walk: the list grows while it is read by index, so it ends up holding
        // every view under the dialog's decor view.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) {
                    all.add(((ViewGroup) all.get(i)).getChildAt(c));
                }
            }
        }
        // The first NumberPicker found gets the year and every later one gets the month, so this
        // relies on the year wheel coming first in the walk.
        int wheel = 0;
        for (View v : all) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(wheel++ == 0 ? year : month);
            }
        }
        // Confirms with the first button labelled 确定; if there is none, the dialog is left open.
        for (View v : all) {
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
    }

    @Test
    public void monthlySlipShowsItemsPerMonthOrNoData() {
        SchoolServer s = signIn("zhangsan");
        Calendar now = Calendar.getInstance();
        // Zero-padded current month: March has Calendar.MONTH 2, which gives "03".
        String month = String.format("%02d", now.get(Calendar.MONTH) + 1);
        // Seeds a two-item slip for the current year and month.
        JsonObject current = JsonParser.parseString("{\"userId\":1001,\"year\":\"" + now.get(Calendar.YEAR) + "\",\"month\":\""
                + month + "\",\"items\":[{\"name\":\"基本工资\",\"value\":\"5300.00\"},{\"name\":\"实发工资\",\"value\":\"5300.00\"}]}")
                .getAsJsonObject();
        JsonArray slips = s.store.data.getAsJsonObject("salarycards").getAsJsonArray("slips");
        slips.add(current);
        try {
            LuckyActivity a = Robolectric.buildActivity(LuckyActivity.class).setup().get();
            // Opening the slip loads the current month by default, and that request carries the
            // padded month.
            waitFor(() -> rows(a).size() == 2);
            assertEquals("基本工资:5300.00", rows(a).get(0));
            assertEquals(month, s.received.get(s.received.size() - 1).param().get("month").getAsString());

            // After picking 2024/08 the list holds four rows and the last request asks for month
            // "08".
            pickMonth(a, 2024, 8);
            waitFor(() -> rows(a).size() == 4);
            assertEquals("2024年08月", ((TextView) a.findViewById(R.id.txt_class)).getText().toString());
            assertEquals("实发工资:6376.00", rows(a).get(3));
            assertEquals("08", s.received.get(s.received.size() - 1).param().get("month").getAsString());

            // A month with no slip shows the no-data view and hides the scroll view.
            pickMonth(a, 2024, 7);
            waitFor(() -> a.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, a.findViewById(R.id.salary_scrollview).getVisibility());
        } finally {
            slips.remove(current);
        }
    }

    @Test
    public void lockActivitySetsThePatternAndOpensTheSlip() {
        // Covers the other lock activity, whose second-entry prompt differs, for user 1003.
        SchoolServer s = signIn("wangwu");
        try {
            LockActivity a = openLock(LockActivity.class);
            a.findViewById(R.id.tv_setPwd).performClick();
            draw(a, R.id.setLockView, "3456");
            assertEquals("再次绘制手势密码", info(a));
            draw(a, R.id.setLockView, "3456");
            toast("密码设置成功");
            assertEquals(AppMD5Util.getMD5("3456"), passwordOf(s, 1003).get("pwd").getAsString());

            // Unlocking with the newly saved pattern opens the slip screen.
            draw(a, R.id.lockView, "3456");
            assertEquals(LuckyActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            passwords(s).remove(passwordOf(s, 1003));
        }
    }
}

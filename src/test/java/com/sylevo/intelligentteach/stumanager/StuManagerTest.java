/*
 * Robolectric tests for the student-manager seating plans and study groups, run against a stub
 * school server whose "stumanager" store holds seat and group assignments. Each screen is built
 * from the intent its predecessor fired: openTile starts the launcher and clicks a tile, and start
 * takes the next started intent, checks its target and builds that activity from it. Results from
 * the pick screens are handed back by hand with receiveResult, because every activity here is
 * built on its own. Tests check both what the screens show and what the server's store now holds.
 */
package com.sylevo.intelligentteach.stumanager;

import static com.sylevo.intelligentteach.AppTestSupport.layout;
import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.stumanager.activity.CreatGroupActivity;
import com.sylevo.intelligentteach.stumanager.activity.CreatSeatActivity;
import com.sylevo.intelligentteach.stumanager.activity.GroupDActivity;
import com.sylevo.intelligentteach.stumanager.activity.GroupEditActivity;
import com.sylevo.intelligentteach.stumanager.activity.GroupMActivity;
import com.sylevo.intelligentteach.stumanager.activity.OrderDActivity;
import com.sylevo.intelligentteach.stumanager.activity.OrderEditActivity;
import com.sylevo.intelligentteach.stumanager.activity.OrderMActivity;
import com.sylevo.intelligentteach.stumanager.activity.SelectGroupMemberActivity;
import com.sylevo.intelligentteach.stumanager.activity.SelectMemberActivity;
import com.sylevo.intelligentteach.stumanager.activity.StudentMActivity;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.widget.tableLayout.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StuManagerTest {

    /**
     * Returns the server's live array, so size checks before and after an action show whether the
     * server changed it.
     */
    private static JsonArray state(SchoolServer s, String name) {
        return s.store.data.getAsJsonObject("stumanager").getAsJsonArray(name);
    }

    /**
     * A ListView has no child views until it is laid out. Child i is position i only while the
     * list is scrolled to its top.
     */
    private static View row(ListView list, int i) {
        layout(list);
        return list.getChildAt(i);
    }

    /**
     * Asserts that the next started intent targets the expected class, then builds that activity
     * with the same intent so its extras reach it.
     */
    private static <T extends Activity> T start(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The module's launcher, then one of its two tiles. */
    private static <T extends Activity> T openTile(int tile, Class<T> type) {
        // Builds a fresh launcher on every call, so each tile click comes from a new host.
        StudentMActivity host = Robolectric.buildActivity(StudentMActivity.class).setup().get();
        host.findViewById(tile).performClick();
        return start(type);
    }

    private static ViewGroup columns(View table) {
        // The table's first child wraps a container whose children are the columns; each column's
        // children are its cells, top to bottom.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) table).getChildAt(0)).getChildAt(0);
    }

    private static View cell(TableLayout table, int col, int row) {
        // Column and row are 1-based, so cell(table, 4, 3) is child 2 of column index 3.
        return ((ViewGroup) columns(table).getChildAt(col - 1)).getChildAt(row - 1);
    }

    private static String seatName(TableLayout table, int col, int row) {
        return text(cell(table, col, row), com.sylevo.intelligentteach.R.id.tv_seat_name);
    }

    /**
     * Opens the first plan in the list, checks its name and class, and waits until its grid has
     * built 4 columns.
     */
    private static OrderDActivity openPlan(SchoolServer s) {
        OrderMActivity plans = openTile(R.id.order_liner, OrderMActivity.class);
        ListView list = plans.findViewById(R.id.order_list);
        waitFor(() -> list.getCount() > 0);
        assertEquals("期中座位表", text(row(list, 0), R.id.txt_info));
        assertEquals("一年级(1)班", text(row(list, 0), R.id.txt_class));
        list.performItemClick(row(list, 0), 0, 0);
        OrderDActivity plan = start(OrderDActivity.class);
        waitFor(() -> columns(plan.findViewById(R.id.seat_form)).getChildCount() == 4);
        return plan;
    }

    /** Taps a cell, picks the student named in the member list, and hands the result back to the grid. */
    private static void pick(OrderDActivity plan, int col, int row, String student) {
        TableLayout table = plan.findViewById(R.id.seat_form);
        cell(table, col, row).performClick();
        SelectMemberActivity members = start(SelectMemberActivity.class);
        ListView list = members.findViewById(R.id.member_list);
        waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            if (student.equals(text(row(list, i), R.id.txt_name))) {
                row(list, i).findViewById(R.id.check_select).performClick();
            }
        }
        waitFor(members::isFinishing);
        shadowOf(plan).receiveResult(new Intent(plan, SelectMemberActivity.class), 1, new Intent());
    }

    /**
     * Looks only at seating plan 1 and matches the student id as a string; returns null when that
     * student has no seat.
     */
    private static JsonObject seatOf(SchoolServer s, String usersId) {
        for (JsonElement e : state(s, "seatUsers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("seatId").getAsInt() == 1 && o.get("usersId").getAsString().equals(usersId)) return o;
        }
        return null;
    }

    @Test
    public void seatsAndUnseatsStudentsInPlanGrid() {
        SchoolServer s = signIn("zhangsan");
        OrderDActivity plan = openPlan(s);
        TableLayout table = plan.findViewById(R.id.seat_form);
        // Searches the whole window for the info text, which shows the grid size.
        assertEquals("3X4", text(plan.getWindow().getDecorView(), R.id.txt_info));
        assertEquals("陈一", seatName(table, 1, 1));
        assertEquals("请选择", seatName(table, 4, 3));

        // Picking a student for an empty cell stores the seat with row 3 and col 4.
        pick(plan, 4, 3, "周四");
        waitFor(() -> "周四".equals(seatName((TableLayout) plan.findViewById(R.id.seat_form), 4, 3)));
        assertEquals(3, seatOf(s, "1104").get("row").getAsInt());
        assertEquals(4, seatOf(s, "1104").get("col").getAsInt());

        // Picking the same student for the same cell again unseats them: the cell shows the
        // placeholder again and the store entry is gone.
        pick(plan, 4, 3, "周四");
        waitFor(() -> "请选择".equals(seatName((TableLayout) plan.findViewById(R.id.seat_form), 4, 3)));
        assertEquals(null, seatOf(s, "1104"));
    }

    @Test
    public void addsAndRemovesGroupMembers() {
        SchoolServer s = signIn("zhangsan");
        GroupMActivity groupings = openTile(R.id.group_liner, GroupMActivity.class);
        ListView list = groupings.findViewById(R.id.group_list);
        waitFor(() -> list.getCount() > 0);
        assertEquals("学习小组", text(row(list, 0), R.id.txt_info));
        list.performItemClick(row(list, 0), 0, 0);

        GroupDActivity groups = start(GroupDActivity.class);
        ListView groupList = groups.findViewById(R.id.group_list);
        // The grouping has two groups; the second starts with one member.
        waitFor(() -> groupList.getCount() == 2);
        assertEquals("第2组", text(row(groupList, 1), R.id.txt_class));
        assertEquals("1人", text(row(groupList, 1), R.id.txt_info));
        groupList.performItemClick(row(groupList, 1), 1, 1);

        SelectGroupMemberActivity members = start(SelectGroupMemberActivity.class);
        ViewPager tabs = members.findViewById(R.id.viewpager);
        // Switches to the second tab before reading its list.
        tabs.setCurrentItem(1);
        ListView other = page(members, "其他");
        waitFor(() -> other.getCount() == 6);
        // After ticking, the fifth row of the second tab shows the group label and a checked box,
        // so the ticked student is expected to be that row.
        tick(other, "吴五", R.id.check_select);
        waitFor(() -> "2组".equals(text(row(other, 4), R.id.txt_seat)));
        assertTrue(((CheckBox) row(other, 4).findViewById(R.id.check_select)).isChecked());

        ListView chosen = page(members, "已选");
        tabs.setCurrentItem(0);
        // The selected tab lists the existing member plus the one just added.
        waitFor(() -> chosen.getCount() == 2);
        // Tapping the select text of a chosen row removes that member, leaving only the new one.
        tick(chosen, "黄三", R.id.txt_select);
        waitFor(() -> chosen.getCount() == 1);
        assertEquals("吴五", text(row(chosen, 0), R.id.txt_name));

        ((CommonTitleBar) members.findViewById(R.id.titlebar)).getLeftImageButton().performClick();
        assertTrue(members.isFinishing());
        // Delivers the closed member screen's result to the group list with request code 2, after
        // which group 2 holds exactly user 1105.
        shadowOf(groups).receiveResult(new Intent(groups, SelectGroupMemberActivity.class), 2, new Intent());
        waitFor(() -> "1人".equals(text(row(groupList, 1), R.id.txt_info)) && members(s, 2).equals("1105"));
    }

    @Test
    public void serverRefusesTakenSeatAndSecondGroup() {
        SchoolServer s = signIn("zhangsan");
        OrderDActivity plan = openPlan(s);
        // Records the seat count so the refused pick can be shown to leave the store unchanged.
        int seated = state(s, "seatUsers").size();
        TableLayout table = plan.findViewById(R.id.seat_form);
        // Cell (1,1) already holds a student, so the server refuses a second one there with a
        // toast.
        cell(table, 1, 1).performClick();
        SelectMemberActivity members = start(SelectMemberActivity.class);
        ListView list = members.findViewById(R.id.member_list);
        waitFor(() -> list.getCount() > 0);
        tick(list, "郑六", R.id.check_select);
        waitFor(() -> "该座位已有学生".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(seated, state(s, "seatUsers").size());

        GroupMActivity groupings = openTile(R.id.group_liner, GroupMActivity.class);
        ListView types = groupings.findViewById(R.id.group_list);
        waitFor(() -> types.getCount() > 0);
        types.performItemClick(row(types, 0), 0, 0);
        GroupDActivity groups = start(GroupDActivity.class);
        ListView groupList = groups.findViewById(R.id.group_list);
        waitFor(() -> groupList.getCount() == 2);
        groupList.performItemClick(row(groupList, 1), 1, 1);
        ListView other = page(start(SelectGroupMemberActivity.class), "其他");
        waitFor(() -> other.getCount() == 6);
        // A student already in another group is refused, and the membership count stays the same.
        int memberships = state(s, "groupUsers").size();
        tick(other, "陈一", R.id.check_select);
        waitFor(() -> "该学生已在其他小组".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(memberships, state(s, "groupUsers").size());
    }

    @Test
    public void createScreensAndTableDoWhatTheirCodeDoes() {
        SchoolServer s = signIn("zhangsan");
        CreatGroupActivity group = Robolectric.buildActivity(CreatGroupActivity.class).setup().get();
        group.findViewById(R.id.class_rel).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the class picker with whatever it selects by default.
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("高三1班", text(group.getWindow().getDecorView(), R.id.txt_info));
        group.findViewById(R.id.txt_add).performClick();
        // Tapping the add control raises the group count shown from 0 to 1.
        assertEquals("1", text(group.getWindow().getDecorView(), R.id.txt_sum));
        // Tapping the right title action opens the edit screen and also raises the toast asking
        // for a class and a name.
        titleRight(group);
        assertEquals(GroupEditActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(() -> "请选择班级并填写名称".equals(ShadowToast.getTextOfLatestToast()));

        CreatSeatActivity seat = Robolectric.buildActivity(CreatSeatActivity.class).setup().get();
        // The right title action finishes the create-seat screen and starts the seat editor.
        titleRight(seat);
        assertTrue(seat.isFinishing());
        OrderEditActivity editor = start(OrderEditActivity.class);
        TableLayout grid = editor.findViewById(R.id.seat_form);
        // The editor's grid has at least 8 columns and 10 rows, and cell (8,10) still shows the
        // placeholder.
        assertEquals("请选择", seatName(grid, 8, 10));

        // Checks that the table screen shows a name in cell (10,10).
        MainActivity table = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("张三", seatName((TableLayout) table.findViewById(R.id.main_table), 10, 10));
    }

    /**
     * Joins the ids of the students in the given group with commas, in store order; returns an
     * empty string when the group has none.
     */
    private static String members(SchoolServer s, int groupId) {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : state(s, "groupUsers")) {
            if (e.getAsJsonObject().get("groupId").getAsInt() == groupId) {
                out.append(out.length() > 0 ? "," : "").append(e.getAsJsonObject().get("usersId").getAsString());
            }
        }
        return out.toString();
    }

    /**
     * Matches tabs by the "title" argument each fragment was created with, and fails the test if
     * no tab matches.
     */
    private static Fragment fragment(AppCompatActivity activity, String title) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (title.equals(f.getArguments().getString("title"))) return f;
        }
        throw new AssertionError("no tab " + title);
    }

    private static ListView page(AppCompatActivity activity, String title) {
        // Waits until both tab fragments are attached, because a tab's view does not exist before
        // that.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        return fragment(activity, title).getView().findViewById(R.id.member_list);
    }

    /**
     * Clicks the given control in the first row whose name matches, and fails the test if no row
     * matches.
     */
    private static void tick(ListView list, String name, int control) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(text(row(list, i), R.id.txt_name))) {
                row(list, i).findViewById(control).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first over the whole tree, clicking every TextView (Buttons included) whose text
     * equals the label, so more than one view can be clicked.
     */
    private static void click(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}

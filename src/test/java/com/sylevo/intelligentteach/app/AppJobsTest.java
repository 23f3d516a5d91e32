/*
 * Drives the app's own screens under Robolectric against a SchoolServer: login, the four-tab main
 * screen, service tiles, contacts, the week schedule, messages, the "me" tab, password change,
 * feedback and the common-tool editor. Each test signs in through AppTestSupport, builds
 * activities, taps views and then polls with waitFor, because server replies arrive
 * asynchronously. Assertions check both what the screen shows and what the server received or
 * stored. Tests that add records to the server's JSON store remove them in a finally block, so
 * later tests see the data unchanged.
 */
package com.sylevo.intelligentteach.app;

import static com.sylevo.intelligentteach.AppTestSupport.layout;
import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.serverWithLoginCheck;
import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylevo.intelligentteach.AppTestSupport;
import com.sylevo.intelligentteach.R;
import com.sylevo.intelligentteach.activity.AddCommonToolActivityActivity;
import com.sylevo.intelligentteach.activity.ChangePwdActivity;
import com.sylevo.intelligentteach.activity.ContactsActivity;
import com.sylevo.intelligentteach.activity.ContactsMemberActivity;
import com.sylevo.intelligentteach.activity.FeedbackActivity;
import com.sylevo.intelligentteach.activity.GuideActivity;
import com.sylevo.intelligentteach.activity.MainActivity;
import com.sylevo.intelligentteach.activity.PublishScheduleActivity;
import com.sylevo.intelligentteach.activity.RepairMessageActivity;
import com.sylevo.intelligentteach.activity.ScheduleDetailActivity;
import com.sylevo.intelligentteach.activity.SelectAttendeeFirstStepActivity;
import com.sylevo.intelligentteach.activity.SelectAttendeeSecondStepActivity;
import com.sylevo.intelligentteach.activity.ServiceItemActivity;
import com.sylevo.intelligentteach.activity.SystemMessageActivity;
import com.sylevo.intelligentteach.activity.TestActivity;
import com.sylevo.intelligentteach.entity.ServiceMenuEntity;
import com.sylevo.intelligentteach.fragment.ScheduleFragment;
import com.sylevo.intelligentteach.login.activity.LoginActivity;
import com.sylevo.intelligentteach.oaoffice.activity.MessageDetailActivity;
import com.sylevo.intelligentteach.preference.SPUtils;
import com.sylevo.intelligentteach.salarycards.MyLockActivity;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.SchoolServer;

/** The app-level jobs, from the login or the main screen as a signed-in user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * One pattern serves both sides: it writes the task dates put into the store and builds the
     * range label expected on the schedule page, so both must keep "yyyy/MM/dd".
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** The list's rows, laid out as on a tall screen. */
    private static List<View> rows(RecyclerView list) {
        // Forcing a layout pass makes the RecyclerView attach row views; only attached rows are
        // returned, so a row outside the laid-out area would be missing from the list.
        layout(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * Returns one string per attached row, in list order, so it can be compared directly with an
     * expected ordered list of labels.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row, id));
        }
        return out;
    }

    /**
     * Checking the intent's target class first makes a wrong navigation fail here, with the class
     * names shown, rather than as a confusing failure later on.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The tests expect four buttons in this layout, indexed 0 to 3 in tab order.
     */
    private static ViewGroup menu(Activity main) {
        return main.findViewById(R.id.bottomNavigationMenuLayout);
    }

    /** The main screen for a signed-in user with these menu rights, once the driver check built its menu. */
    private static MainActivity openMain(String account, String menus) {
        // The rights are stored before the activity is built, so its startup already sees them.
        signIn(account);
        SPUtils.setStr("user_menu", menus);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returning before the four buttons exist would let tab() click a child that is not there
        // yet.
        waitFor(() -> menu(main).getChildCount() == 4);
        return main;
    }

    /** Taps the bottom menu button and returns the page it shows. */
    private static View tab(MainActivity main, int index) {
        // Clicking the menu button is what switches the pager; the page fragment may be created
        // only afterwards, hence the wait.
        menu(main).getChildAt(index).performClick();
        // The tag "android:switcher:" + pager id + ":" + index is the name FragmentPagerAdapter
        // gives each page fragment, so for index 1 this waits for the schedule page fragment to
        // exist.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpContent + ":" + index) != null);
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpContent + ":" + index).getView();
    }

    @After
    public void settle() {
        // Runs after every test so leftover background work from one test cannot reach the next.
        AppTestSupport.settle();
    }

    @Test
    public void loginOpensTheMainScreenWithMenuAndPagerInStep() {
        SchoolServer s = serverWithLoginCheck();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText("wangwu");
        ((EditText) login.findViewById(R.id.password_et)).setText("111111");
        // This click sends a real login request to the server set up with the login check, unlike
        // the other tests, which sign in directly.
        login.findViewById(R.id.login_btn).performClick();

        MainActivity main = open(MainActivity.class, nextStarted());
        waitFor(() -> menu(main).getChildCount() == 4);
        // The is_driver flag is read only after the driver-check request has arrived, so its reply
        // has had time to be stored.
        waitForRequests("oa/car/isDriver", 1);
        assertTrue(SPUtils.getBoolean("is_driver", false));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(((RadioButton) menu(main).getChildAt(i)).getText().toString());
        }
        // The expected order is services, schedule, messages, me, which are indexes 0 to 3 used by
        // tab() elsewhere.
        assertEquals(Arrays.asList("服务", "日程", "消息", "我的"), names);
        ViewPager pager = main.findViewById(R.id.vpContent);
        // The two steps check that the menu and the pager stay in step in both directions: a
        // button click moves the pager to page 2, and moving the pager to page 3 checks button 3
        // and unchecks button 2.
        menu(main).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) menu(main).getChildAt(3)).isChecked());
        assertFalse(((RadioButton) menu(main).getChildAt(2)).isChecked());
    }

    @Test
    public void serviceTilesFollowTheRightsAndOpenTheirScreens() {
        // With no menu rights, this account, for which the login test sees is_driver true, gets
        // the trips tile but not the information-publishing tile.
        RecyclerView driverTiles = openMain("wangwu", "[]").findViewById(R.id.rvMenu);
        List<String> driverNames = texts(driverTiles, R.id.item_section_content_name);
        assertTrue(driverNames.contains("我的行程"));
        assertFalse(driverNames.contains("信息发布"));

        // The oa_content right is what adds the information-publishing tile, which appears last in
        // the expected list.
        RecyclerView tiles = openMain("zhangsan", "[\"oa_content\"]").findViewById(R.id.rvMenu);
        Map<String, String> screens = new LinkedHashMap<>();
        // Each pair is a tile label and the fragment its screen must host; null marks the
        // salary-slip tile, which opens MyLockActivity instead of ServiceItemActivity.
        for (String[] pair : new String[][]{{"通知公告", "AnnouncementFragment"}, {"新闻", "NewsMainFragment"},
                {"课表", "ClassScheduleFragment"}, {"报修", "RepairApplyFragment"}, {"用车管理", "CarReservationFragment"},
                {"场馆预订", "VenueReservationFragment"}, {"审批", "MyApprovalMainFragment"}, {"我的申请", "MyApplyMainFragment"},
                {"工资条", null}, {"通讯录", "ContactsFragment"}, {"校历", "SchCalenderFragment"},
                {"信息发布", "PublishInformationFragment"}}) {
            // LinkedHashMap keeps insertion order, so keySet() matches the tile order on screen
            // and position i in values() belongs to row i.
            screens.put(pair[0], pair[1]);
        }
        assertEquals(new ArrayList<>(screens.keySet()), texts(tiles, R.id.item_section_content_name));
        for (int i = 0; i < screens.size(); i++) {
            String item = new ArrayList<>(screens.values()).get(i);
            // The rows are fetched again for each click, so every click goes to the row currently
            // attached at index i.
            rows(tiles).get(i).performClick();
            Intent intent = nextStarted();
            if (item == null) {
                assertEquals(MyLockActivity.class.getName(), intent.getComponent().getClassName());
                // The salary-slip screen is opened with an int extra "type" of 1; the default 0
                // passed here makes a missing extra fail the check.
                assertEquals(1, intent.getIntExtra("type", 0));
                continue;
            }
            ServiceItemActivity screen = open(ServiceItemActivity.class, intent);
            // ServiceItemActivity is expected to tag its hosted fragment with that fragment's
            // simple class name, so both the lookup and the class check use the same string.
            assertEquals(item, screen.getSupportFragmentManager().findFragmentByTag(item).getClass().getSimpleName());
        }
    }

    @Test
    public void contactsSearchOpenMembersAndCall() {
        SchoolServer s = signIn("zhangsan");
        ServiceItemActivity contacts = Robolectric.buildActivity(ServiceItemActivity.class,
                new Intent().putExtra("item", "ContactsFragment")).setup().get();
        RecyclerView departs = contacts.findViewById(R.id.rvContacts);
        // The first load is complete only when the list shows every department in the server
        // store.
        waitFor(() -> departs.getAdapter().getItemCount() == s.store.list("departments").size());

        EditText search = contacts.findViewById(R.id.etSearchContent);
        search.setText("教务");
        // A focused view is set before the search action, as a real keyboard would leave one.
        shadowOf(contacts).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> departs.getAdapter().getItemCount() == 1);
        // The search text must reach the server as the "name" parameter of the most recent
        // request.
        assertEquals("教务", s.received.get(s.received.size() - 1).param().get("name").getAsString());
        View row = rows(departs).get(0);
        assertEquals("教务处", text(row, R.id.item_contacts_department));

        // With CALL_PHONE granted, tapping the phone number starts ACTION_CALL directly; the
        // denied case at the end falls back to ACTION_DIAL.
        shadowOf(contacts.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.item_contacts_telphone).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88880002", call.getDataString());

        row.findViewById(R.id.item_contacts_department).performClick();
        // Tapping the department name opens that department's members, and the title bar must
        // repeat the department.
        ContactsMemberActivity members = open(ContactsMemberActivity.class, nextStarted());
        RecyclerView people = members.findViewById(R.id.rvContactsMember);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("教务处", ((CommonTitleBar) members.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        assertEquals("张三", text(rows(people).get(0), R.id.item_contacts_name));
        rows(people).get(0).findViewById(R.id.item_contact_call).performClick();
        assertEquals("tel:13800000001", nextStarted().getDataString());
        shadowOf(contacts.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        rows(people).get(0).findViewById(R.id.item_contact_call).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());   // without the permission the dialer opens
    }

    /**
     * Content and people are concatenated into the JSON text without escaping, so content must not
     * contain quotes and people must be a valid JSON array; the place and the 10:00 to 11:00 times
     * are fixed.
     */
    private static JsonObject task(int id, LocalDate day, String content, String people) {
        return JsonParser.parseString("{\"id\":" + id + ",\"content\":\"" + content + "\",\"address\":\"会议室\",\"date\":\""
                + day.format(DAY) + "\",\"stime\":\"10:00\",\"etime\":\"11:00\",\"users\":" + people + "}").getAsJsonObject();
    }

    @Test
    public void weekScheduleMovesByWeeksAndOpensATask() {
        SchoolServer s = signIn("zhangsan");
        // with(DayOfWeek.MONDAY) stays inside the ISO week, Monday to Sunday, so a Sunday moves
        // back six days and a Monday stays where it is.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonArray tasks = s.store.data.getAsJsonObject("app").getAsJsonArray("tasks");
        // Monday plus 2 is this week's Wednesday, and Monday plus 8 is next week's Tuesday, so
        // each week holds exactly one of the added tasks; user 1001 leads the first task and 1002
        // attends it.
        JsonObject thisWeek = task(901, monday.plusDays(2), "期中考试安排", "[{\"userId\":1001,\"isLeader\":true},{\"userId\":1002,\"isLeader\":false}]");
        JsonObject nextWeek = task(902, monday.plusDays(8), "家长会", "[{\"userId\":1001,\"isLeader\":false}]");
        tasks.add(thisWeek);
        tasks.add(nextWeek);
        // The tasks live in the shared store, so the finally block removes them whether or not the
        // assertions pass.
        try {
            View page = tab(openMain("zhangsan", "[]"), 1);
            TextView range = page.findViewById(R.id.tvSelectedDate);
            RecyclerView list = page.findViewById(R.id.rvWeekSchedule);
            // The label shows Monday to Sunday of the current week, which is Monday plus 6.
            waitFor(() -> range.getText().toString().equals(monday.format(DAY) + " ~ " + monday.plusDays(6).format(DAY)));
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("期中考试安排", text(rows(list).get(0), R.id.item_schedule_tv_content));

            // The right arrow moves one week forward, to the week holding next week's task; the
            // left arrow is pressed twice, ending one week before the current week.
            page.findViewById(R.id.ivScheduleDateRight).performClick();
            waitFor(() -> range.getText().toString().startsWith(monday.plusDays(7).format(DAY)));
            waitFor(() -> "家长会".equals(text(rows(list).get(0), R.id.item_schedule_tv_content)));
            page.findViewById(R.id.ivScheduleDateLeft).performClick();
            waitFor(() -> range.getText().toString().startsWith(monday.format(DAY)));
            page.findViewById(R.id.ivScheduleDateLeft).performClick();
            waitFor(() -> range.getText().toString().startsWith(monday.minusDays(7).format(DAY)));
            // The previous week holds none of the added tasks, so the empty-state view must show.
            waitFor(() -> page.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);

            page.findViewById(R.id.ivScheduleDateRight).performClick();
            // Back in the current week, the list must become visible again and hold its one task
            // before a row can be clicked.
            waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
            rows(list).get(0).performClick();
            ScheduleDetailActivity detail = open(ScheduleDetailActivity.class, nextStarted());
            assertEquals("期中考试安排", text(detail.getWindow().getDecorView(), R.id.tvScheduleDetailContent));
            // The names are resolved from the users array: the leader appears under person in
            // charge, and every listed user, the leader included, appears among the attendees.
            assertEquals("负责人：张三", text(detail.getWindow().getDecorView(), R.id.tvScheduleDetailPersonInCharge));
            assertEquals("参加人：张三,李四", text(detail.getWindow().getDecorView(), R.id.tvScheduleDetailAttendee));
        } finally {
            tasks.remove(thisWeek);
            tasks.remove(nextWeek);
        }
    }

    @Test
    public void messagesListRefreshLoadMoreDetailAndDelete() {
        SchoolServer s = signIn("wangwu");
        JsonObject oa = s.store.data.getAsJsonObject("oainfo");
        List<JsonObject> added = new ArrayList<>();
        // Eleven unread system messages are added for user 1003, with ids 801 to 811 and times
        // 08:11 to 08:21, so "系统通知11" (id 811) is the newest.
        for (int i = 1; i <= 11; i++) {
            JsonObject m = JsonParser.parseString("{\"id\":" + (800 + i) + ",\"type\":1,\"title\":\"系统通知" + i
                    + "\",\"content\":\"<p>内容" + i + "</p>\",\"state\":1,\"userId\":1000,\"createTime\":\"2024/10/01 08:"
                    + (10 + i) + "\",\"userIds\":[1003],\"imageIds\":[],\"fileIds\":[]}").getAsJsonObject();
            JsonObject receipt = JsonParser.parseString("{\"msgId\":" + (800 + i) + ",\"userId\":1003,\"read\":false}").getAsJsonObject();
            oa.getAsJsonArray("messages").add(m);
            oa.getAsJsonArray("receipts").add(receipt);
            added.add(m);
            added.add(receipt);
        }
        try {
            View page = tab(openMain("wangwu", "[]"), 2);
            RecyclerView kinds = page.findViewById(R.id.rvMessage);
            // The first row of the messages tab shows the newest system-message title; the second
            // row, the notice kind, shows the empty-state text.
            waitFor(() -> "系统通知11".equals(text(rows(kinds).get(0), R.id.item_message_tv_content)));
            assertEquals("还没有消息呦", text(rows(kinds).get(1), R.id.item_message_tv_content));

            rows(kinds).get(0).performClick();
            SystemMessageActivity system = open(SystemMessageActivity.class, nextStarted());
            RecyclerView list = system.findViewById(R.id.rvSystemMsg);
            // The first page holds 10 rows; a count of 12 after loading more means this user has
            // one more message than the eleven added, so the pages split as 10 and 2.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            SmartRefreshLayout refresh = system.findViewById(R.id.refreshLayout);
            refresh.autoLoadMore();
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            // A refresh starts again from page one, so the count falls back to 10.
            refresh.autoRefresh();
            waitFor(() -> list.getAdapter().getItemCount() == 10);

            rows(list).get(0).performClick();
            MessageDetailActivity detail = open(MessageDetailActivity.class, nextStarted());
            assertEquals("系统通知11", text(detail.getWindow().getDecorView(), R.id.tvNewsTitle));

            // Deleting the first row, the newest, sends its id, 811, and removes the row locally,
            // leaving 9 rows with "系统通知10" on top.
            rows(list).get(0).findViewById(R.id.item_sys_msg_iv_delete).performClick();
            waitFor(() -> list.getAdapter().getItemCount() == 9);
            assertEquals("[811]", s.received.get(s.received.size() - 1).param().get("ids").toString());
            assertEquals("系统通知10", text(rows(list).get(0), R.id.expandable_text));
            // The refresh proves the delete reached the server: page one again has 10 rows and
            // still starts with message 10.
            refresh.autoRefresh();
            waitFor(() -> list.getAdapter().getItemCount() == 10 && "系统通知10".equals(text(rows(list).get(0), R.id.expandable_text)));

            rows(kinds).get(1).performClick();
            SystemMessageActivity notices = open(SystemMessageActivity.class, nextStarted());
            assertEquals("通知消息", ((CommonTitleBar) notices.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
            // The notice list for this user is empty, so it shows the empty-state view.
            waitFor(() -> notices.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        } finally {
            // Each added object is removed from both arrays; Gson's JsonArray.remove(JsonElement)
            // does nothing for an array that does not contain it, so one loop over the mixed list
            // is enough.
            for (JsonObject o : added) {
                oa.getAsJsonArray("messages").remove(o);
                oa.getAsJsonArray("receipts").remove(o);
            }
        }
    }

    @Test
    public void meTabShowsTheUserClearsTheCacheAndLogsOut() throws Exception {
        // Two roles are stored, but only the first role's name is expected on the tab.
        SPUtils.setStr("user_role", "[{\"name\":\"教师\"},{\"name\":\"班主任\"}]");
        // A 4096-byte file in the cache directory makes the cache size non-zero, so clearing the
        // cache visibly changes it to "0KB".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        MainActivity main = openMain("zhangsan", "[]");
        View me = tab(main, 3);
        assertEquals("张三", text(me, R.id.tvUserName));
        assertEquals("教师", text(me, R.id.tvUserRole));
        assertTrue(text(me, R.id.tvAppVersion).startsWith("当前版本"));
        assertFalse(text(me, R.id.tvTotalCacheCount).startsWith("0"));

        me.findViewById(R.id.rlyt_clear_cache).performClick();
        assertEquals("0KB", text(me, R.id.tvTotalCacheCount));
        assertFalse(cached.exists());

        // The server address is captured before logout to show that logout clears the token but
        // keeps base_url.
        String server = SPUtils.getStr("base_url", "");
        me.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SPUtils.getStr("token", ""));
        assertEquals(server, SPUtils.getStr("base_url", ""));
        assertTrue(main.isFinishing());
    }

    /**
     * Resets the toast record before submitting, so the return value is the toast caused by this
     * submit, or null if none was shown synchronously; answers from the server arrive later and
     * are awaited by the caller.
     */
    private static String changePwd(ChangePwdActivity a, String old, String pwd, String confirm) {
        ((EditText) a.findViewById(R.id.etOldPwd)).setText(old);
        ((EditText) a.findViewById(R.id.etNewPwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.etConfirmPwd)).setText(confirm);
        ShadowToast.reset();
        titleRight(a);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean logsIn(String account, String password) {
        // Emptying the token first makes each attempt start signed out.
        SPUtils.setStr("token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(account);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
        // The one-element array lets the lambda keep the started intent; the wait stops either on
        // a started activity, meaning the login passed, or on a toast, meaning it was refused.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        return main[0] != null;
    }

    @Test
    public void changePasswordChecksTheFieldsThenChangesIt() {
        SchoolServer s = serverWithLoginCheck();
        try {
            tab(openMain("lisi", "[]"), 3).findViewById(R.id.rlyt_change_pwd).performClick();
            ChangePwdActivity a = open(ChangePwdActivity.class, nextStarted());
            // Each of the four refusals is decided on the device: an empty current password, an
            // empty new password, the five-character "12345", which is under the six-character
            // minimum, and two new passwords that differ. The unchanged request count proves that
            // none of them was sent.
            int before = s.received.size();
            assertEquals("请输入当前密码", changePwd(a, "", "", ""));
            assertEquals("请输入新密码", changePwd(a, "654321", "", ""));
            assertEquals("新密码至少6个字符", changePwd(a, "654321", "12345", "12345"));
            assertEquals("两次输入的新密码不一致", changePwd(a, "654321", "1234567", "7654321"));
            assertEquals(before, s.received.size());

            // A wrong current password is sent and refused by the server; the correct current
            // password then lets the change succeed.
            changePwd(a, "000000", "1234567", "1234567");
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            changePwd(a, "654321", "1234567", "1234567");
            waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

            // After the change the old password is refused and the new one logs in, which shows
            // the server really stored it.
            assertFalse(logsIn("lisi", "654321"));
            assertTrue(logsIn("lisi", "1234567"));
        } finally {
            // Undoes the password change in the shared store so later tests can log in with the
            // original password.
            s.store.user("lisi").remove("passwordMd5");
        }
    }

    @Test
    public void feedbackIsSentAndTheFieldClearedAnEmptyOneRefused() {
        SchoolServer s = signIn("zhangsan");
        tab(openMain("zhangsan", "[]"), 3).findViewById(R.id.rlyt_feedback).performClick();
        FeedbackActivity a = open(FeedbackActivity.class, nextStarted());
        EditText content = a.findViewById(R.id.etFeedbackContent);
        int before = s.received.size();
        // A field holding only spaces counts as empty, and no request is sent.
        content.setText("   ");
        titleRight(a);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, s.received.size());

        content.setText("希望增加课表提醒");
        titleRight(a);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the field is cleared for the next entry.
        assertEquals("", content.getText().toString());
        JsonArray stored = s.store.data.getAsJsonObject("app").getAsJsonArray("feedback");
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("希望增加课表提醒", last.get("content").getAsString());
        // The stored record carries the signed-in user's id, 1001, the same id the schedule test
        // shows as that user.
        assertEquals(1001, last.get("userId").getAsInt());
    }

    @Test
    public void commonToolsEditorAndTheOtherScreensOpen() {
        signIn("zhangsan");
        // Seven tools start out selected, so row 0 shows checked; checking row 7 makes eight, and
        // trying row 8 hits the cap of eight, which the toast reports.
        ArrayList<ServiceMenuEntity> common = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            common.add(new ServiceMenuEntity(0, new String[]{"课堂点名", "德育测评", "课堂测评", "学生管理", "互动投屏", "设备管理", "资源库"}[i]));
        }
        AddCommonToolActivityActivity editor = Robolectric.buildActivity(AddCommonToolActivityActivity.class,
                new Intent().putParcelableArrayListExtra("common_tool_list", common)).setup().get();
        RecyclerView tools = editor.findViewById(R.id.rvAddCommonTool);
        assertTrue(((CheckBox) rows(tools).get(0).findViewById(R.id.item_section_check_status)).isChecked());
        rows(tools).get(7).findViewById(R.id.item_section_check_status).performClick();
        rows(tools).get(8).findViewById(R.id.item_section_check_status).performClick();
        assertEquals("首页最多添加8个应用", ShadowToast.getTextOfLatestToast());
        titleRight(editor);
        // Confirming returns the chosen list in the result intent under the same extra key: the
        // seven preset tools plus row 7's tool as the eighth.
        ArrayList<ServiceMenuEntity> chosen = shadowOf(editor).getResultIntent().getParcelableArrayListExtra("common_tool_list");
        assertEquals(8, chosen.size());
        assertEquals(text(rows(tools).get(7), R.id.item_section_content_name), chosen.get(7).getName());

        // Each remaining screen is only built with a "position" extra of "0" to check that it
        // starts; none is started for a result, so getCallingActivity is null.
        for (Class<? extends Activity> screen : Arrays.asList(GuideActivity.class, ContactsActivity.class,
                RepairMessageActivity.class, TestActivity.class, PublishScheduleActivity.class,
                SelectAttendeeFirstStepActivity.class, SelectAttendeeSecondStepActivity.class)) {
            assertNull(Robolectric.buildActivity(screen, new Intent().putExtra("position", "0")).setup().get().getCallingActivity());
        }
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists and is attached on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScheduleFragment(), "schedule").commitNow();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("schedule").getView().isShown());
    }
}

/*
 * Drives the roll-call module end to end under Robolectric: each test opens one of the launcher's
 * tiles, works the screens as a user would through pickers, tabs and the status popup, then checks
 * both the views and what reached the SchoolServer. Requests are counted and read back from
 * server.received by their routed path, and stored attendance changes are read straight from the
 * server's JSON store. The helpers build on one another: tile uses row, filteredRecords uses tile
 * and the filter screen, and requests, param and recordUser read server state. The expected
 * counts, names and ids all come from the server's seeded data for the signed-in user.
 */
package com.sylevo.intelligentteach.classname;

import static com.sylevo.intelligentteach.AppTestSupport.all;
import static com.sylevo.intelligentteach.AppTestSupport.follow;
import static com.sylevo.intelligentteach.AppTestSupport.pick;
import static com.sylevo.intelligentteach.AppTestSupport.start;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.AppTestSupport;
import com.sylevo.intelligentteach.classname.activity.AddAttendanceFirstStepActivity;
import com.sylevo.intelligentteach.classname.activity.FilterRecordActivity;
import com.sylevo.intelligentteach.classname.activity.MainActivity;
import com.sylevo.intelligentteach.classname.activity.RealTimeCardActivity;
import com.sylevo.intelligentteach.classname.activity.RecordDetailActivity;
import com.sylevo.intelligentteach.classname.activity.RecordSeachActivity;
import com.sylevo.intelligentteach.classname.activity.StatisticsReportActivity;
import com.sylevo.intelligentteach.classname.activity.StatisticsReportDetailActivity;
import com.sylevo.intelligentteach.classname.activity.StatisticsReportFilterActivity;
import com.sylevo.intelligentteach.classname.activity.TestActivity;
import com.sylevo.intelligentteach.classname.fragment.AttendanceListByNameFragment;
import com.sylevo.intelligentteach.classname.fragment.AttendanceListBySeatFragment;
import com.sylevo.intelligentteach.classname.fragment.RecordFragment;
import com.sylevo.intelligentteach.classname.fragment.StatisticsReportFragment;
import com.sylevo.intelligentteach.classname.widget.RingProgress;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.SchoolServer;

/** The roll-call module's jobs, from its launcher against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class ClassNameJobsTest {

    /**
     * Set fresh by signIn before each test; every request and store check below reads this
     * instance.
     */
    private SchoolServer server;

    @Before
    public void signIn() {
        server = AppTestSupport.signIn("zhangsan");
    }

    /** Closing the screens unregisters their fragments from EventBus. */
    @After
    public void close() {
        AppTestSupport.closeStarted();
    }

    /** The module's launcher, then one of its four tiles. */
    private <T extends Activity> T tile(int position, Class<T> type) {
        // An empty Intent is enough for the launcher. The tests use tile positions 0 to 3 for the
        // live card log, records, adding a record and the statistics report.
        Activity main = start(MainActivity.class, new Intent()).get();
        row((RecyclerView) main.findViewById(R.id.rvMainContent), position).performClick();
        return follow(type).get();
    }

    private static View row(RecyclerView list, int position) {
        // Rows load asynchronously, so this waits for an adapter holding more than position items;
        // without it the view holder lookup below finds nothing.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is measured and laid out by hand at 1080 by 5000 px, tall enough to bind rows
        // as deep as index 7 of the report filter. The lookup returns only bound rows, so a
        // position that does not fit would fail with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> List<F> fragments(FragmentActivity a, Class<F> type) {
        // Keeps the fragment manager's order, which callers rely on when they take get(0) or
        // get(1) as a given tab.
        List<F> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                out.add((F) f);
            }
        }
        return out;
    }

    /** The status popup: tick a status (or none), type the reason, tap 确定. */
    private static void markStatus(int radioId, String reason) {
        // Reads the newest popup window, so this must run right after the click that opens the
        // status popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A radioId of 0 leaves every status unticked, which the refusal test uses.
        if (radioId != 0) {
            ((RadioButton) popup.findViewById(radioId)).setChecked(true);
        }
        ((EditText) popup.findViewById(R.id.et_attendance_reason)).setText(reason);
        // Confirms only after both the status and the reason are set, so the popup submits both.
        popup.findViewById(R.id.popup_btn_ok).performClick();
    }

    private long requests(String path) {
        // Counts every matching request since sign-in, including the first loads, so callers
        // compare against a count taken beforehand.
        return server.received.stream().filter(r -> SchoolServer.route(r.path).equals(path)).count();
    }

    private JsonObject param(String path) {
        SchoolServer.Req last = null;
        // Iterates over a copy because requests can still arrive while this loops. The last match
        // wins, so the newest request's parameters are returned; with no match, the call below
        // throws.
        for (SchoolServer.Req r : new ArrayList<>(server.received)) {
            if (SchoolServer.route(r.path).equals(path)) {
                last = r;
            }
        }
        return last.param();
    }

    private JsonObject recordUser(int recordId, String usersId) {
        // Returns the stored user object of that record itself, not a copy, so repeated calls see
        // the server's current status and remark; null when the record or user is absent.
        for (JsonElement r : server.store.data.getAsJsonObject("classname").getAsJsonArray("records")) {
            if (r.getAsJsonObject().get("id").getAsInt() == recordId) {
                for (JsonElement u : r.getAsJsonObject().getAsJsonArray("users")) {
                    if (u.getAsJsonObject().get("usersId").getAsString().equals(usersId)) {
                        return u.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** 考勤记录, then 筛选 for a grade/class of the picker and one day; back on the list, reloaded. */
    private RecordSeachActivity filteredRecords(int grade, int clazz, int year, int month, int day) {
        RecordSeachActivity records = tile(1, RecordSeachActivity.class);
        // Waits until every tab shows something other than 共0条记录, so no late first load can
        // overwrite the filtered results.
        waitFor(() -> fragments(records, RecordFragment.class).stream()
                .allMatch(f -> !text(f.getView(), R.id.tv_record_sum).equals("共0条记录")));   // first loads shown
        titleRight(records);
        FilterRecordActivity filter = follow(FilterRecordActivity.class).get();
        pick(filter.findViewById(R.id.rlytFilterEclass), "一年级", grade, clazz);
        // The same date goes into both start and end, limiting the filter to one day.
        for (int id : new int[]{R.id.rlytFilterStartTime, R.id.rlytFilterEndTime}) {
            pick(filter.findViewById(id), null, year, month, day);
        }
        // Snapshots the count, because saving the filter must be seen to trigger at least three
        // new list requests before the list counts as reloaded.
        long before = requests("attend/record/list");
        titleRight(filter);
        waitFor(() -> requests("attend/record/list") >= before + 3);
        return records;
    }

    @Test
    public void liveCardLogShowsTheClassSwipes() {
        RealTimeCardActivity cards = tile(0, RealTimeCardActivity.class);

        // Three swipes are seeded. The request check below shows the card list was asked for class
        // id 10.
        waitFor(() -> text(cards, R.id.tv_card_sum).equals("共3条记录"));
        View first = row((RecyclerView) cards.findViewById(R.id.rvRealTimeCard), 0);
        assertEquals("李三", text(first, R.id.txt_name));
        assertEquals("一年级(3)班", text(first, R.id.tv_class_name));
        assertEquals("2024-09-02 07:52:03", text(first, R.id.item_real_time_datetime));
        assertEquals(10, param("attend/card/list").get("clazzId").getAsInt());
    }

    @Test
    public void recordsByTabThenFilteredByClassAndDay() {
        RecordSeachActivity records = tile(1, RecordSeachActivity.class);
        List<RecordFragment> tabs = fragments(records, RecordFragment.class);
        // The all tab holds 2 records and the second tab 1, its row marked 全.
        waitFor(() -> text(tabs.get(0).getView(), R.id.tv_record_sum).equals("共2条记录")
                && text(tabs.get(1).getView(), R.id.tv_record_sum).equals("共1条记录"));
        View full = row((RecyclerView) tabs.get(1).getView().findViewById(R.id.rvRecord), 0);
        assertEquals("全", text(full, R.id.item_record_icon));
        assertEquals("第1节 一年级 一年级(3)班 语文", text(full, R.id.item_record_content));
        // Closes these screens so the next tile starts from a fresh launcher.
        AppTestSupport.closeStarted();

        // Grade index 0 and class index 0 on 2024-09-02. The sent clazzId is 11, the row shows
        // 一年级(1)班, and the date is sent as yyyy/MM/dd.
        RecordSeachActivity filtered = filteredRecords(0, 0, 2024, 9, 2);
        RecordFragment all = fragments(filtered, RecordFragment.class).get(0);
        waitFor(() -> text(all.getView(), R.id.tv_record_sum).equals("共1条记录"));
        View row = row((RecyclerView) all.getView().findViewById(R.id.rvRecord), 0);
        assertEquals("异", text(row, R.id.item_record_icon));
        assertEquals("第1节 一年级 一年级(1)班 语文", text(row, R.id.item_record_content));
        JsonObject sent = param("attend/record/list");
        assertEquals("11", sent.get("clazzId").getAsString());
        assertEquals("2024/09/02", sent.get("startDate").getAsString());

        ((android.support.v4.view.ViewPager) filtered.findViewById(R.id.vpRecord)).setCurrentItem(2);   // 异常
        // The fragment is found by its status argument "2" rather than by index, since the
        // manager's list order need not follow the pages.
        RecordFragment abnormal = fragments(filtered, RecordFragment.class).stream()
                .filter(f -> "2".equals(f.getArguments().getString("status"))).findFirst().get();
        RecyclerView abnormalList = (RecyclerView) abnormal.getView().findViewById(R.id.rvRecord);
        // The count text reads the same before and after the reload, so the wait is on the row
        // content instead.
        waitFor(() -> text(row(abnormalList, 0), R.id.item_record_content).equals("第1节 一年级 一年级(1)班 语文"));   // count alike before and after
        assertEquals("共1条记录", text(abnormal.getView(), R.id.tv_record_sum));
    }

    @Test
    public void markAStudentByName() {
        RecordSeachActivity records = tile(1, RecordSeachActivity.class);
        RecyclerView list = (RecyclerView) fragments(records, RecordFragment.class).get(0).getView().findViewById(R.id.rvRecord);
        // The first row of the all tab is record 2, whose detail shows the 班班 suffix exactly as
        // asserted.
        row(list, 0).performClick();
        RecordDetailActivity detail = follow(RecordDetailActivity.class).get();
        assertEquals("第2节 一年级 一年级(3)班班 数学", text(detail, R.id.tv_record_info));
        RecyclerView names = (RecyclerView) fragments(detail, AttendanceListByNameFragment.class).get(0)
                .getView().findViewById(R.id.rvAttendanceListByName);
        View first = row(names, 0);
        assertEquals("孙一", text(first, R.id.item_attendance_by_name_name));
        assertEquals("正常", text(first, R.id.item_attendance_by_name_status));

        first.findViewById(R.id.item_attendance_by_name_status).performClick();
        // Marks 孙一 late with a reason. The row updates at once, and the stored user of record 2
        // reaches status 3 with that remark.
        markStatus(R.id.attend_status_late, "睡过头");

        assertEquals("迟到", text(first, R.id.item_attendance_by_name_status));
        assertEquals("睡过头", text(first, R.id.item_attendance_by_name_reason));
        waitFor(() -> recordUser(2, "1011").get("status").getAsInt() == 3);
        assertEquals("睡过头", recordUser(2, "1011").get("remark").getAsString());
    }

    @Test
    public void markAStudentBySeat() {
        RecordSeachActivity records = filteredRecords(0, 0, 2024, 9, 2);
        RecyclerView list = (RecyclerView) fragments(records, RecordFragment.class).get(0).getView().findViewById(R.id.rvRecord);
        // The one-day filter leaves a single row, which opens record 3.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        RecordDetailActivity detail = follow(RecordDetailActivity.class).get();
        View seats = fragments(detail, AttendanceListBySeatFragment.class).get(0).getView();
        waitFor(() -> all(seats).stream().anyMatch(v -> v instanceof TextView && "陈一".contentEquals(((TextView) v).getText())));
        assertEquals("11", param("basis/seat/listSeat").get("clazzId").getAsString());

        View chen = null;
        for (View v : all(seats)) {
            // The seat's name label sits inside its seat cell, so the parent is taken to reach the
            // seat number and the click target.
            if (v.getId() == R.id.tv_seat_name && "陈一".contentEquals(((TextView) v).getText())) {
                chen = (View) v.getParent();
            }
        }
        assertEquals("1/1", text(chen, R.id.tv_seat_num));
        chen.performClick();
        markStatus(R.id.attend_status_absentee, "未到校");

        // Absence with 未到校 is stored as status 5 on user 1101 of record 3.
        waitFor(() -> recordUser(3, "1101").get("status").getAsInt() == 5);
        assertEquals("未到校", recordUser(3, "1101").get("remark").getAsString());
    }

    @Test
    public void addARecordOpensItsStepTwo() {
        AddAttendanceFirstStepActivity add = tile(2, AddAttendanceFirstStepActivity.class);
        pick(add.findViewById(R.id.tvAddStartTime), null, 2024, 9, 9);
        pick(add.findViewById(R.id.tvAddAttendanceEclass), "一年级", 0, 0);
        pick(add.findViewById(R.id.tvAddAttendanceSubject), "语文", 0);
        // Date, class and subject are set but no section, so saving is refused with 请选择节次.
        titleRight(add);   // no section yet: refused
        AppTestSupport.toast("请选择节次");
        pick(add.findViewById(R.id.tvAddAttendanceSection), "第", 0);
        assertEquals("第1节", text(add, R.id.tvAddAttendanceSection));
        // Picking the subject again after a section is chosen must still offer the subject list.
        pick(add.findViewById(R.id.tvAddAttendanceSubject), "语文", 0);   // still lists the subjects
        titleRight(add);

        RecordDetailActivity detail = follow(RecordDetailActivity.class).get();
        // After idling 300 ms, no further start is queued, so saving opened step 2 only once.
        AppTestSupport.idleFor(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());   // step 2 opens once
        assertEquals("添加考勤(2/2)", ((CommonTitleBar) detail.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        assertEquals("第1节 一年级 一年级(1)班班 语文", text(detail, R.id.tv_record_info));
        RecyclerView names = (RecyclerView) fragments(detail, AttendanceListByNameFragment.class).get(0)
                .getView().findViewById(R.id.rvAttendanceListByName);
        // Step 2 lists the six students of the chosen class. The add request carried 2024/09/09
        // and course id 1.
        waitFor(() -> names.getAdapter().getItemCount() == 6);
        JsonObject sent = param("attend/record/add");
        assertEquals("2024/09/09", sent.get("time").getAsString());
        assertEquals("1", sent.get("courseId").getAsString());
    }

    @Test
    public void statisticsReportFollowsItsFilter() {
        StatisticsReportActivity report = tile(3, StatisticsReportActivity.class);
        List<StatisticsReportFragment> tabs = fragments(report, StatisticsReportFragment.class);
        RecyclerView byStudent = (RecyclerView) tabs.get(0).getView().findViewById(R.id.rvStatisticsReport);
        RecyclerView byClass = (RecyclerView) tabs.get(1).getView().findViewById(R.id.rvStatisticsReport);
        // Unfiltered, the student tab holds 8 rows and the class tab at least 2.
        waitFor(() -> byStudent.getAdapter().getItemCount() == 8 && byClass.getAdapter().getItemCount() >= 2);

        titleRight(report);
        StatisticsReportFilterActivity filter = follow(StatisticsReportFilterActivity.class).get();
        pick(filter.findViewById(R.id.tvFilterEclass_statistics), "一年级", 0, 0);
        // Option row 7 is picked, which sends status "1" on the class report request and narrows
        // both tabs to one row.
        row((RecyclerView) filter.findViewById(R.id.rvFilterOptions), 7).performClick();
        titleRight(filter);

        waitFor(() -> byStudent.getAdapter().getItemCount() == 1 && byClass.getAdapter().getItemCount() == 1);
        View student = row(byStudent, 0);
        assertEquals("林二", text(student, R.id.item_statistics_report_stu_name));
        assertEquals("1", text(student, R.id.item_statistics_report_leave_count));
        assertEquals("一年级(1)班", text(row(byClass, 0), R.id.item_statistics_report_class));
        assertEquals("1", param("attend/report/clazz").get("status").getAsString());
    }

    @Test
    public void reportRowOpensItsChartsAndTheTestScreenShows() {
        StatisticsReportActivity report = tile(3, StatisticsReportActivity.class);
        row((RecyclerView) fragments(report, StatisticsReportFragment.class).get(0).getView()
                .findViewById(R.id.rvStatisticsReport), 0).performClick();
        StatisticsReportDetailActivity detail = follow(StatisticsReportDetailActivity.class).get();

        // The detail screen must build its ring, its percent label and both charts with data from
        // the tapped row.
        View rings = detail.findViewById(R.id.ringProgress);
        assertTrue(rings instanceof RingProgress);
        assertTrue(text(detail, R.id.tv_full_attend_percent).endsWith("%"));
        assertTrue(((com.github.mikephil.charting.charts.BarChart) detail.findViewById(R.id.barChart)).getData() != null);
        assertTrue(((com.github.mikephil.charting.charts.LineChart) detail.findViewById(R.id.lineChart)).getData() != null);

        // The test screen only has to start and show its window.
        assertTrue(start(TestActivity.class, new Intent()).get().getWindow().getDecorView().isShown());
    }

    @Test
    public void refusalsReachTheUser() {
        AddAttendanceFirstStepActivity add = tile(2, AddAttendanceFirstStepActivity.class);
        // Saving with nothing chosen must toast 请选择考勤日期 and leave the stored record count
        // unchanged.
        int records = server.store.data.getAsJsonObject("classname").getAsJsonArray("records").size();
        titleRight(add);
        waitFor(() -> "请选择考勤日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(records, server.store.data.getAsJsonObject("classname").getAsJsonArray("records").size());

        RecordSeachActivity list = tile(1, RecordSeachActivity.class);
        // Row 1 of the all tab opens record 1, where user 1011 is stored with status 4.
        row((RecyclerView) fragments(list, RecordFragment.class).get(0).getView().findViewById(R.id.rvRecord), 1).performClick();
        RecordDetailActivity detail = follow(RecordDetailActivity.class).get();
        View first = row((RecyclerView) fragments(detail, AttendanceListByNameFragment.class).get(0)
                .getView().findViewById(R.id.rvAttendanceListByName), 0);
        first.findViewById(R.id.item_attendance_by_name_status).performClick();
        // Confirming with no status ticked must toast 请选择考勤状态 and keep that stored status.
        markStatus(0, "");
        waitFor(() -> "请选择考勤状态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, recordUser(1, "1011").get("status").getAsInt());
    }
}

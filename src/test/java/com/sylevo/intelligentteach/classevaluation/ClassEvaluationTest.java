/*
 * Drives the classroom-evaluation screens, starting from this package's launcher against a
 * SchoolServer. Covered are issuing an evaluation (date and course, evaluation item, students
 * picked by seat, group and name, a photo upload and a remark), paging and filtering the teacher's
 * records, a record's detail, and the refusals for incomplete input. Activities are started and
 * followed through AppTestSupport helpers, pickers are filled with pick, and results are checked
 * as toasts, request parameters and records in the server store. Each test signs in first, and the
 * started activities are closed afterwards.
 */
package com.sylevo.intelligentteach.classevaluation;

import static com.sylevo.intelligentteach.AppTestSupport.find;
import static com.sylevo.intelligentteach.AppTestSupport.follow;
import static com.sylevo.intelligentteach.AppTestSupport.lastParam;
import static com.sylevo.intelligentteach.AppTestSupport.pick;
import static com.sylevo.intelligentteach.AppTestSupport.shown;
import static com.sylevo.intelligentteach.AppTestSupport.start;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.toast;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylevo.intelligentteach.AppTestSupport;
import com.sylevo.intelligentteach.preference.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubserver.SchoolServer;

/** The classroom-evaluation jobs, from the module's launcher against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class ClassEvaluationTest {

    /**
     * Set fresh by the sign-in before each test; its store is read directly to count scores and
     * uploaded files.
     */
    private SchoolServer server;

    @Before
    public void signIn() {
        server = AppTestSupport.signIn("zhangsan");
    }

    @After
    public void close() {
        AppTestSupport.closeStarted();
    }

    /** The launcher, then one of its rows. */
    private <T extends Activity> ActivityController<T> tile(int id, Class<T> type) {
        // MainActivity here is the one in this package, the module's launcher; follow then picks
        // up the activity that the tapped tile started.
        start(MainActivity.class, new Intent()).get().findViewById(id).performClick();
        return follow(type);
    }

    /** Taps the view showing the text (or its row, up levels above) as soon as it shows. */
    private static void tap(View root, String text, int up) {
        // Retries until the text is found and the click is handled; performClick returns true only
        // when a click listener ran, so a view with no listener keeps the wait going.
        waitFor(() -> {
            View v = find(root, text);
            // Climbs up to `up` parents, so up = 1 clicks the row that holds the text.
            for (int i = 0; v != null && i < up; i++) {
                v = (View) v.getParent();
            }
            return v != null && v.performClick();
        });
    }

    private JsonArray scores() {
        // The scores array is shared by every test, so counts are taken relative to a starting
        // size or filtered by teacher.
        return server.store.data.getAsJsonObject("classevaluation").getAsJsonArray("scores");
    }

    @Test
    public void issueEvaluationByCourseSeatGroupAndName() throws Exception {
        // A second lesson on the same Monday: the course sent must be the one picked, not the last listed.
        JsonObject other = JsonParser.parseString(
                "{\"id\":99,\"subjectId\":2,\"clazzId\":12,\"teacherId\":1001,\"week\":1,\"section\":3}").getAsJsonObject();
        // The extra lesson is needed only while the course is picked, so it is removed as soon as
        // that screen is confirmed.
        server.store.list("courses").add(other);
        try {
            Activity course = tile(R.id.classroomevaluation_ll, ClassroomEvaluationActivity.class).get();
            pick(course.findViewById(R.id.setting_date_view), null, 2024, 9, 2);
            pick(course.findViewById(R.id.setting_subject_view), "一年级(1)班", 0);
            titleRight(course);
        } finally {
            server.store.list("courses").remove(other);
        }
        ActivityController<SendAssessmentActivity> sendC = follow(SendAssessmentActivity.class);
        SendAssessmentActivity send = sendC.get();
        // Category 0, entry 0 picks the first item and the first sub-item, which the label joins
        // as "课堂表现/课堂发言".
        pick(send.findViewById(R.id.send_zhibiao), "课堂表现", 0, 0);
        assertEquals("课堂表现/课堂发言", text(send, R.id.send_zhibiao_tv));
        shown(send, "积极发言 2.0分");
        // Submitting before any student is chosen is refused.
        titleRight(send);
        toast("您还没有选择人员");

        send.findViewById(R.id.add_send).performClick();
        Activity select = follow(SelectStudentActivity.class).get();
        // One student is picked by seat, one group is picked, and one student is picked by name;
        // the confirmed selection must list three students.
        tap(select.findViewById(R.id.seat_form), "陈一", 1);
        tap(select.getWindow().getDecorView(), "按分组", 0);
        tap(select.findViewById(R.id.grouping_re), "2组", 0);
        tap(select.getWindow().getDecorView(), "按学生", 0);
        tap(select.findViewById(R.id.student_rv_group), "林二", 1);
        titleRight(select);
        // Cycles the send screen back to the front, as happens when the selection screen closes;
        // the student line is checked only after that.
        sendC.pause().stop().restart().start().resume();
        assertEquals("陈一,林二,黄三", text(send, R.id.student_tv));
        titleRight(send);
        toast("您还没有选择加减分项目");

        ((View) shown(send, "积极发言 2.0分").getParent()).findViewById(R.id.add_check).performClick();
        // A small file in the cache directory is the photo handed back to the gallery request.
        File photo = new File(send.getCacheDir(), "class.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        RecyclerView pics = send.findViewById(R.id.rv_select_pics);
        // The first picture cell starts the gallery for a result; the files count is taken before
        // answering, so the upload can be seen to add one.
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(send).getNextStartedActivityForResult();
        int files = server.store.list("files").size();
        shadowOf(send).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        titleRight(send);
        // A submit while the photo is still uploading is refused, so the wait for the new file
        // comes afterwards.
        toast("图片正在上传，请稍候");   // not sent without the photo still uploading
        waitFor(() -> server.store.list("files").size() > files);
        // nextId("files") - 1 is the id given to the upload, so if the next id is 5 the toast must
        // name 4.
        toast("图片id" + (server.store.nextId("files") - 1));
        ((EditText) send.findViewById(R.id.send_edit)).setText("回答很积极");
        int before = scores().size();
        titleRight(send);

        toast("添加评价成功");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        Set<String> students = new HashSet<>();
        // Every record added after the starting count must carry the picked course (1, not the
        // extra 99), item 111, one photo and the remark; there is one record per student.
        for (int i = before; i < scores().size(); i++) {
            JsonObject rec = scores().get(i).getAsJsonObject();
            students.add(rec.get("usersId").getAsString());
            assertEquals("1", rec.get("courseId").getAsString());
            assertEquals("[\"111\"]", rec.get("itemIds").toString());
            assertEquals(1, rec.getAsJsonArray("photoIds").size());
            assertEquals("回答很积极", rec.get("remark").getAsString());
        }
        assertEquals(new HashSet<>(Arrays.asList("1101", "1102", "1103")), students);
    }

    /**
     * Counts every score record whose teacherId is 1001, the signed-in teacher, which is what the
     * record count on screen must match.
     */
    private int mine() {
        int n = 0;
        for (JsonElement e : scores()) {
            n += e.getAsJsonObject().get("teacherId").getAsInt() == 1001 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void browseRecordsPagedAndFiltered() {
        ActivityController<ClassroomRecord> c = tile(R.id.classroomrecord_ll, ClassroomRecord.class);
        ClassroomRecord records = c.get();
        int total = mine();
        shown(records, "共找到" + total + "条记录");
        RecyclerView list = records.findViewById(R.id.record_recy);
        // The first page holds 10 rows; scrolling to the end loads page 2, and the list grows to
        // 20 or to the total, whichever is smaller.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(total, 20));
        assertEquals("2", lastParam("zs/listClazzScoreFromMy").get("page").getAsString());

        // Confirming the records screen starts the filter for a result; the filter is built from
        // that intent, and its result is handed back with receiveResult, since the two activities
        // are not linked.
        titleRight(records);
        ShadowActivity.IntentForResult forFilter = shadowOf(records).getNextStartedActivityForResult();
        Activity filter = start(RecordFilterActivity.class, forFilter.intent).get();
        pick(filter.findViewById(R.id.start_time_view), null, 2024, 9, 5);
        pick(filter.findViewById(R.id.end_time_view), null, 2024, 9, 6);
        pick(filter.findViewById(R.id.class_view), "一年级(1)班", 0);
        titleRight(filter);
        shadowOf(records).receiveResult(forFilter.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        shown(records, "共找到2条记录");
        assertEquals(2, list.getAdapter().getItemCount());
        JsonObject sent = lastParam("zs/listClazzScoreFromMy");
        // The picked class is sent as clazzId 11, and the dates are sent in yyyy-MM-dd form.
        assertEquals("11", sent.get("clazzId").getAsString());
        assertEquals("2024-09-05", sent.get("sdate").getAsString());
        assertEquals("2024-09-06", sent.get("edate").getAsString());
    }

    @Test
    public void recordShowsItemsRemarkAndPhotos() {
        ClassroomRecord records = tile(R.id.classroomrecord_ll, ClassroomRecord.class).get();
        // The record row is found by its time text; up = 1 clicks the row rather than the text.
        tap(records.findViewById(R.id.record_recy), "2024-09-12 09:20:00", 1);
        Activity detail = follow(RecordDetailsActivity.class).get();

        assertEquals("吴五", text(detail, R.id.recording_name_tv));
        assertEquals("课堂表现/课堂作业", text(detail, R.id.recording_biao_tv));
        assertEquals("作业认真", text(detail, R.id.recording_data));
        shown(detail, "按时完成+1分");
        // The photos are loaded by a separate file/listFile request, so the check waits for it
        // before reading its ids.
        waitFor(() -> lastParam("file/listFile") != null);
        assertEquals("[1]", lastParam("file/listFile").get("ids").toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView_recording)).getAdapter().getItemCount());
    }

    @Test
    public void incompleteChoicesAreRefused() {
        Activity course = tile(R.id.classroomevaluation_ll, ClassroomEvaluationActivity.class).get();
        titleRight(course);
        // The date is checked before the course, so the course message appears only once a date is
        // set.
        toast("您还没有添加日期");
        pick(course.findViewById(R.id.setting_date_view), null, 2024, 9, 2);
        titleRight(course);
        toast("您还没有选择课程");

        // Passing the course id and class id extras starts the send screen without going through
        // the course screen.
        Intent forCourse = new Intent().putExtra("id", "1").putExtra("clazzid", "11");
        Activity send = start(SendAssessmentActivity.class, forCourse).get();
        titleRight(send);
        toast("您还没有选择指标项");

        Activity filter = start(RecordFilterActivity.class, new Intent()).get();
        titleRight(filter);
        toast("至少选择一个筛选条件哦~");
        // Setting an end date and then an earlier start date refuses the start date: its label
        // stays empty and the result carries no start_time.
        pick(filter.findViewById(R.id.end_time_view), null, 2024, 9, 5);
        pick(filter.findViewById(R.id.start_time_view), null, 2024, 9, 6);
        toast("结束时间不能早于开始时间哦~");
        assertEquals("", text(filter, R.id.txt_start_time));
        titleRight(filter);
        assertNull(shadowOf(filter).getResultIntent().getStringExtra("start_time"));   // the refused date is not sent

        // With an empty token the class-list request is refused, so the class picker has nothing
        // to offer and its label stays empty.
        SPUtils.setStr("token", "");   // the class list is refused
        Activity unloaded = start(RecordFilterActivity.class, new Intent()).get();
        toast("登录已失效，请重新登录");
        unloaded.findViewById(R.id.class_view).performClick();
        assertEquals("", text(unloaded, R.id.txt_class_room));
    }
}

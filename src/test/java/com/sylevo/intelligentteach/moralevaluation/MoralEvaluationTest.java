/*
 * Runs the moral-evaluation screens through AppTestSupport helpers after signing in as "zhangsan"
 * before each test. tile opens the module's MainActivity, taps one of its rows and follows the
 * started screen. forResult and returnTo carry results between screens by hand, since Robolectric
 * does not deliver them. Checks read what the server stored and the parameters of its last request
 * of a given path. The recording test removes the two score records it added from the server
 * store, and the browsing tests expect the 12 records already there.
 */
package com.sylevo.intelligentteach.moralevaluation;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.AppTestSupport;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.SchoolServer;

/** The moral-evaluation jobs, from the module's launcher against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class MoralEvaluationTest {

    /**
     * The server returned by sign-in, whose store the tests read and edit.
     */
    private SchoolServer server;

    @Before
    public void signIn() {
        server = AppTestSupport.signIn("zhangsan");
        // Storage permission is granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // Closes the activities the helpers started, so none carry over into the next test.
        AppTestSupport.closeStarted();
    }

    /** The launcher, then one of its rows. */
    private <T extends Activity> T tile(int id, Class<T> type) {
        // The launcher is started with an empty intent, and the tapped row's started screen is
        // built and returned by follow.
        start(MainActivity.class, new Intent()).get().findViewById(id).performClick();
        return follow(type).get();
    }

    /** The screen the activity started for a result, started with that intent. */
    private <T extends Activity> ShadowActivity.IntentForResult forResult(Activity from, Class<T> type) {
        // Fails at once when the screen asked for a different activity than expected.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnTo(Activity from, ShadowActivity.IntentForResult request, Activity done) {
        // Delivers the finished screen's result code and intent to the requesting screen.
        shadowOf(from).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Ticks (or unticks) the check box of the row showing the text. */
    private static void tick(View list, String text, int box) {
        ((View) shown(list, text).getParent()).findViewById(box).performClick();
    }

    /** Waits for the loading dialog of the screen's requests to close. */
    private static void loaded() {
        // Passes as soon as no shown dialog is still showing, including when no dialog was ever
        // shown.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private JsonArray scores() {
        // Live array inside the server store, so adding to it or removing from it changes what the
        // server holds.
        return server.store.data.getAsJsonObject("moralevaluation").getAsJsonArray("scores");
    }

    /** Picks the indicator; its score items show. */
    private static void indicator(EquipActivity equip, int parent, int child, String item) {
        loaded();
        AppTestSupport.idleFor(300); // the indicator list is in before its field is tapped
        // Picks the indicator by group and child index, with no label filter.
        pick(equip.findViewById(R.id.equip_Indicator), null, parent, child);
        // Waits until the score item for the chosen indicator is shown in the item list.
        shown(equip.findViewById(R.id.equipadd_re), item);
    }

    /** Adds people: the class picker of StudentInquireActivity, then the named students. */
    private void people(EquipActivity equip, int clazz, String... names) {
        // Adding people requires a result from StudentInquireActivity.
        equip.findViewById(R.id.equipadd_ren).performClick();
        ShadowActivity.IntentForResult request = forResult(equip, StudentInquireActivity.class);
        Activity inquire = start(StudentInquireActivity.class, request.intent).get();
        // Picks a class from the "一年级" group by index.
        pick(inquire.findViewById(R.id.student_inqurie), "一年级", 0, clazz);
        for (String name : names) {
            tick(inquire.findViewById(R.id.student_recy), name, R.id.student_check);
        }
        // The title bar's right action confirms the chosen students before the result is handed
        // back.
        titleRight(inquire);
        returnTo(equip, request, inquire);
    }

    @Test
    public void recordEvaluationOfIndicatorStudentsPhotoAndRemark() throws Exception {
        EquipActivity equip = tile(R.id.equip_ll, EquipActivity.class);
        indicator(equip, 0, 0, "着装整洁 2.0分");
        assertEquals("行为规范/仪容仪表", text(equip, R.id.equip_biao));
        // Choosing indicator 0/0 sends eventId 31 with the item-list request.
        assertEquals("31", lastParam("zs/listItem").get("eventId").getAsString());

        people(equip, 1, "王七", "冯八");
        // Chosen names are joined with a comma in the order they were ticked.
        assertEquals("王七,冯八", text(equip, R.id.equipadd_tv_ren));
        titleRight(equip);
        // People alone are not enough; saving needs at least one score item.
        toast("您还没有选择加减分项目");

        View items = equip.findViewById(R.id.equipadd_re);
        // Ticking "衣冠不整" twice unticks it, so only "着装整洁" stays chosen and itemIds ends up as
        // ["311"].
        tick(items, "着装整洁 2.0分", R.id.add_check);
        tick(items, "衣冠不整 -1.0分", R.id.add_check);
        tick(items, "衣冠不整 -1.0分", R.id.add_check);

        // A four-byte file with the PNG signature is enough for the upload path.
        File photo = new File(equip.getCacheDir(), "moral.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        RecyclerView pics = equip.findViewById(R.id.equip_recycler);
        // Position 0 of the picture list opens the gallery for a result.
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(equip).getNextStartedActivityForResult();
        // Baseline count and the id the server will give the next file, used by the toast and
        // photoIds checks.
        int files = server.store.list("files").size(), fileId = server.store.nextId("files");
        shadowOf(equip).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the upload the screen toasts the new file's id.
        toast("图片id" + fileId);
        ((EditText) equip.findViewById(R.id.equipadd_edit)).setText("仪表整洁大方");
        int before = scores().size();
        titleRight(equip);

        toast("添加评价成功");
        assertTrue(equip.isFinishing());
        assertEquals(files + 1, server.store.list("files").size());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // One score record per chosen student, in tick order: "王七" maps to 1201 and "冯八" to 1202.
        assertEquals(before + 2, scores().size());
        for (int i = 0; i < 2; i++) {
            JsonObject rec = scores().get(before + i).getAsJsonObject();
            assertEquals(i == 0 ? "1201" : "1202", rec.get("usersId").getAsString());
            assertEquals("31", rec.get("eventId").getAsString());
            assertEquals(today, rec.get("day").getAsString());
            // itemIds and photoIds are compared as JSON arrays of strings.
            assertEquals("[\"311\"]", rec.get("itemIds").toString());
            assertEquals("[\"" + fileId + "\"]", rec.get("photoIds").toString());
            assertEquals("仪表整洁大方", rec.get("remark").getAsString());
        }
        // The higher index is removed first so the lower index still points at the other added
        // record.
        scores().remove(before + 1);
        scores().remove(before);
    }

    @Test
    public void browseRecordsPagedFilteredAndTabs() {
        StudentActivity records = tile(R.id.recording_ll, StudentActivity.class);
        shown(records, "共找到12条记录");
        RecyclerView list = records.findViewById(R.id.pxs_recy);
        // The first page shows 10 of the 12 records.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end loads page 2, which brings in the remaining 2.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", lastParam("zs/listDyScoreFromMy").get("page").getAsString());

        titleRight(records);
        ShadowActivity.IntentForResult request = forResult(records, FilterActivity.class);
        Activity filter = start(FilterActivity.class, request.intent).get();
        // Dates are picked as year, month and day.
        pick(filter.findViewById(R.id.start_time_view), null, 2024, 9, 3);
        pick(filter.findViewById(R.id.end_time_view), null, 2024, 9, 8);
        // Class index 1 in "一年级" shows as "一年级(2)班" and is sent as clazzId 12.
        pick(filter.findViewById(R.id.class_view), "一年级", 0, 1);
        assertEquals("一年级(2)班", text(filter, R.id.txt_class_room));
        titleRight(filter);
        returnTo(records, request, filter);

        shown(records, "共找到3条记录");
        assertEquals(3, list.getAdapter().getItemCount());
        JsonObject sent = lastParam("zs/listDyScoreFromMy");
        // A new filter restarts paging at page 1.
        assertEquals("1", sent.get("page").getAsString());
        assertEquals("12", sent.get("clazzId").getAsString());
        assertEquals("2024-09-03", sent.get("sdate").getAsString());
        assertEquals("2024-09-08", sent.get("edate").getAsString());

        ViewPager pager = records.findViewById(R.id.start_sport_vp);
        shown(records.findViewById(R.id.student_tab), "评班级").performClick();
        // The tabs move the ViewPager to pages 1 and 2, each of which shows its empty message
        // here.
        assertEquals(1, pager.getCurrentItem());
        shown(pager, "暂无评班级记录");
        shown(records.findViewById(R.id.student_tab), "评宿舍").performClick();
        assertEquals(2, pager.getCurrentItem());
        shown(pager, "暂无评宿舍记录");
    }

    @Test
    public void recordShowsItemsRemarkAndPhotos() {
        StudentActivity records = tile(R.id.recording_ll, StudentActivity.class);
        // Two levels up from the name's text view is the row that holds its score views.
        View row = (View) shown(records.findViewById(R.id.pxs_recy), "郑六").getParent().getParent();
        assertEquals("着装整洁+2分", ((TextView) row.findViewById(R.id.inquire_score)).getText().toString());
        assertEquals("佩戴校徽+1分", ((TextView) row.findViewById(R.id.inquire_score1)).getText().toString());
        row.performClick();
        Intent intent = nextStarted();
        assertEquals(RecordingActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = start(RecordingActivity.class, intent).get();

        // The detail screen's title is the record's time.
        assertEquals("2024-09-13 08:11", ((CommonTitleBar) detail.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        assertEquals("郑六", text(detail, R.id.recording_name_tv));
        assertEquals("行为规范/仪容仪表", text(detail, R.id.recording_biao_tv));
        assertEquals("仪表大方", text(detail, R.id.recording_data));
        shown(detail, "着装整洁+2分");
        shown(detail, "佩戴校徽+1分");
        waitFor(() -> lastParam("file/listFile") != null);
        // The photo ids of the record are requested as the array [2], and one picture is listed.
        assertEquals("[2]", lastParam("file/listFile").get("ids").toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView_recording)).getAdapter().getItemCount());
    }

    @Test
    public void incompleteChoicesAreRefused() {
        // Started directly with an empty intent rather than through the launcher.
        EquipActivity equip = start(EquipActivity.class, new Intent()).get();
        titleRight(equip);
        // Saving with nothing chosen is refused first for the missing indicator.
        toast("您还没有选择指标项");
        loaded();
        equip.findViewById(R.id.equipadd_ren).performClick();
        // Adding people before an indicator is refused too.
        toast("请先选择指标项");
        indicator(equip, 0, 0, "着装整洁 2.0分");
        titleRight(equip);
        toast("您还没有添加人员");
        // People chosen for one indicator are dropped when another is chosen.
        people(equip, 0, "陈一");
        // Picking another indicator drops the people chosen for the previous one, and the label
        // falls back to "请添加".
        indicator(equip, 1, 0, "认真值日 2.0分");
        assertEquals("请添加", text(equip, R.id.equipadd_tv_ren));
        titleRight(equip);
        toast("您还没有添加人员");

        StudentActivity records = start(StudentActivity.class, new Intent()).get();
        shown(records, "共找到12条记录");
        titleRight(records);
        ShadowActivity.IntentForResult request = forResult(records, FilterActivity.class);
        Activity filter = start(FilterActivity.class, request.intent).get();
        titleRight(filter);
        toast("至少选择一个筛选条件哦~");
        pick(filter.findViewById(R.id.end_time_view), null, 2024, 9, 5);
        // An end date earlier than the start date is refused, and the start field is left empty.
        pick(filter.findViewById(R.id.start_time_view), null, 2024, 9, 6);
        toast("结束时间不能早于开始时间哦~");
        assertEquals("", text(filter, R.id.txt_start_time));
        // Dates alone filter every class.
        pick(filter.findViewById(R.id.start_time_view), null, 2024, 9, 2);
        // The start date is now before the end date, so dates alone satisfy the filter.
        titleRight(filter);
        returnTo(records, request, filter);
        shown(records, "共找到4条记录");
        // With no class chosen, clazzId is sent as an empty string, and 4 records are found.
        assertEquals("", lastParam("zs/listDyScoreFromMy").get("clazzId").getAsString());
    }
}

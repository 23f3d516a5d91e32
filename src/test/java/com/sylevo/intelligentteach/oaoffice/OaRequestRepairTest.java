/*
 * Covers repair requests from filing to completion on Robolectric against a stub school server. A
 * teacher files a request with type, title, place, devices and a photo, then tracks or withdraws
 * it; approvers handle it themselves or assign it to another worker, who finishes it. applyRepair
 * files a request with one photo for the other tests to start from, and it waits until the
 * server's repairs list has grown by one. Pickers that return results (devices, gallery and
 * assignee) are driven by taking the started intent from the shadow activity and feeding a result
 * back to the activity that asked. Assertions read both the screens and the stored records, where
 * state -1 means withdrawn and 2 means done.
 */
package com.sylevo.intelligentteach.oaoffice;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.click;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.last;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.open;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.pick;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.row;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.rows;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.shows;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.start;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.tab;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.oaoffice.activity.RepairApprovalAssignActivity;
import com.sylevo.intelligentteach.oaoffice.activity.RepairApprovalDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.RepairReservationDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.SelectDepartActivity;
import com.sylevo.intelligentteach.oaoffice.activity.SelectRepairAssetActivity;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApplyMainFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApprovalMainFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.RepairApplyFragment;
import com.sylevo.intelligentteach.oaoffice.widget.CommonInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class OaRequestRepairTest {

    @After
    public void closeScreens() {
        OaRequestSupport.closeAll();
    }

    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id).findViewById(R.id.layout_input_et_content)).setText(value);
    }

    /** 报修 as lisi: type, title, location, one photo, submitted. */
    private static AppCompatActivity applyRepair(SchoolServer s, String title) throws Exception {
        AppCompatActivity host = open(RepairApplyFragment.class);
        // The type choices arrive by request, so the type picker is used only after that request
        // has been made.
        waitForRequests("oa/dic/listByCode", 1);
        waitFor(() -> true);
        host.findViewById(R.id.layoutRepairType).performClick();
        pick("电脑设备");
        fill(host, R.id.layoutRepairTitle, title);
        ((EditText) host.findViewById(R.id.etRepairApplyLocation)).setText("行政楼201");
        // A small file in the cache directory, named after the title, is what the gallery result
        // points at; the detail later shows one image for it.
        File photo = new File(host.getCacheDir(), title + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The first cell of the upload grid opens the gallery for a result, and the test answers
        // that intent with RESULT_OK and the file's Uri.
        rows(host.findViewById(R.id.rvUploadedPics)).get(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The count taken before submitting lets the wait below tell when the new request is
        // stored, however many records already exist.
        int before = OaRequestSupport.state(s, "repairs").size();
        host.findViewById(R.id.btnRepairApplySubmit).performClick();
        waitFor(() -> OaRequestSupport.state(s, "repairs").size() == before + 1);
        toast("提交成功");
        return host;
    }

    @Test
    public void applyForRepairWithDevicesKeptAcrossLevels() throws Exception {
        SchoolServer s = signIn("lisi");
        AppCompatActivity host = open(RepairApplyFragment.class);
        waitForRequests("oa/dic/listByCode", 1);
        // Opening the device picker before a type is chosen is refused with a prompt.
        host.findViewById(R.id.layoutRepairDevice).performClick();
        toast("请先选择报修类型");
        waitFor(() -> true);
        host.findViewById(R.id.layoutRepairType).performClick();
        pick("电脑设备");
        host.findViewById(R.id.layoutRepairDevice).performClick();
        // Device picking runs for a result: the departments screen is started from the intent the
        // form launched, and each department or group opens a nested asset screen.
        ShadowActivity.IntentForResult forDevices = shadowOf(host).getNextStartedActivityForResult();
        SelectDepartActivity departs = start(SelectDepartActivity.class, forDevices.intent);
        RecyclerView top = departs.findViewById(R.id.rvAsset);
        row(top, "教务处").performClick();
        SelectRepairAssetActivity office = start(SelectRepairAssetActivity.class);
        RecyclerView officeRows = office.findViewById(R.id.rvAsset);
        row(officeRows, "教务处电脑").performClick();
        // 语文组 is a group inside 教务处, so tapping it opens another level instead of ticking a
        // device.
        row(officeRows, "语文组").performClick();
        SelectRepairAssetActivity group = start(SelectRepairAssetActivity.class);
        row(group.findViewById(R.id.rvAsset), "语文组投影仪").performClick();
        // Back at the top and into 教务处 again: the computer is still ticked.
        row(top, "教务处").performClick();
        SelectRepairAssetActivity again = start(SelectRepairAssetActivity.class);
        assertTrue(((android.widget.CheckBox) row(again.findViewById(R.id.rvAsset), "教务处电脑")
                .findViewById(R.id.item_repair_asset_cb)).isChecked());
        // The title bar's right button closes the department screen. Its result is delivered with
        // no data, yet the form shows both ticked devices joined by a comma, so the selection
        // travels outside the returned intent.
        titleRight(departs);
        assertTrue(departs.isFinishing());
        shadowOf(host).receiveResult(forDevices.intent, Activity.RESULT_OK, null);
        assertEquals("教务处电脑,语文组投影仪", ((CommonInputLayout) host.findViewById(R.id.layoutRepairDevice)).getContent());

        fill(host, R.id.layoutRepairDatetime, "工作日下午");
        fill(host, R.id.layoutRepairTitle, "电脑无法开机");
        fill(host, R.id.layoutRepairApplyPhone, "13800000002");
        ((EditText) host.findViewById(R.id.etRepairApplyLocation)).setText("行政楼201");
        ((EditText) host.findViewById(R.id.etRepairApplyDescribe)).setText("按电源键无反应");
        host.findViewById(R.id.btnRepairApplySubmit).performClick();
        toast("提交成功");
        JsonObject rec = last(s, "repairs");
        assertEquals("电脑无法开机", rec.get("title").getAsString());
        assertEquals("工作日下午", rec.get("freeTime").getAsString());
        // The ticked computer and projector are stored as asset ids 501 and 502, and usersId 1002
        // is expected for lisi.
        assertEquals("[501,502]", rec.get("assetIds").toString());
        assertEquals(1002, rec.get("usersId").getAsInt());
        // After a successful submit the form is emptied, including its devices.
        assertEquals("", ((CommonInputLayout) host.findViewById(R.id.layoutRepairTitle)).getContent());
        assertEquals("", ((CommonInputLayout) host.findViewById(R.id.layoutRepairDevice)).getContent());
    }

    @Test
    public void trackAndWithdrawOwnRepair() throws Exception {
        SchoolServer s = signIn("lisi");
        applyRepair(s, "键盘失灵");
        AppCompatActivity host = open(MyApplyMainFragment.class);
        // Tab 0 of the applications page lists repairs.
        View page = tab(host, 0);
        RecyclerView list = page.findViewById(R.id.rvMyApply);
        row(list, "键盘失灵");
        page.findViewById(R.id.approval_llyt_type).performClick();
        // The 水电维修 type filter empties the list; 电脑设备 combined with status 待处理 finds the request
        // again.
        pick("水电维修");
        waitFor(() -> page.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.approval_llyt_type).performClick();
        pick("电脑设备");
        page.findViewById(R.id.approval_llyt_status).performClick();
        pick("待处理");
        row(list, "键盘失灵").performClick();

        RepairReservationDetailActivity detail = start(RepairReservationDetailActivity.class);
        assertEquals("待处理", text(detail.getWindow().getDecorView(), R.id.tv_repair_reservation_status));
        // The approval process lists 张三 as the pending handler, the same approver who picks the
        // request up in handleOrAssignRepair.
        assertTrue(shows(row(detail.findViewById(R.id.rvApprovalProcess), "张三"), "待处理"));
        // The one image is the photo attached by applyRepair.
        assertEquals(1, rows(detail.findViewById(R.id.rvRepairDetialImgs)).size());
        // Withdrawing sets the record's state to -1, shows 已撤销 and hides the undo button.
        detail.findViewById(R.id.btnUndo).performClick();
        waitFor(() -> "已撤销".equals(text(detail.getWindow().getDecorView(), R.id.tv_repair_reservation_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.btnUndo).getVisibility());
        assertEquals(-1, last(s, "repairs").get("state").getAsInt());
        // The list reloads with its filter: the withdrawn request leaves 待处理.
        waitFor(() -> rows(list).stream().noneMatch(r -> shows(r, "键盘失灵")));
    }

    @Test
    public void handleOrAssignRepair() throws Exception {
        SchoolServer s = signIn("lisi");
        applyRepair(s, "显示器闪烁");
        signIn("zhangsan");
        AppCompatActivity host = open(MyApprovalMainFragment.class);
        row(tab(host, 0).findViewById(R.id.rvMyApply), "显示器闪烁").performClick();
        RepairApprovalDetailActivity detail = start(RepairApprovalDetailActivity.class);
        // The test waits for the configUserList request and then for the assign button to become
        // visible before acting.
        waitForRequests("oa/repair/configUserList", 1);
        waitFor(() -> detail.findViewById(R.id.tvAssign).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llyt_bottom_btns).getVisibility());

        // Handling the request personally opens a popup for a description; submitting it moves the
        // request to 处理中.
        detail.findViewById(R.id.tvSelfHandle).performClick();
        PopupWindow dialog = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) dialog.getContentView().findViewById(R.id.et_describe)).setText("先看看线");
        dialog.getContentView().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "处理中".equals(text(detail.getWindow().getDecorView(), R.id.tv_repair_reservation_status)));

        detail.findViewById(R.id.tvAssign).performClick();
        // Assigning runs for a result: the people screen is started from the detail's intent, and
        // its result intent is passed back by hand.
        ShadowActivity.IntentForResult forAssign = shadowOf(detail).getNextStartedActivityForResult();
        RepairApprovalAssignActivity assign = start(RepairApprovalAssignActivity.class, forAssign.intent);
        RecyclerView people = assign.findViewById(R.id.rvApprover);
        row(people, "赵六").findViewById(R.id.item_approval_assign_rbtn).performClick();
        // 张三, the approver doing the assigning, is not offered as an assignee.
        assertFalse(shows(people, "张三"));
        assign.findViewById(R.id.btnApprovalAssignSubmit).performClick();
        waitFor(assign::isFinishing);
        shadowOf(detail).receiveResult(forAssign.intent, Activity.RESULT_OK, shadowOf(assign).getResultIntent());
        // After the result, the status reads 已指派 and 赵六 appears as pending in the process list.
        assertEquals("已指派", text(detail.getWindow().getDecorView(), R.id.tv_repair_reservation_status));
        assertTrue(shows(row(detail.findViewById(R.id.rvApprovalProcess), "赵六"), "待处理"));

        signIn("zhaoliu");
        AppCompatActivity worker = open(MyApprovalMainFragment.class);
        row(tab(worker, 0).findViewById(R.id.rvMyApply), "显示器闪烁").performClick();
        RepairApprovalDetailActivity mine = start(RepairApprovalDetailActivity.class);
        // For the assigned worker the assign button is hidden, which leaves only self-handling.
        waitFor(() -> mine.findViewById(R.id.tvAssign).getVisibility() == View.GONE);
        mine.findViewById(R.id.tvSelfHandle).performClick();
        PopupWindow handle = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing 处理完成 in the popup closes the request: state 2, no bottom buttons, and the
        // step's remark joins the choice and the description as 处理完成(更换数据线).
        click(handle.getContentView(), "处理完成");
        ((EditText) handle.getContentView().findViewById(R.id.et_describe)).setText("更换数据线");
        handle.getContentView().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "处理完成".equals(text(mine.getWindow().getDecorView(), R.id.tv_repair_reservation_status)));
        assertEquals(View.GONE, mine.findViewById(R.id.llyt_bottom_btns).getVisibility());
        assertEquals(2, last(s, "repairs").get("state").getAsInt());
        assertEquals("处理完成(更换数据线)", last(s, "repairSteps").get("remark").getAsString());
    }
}

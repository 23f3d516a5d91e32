/*
 * Checks that the repair, car and venue forms refuse to submit until each required field is
 * filled, in the order the forms ask for them, and that the dispatch and assign screens demand a
 * choice before saving. It also checks refusals that come from the server: a venue slot already
 * taken by an earlier submit, and a user without approval rights opening car approvals. Record
 * counts read from the stub server before and after show that the refused submits store nothing.
 */
package com.sylevo.intelligentteach.oaoffice;

import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.click;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.open;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.pick;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.row;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.state;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.tab;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.oaoffice.activity.DispatchCarActivity;
import com.sylevo.intelligentteach.oaoffice.activity.RepairApprovalAssignActivity;
import com.sylevo.intelligentteach.oaoffice.fragment.CarReservationFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApprovalMainFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.RepairApplyFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.SelectCarFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.VenueReservationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SchoolServer;

/** The forms' required-field checks, in their order, and the server's refusals as the user sees them. */
@RunWith(RobolectricTestRunner.class)
public class OaRequestRefusalTest {

    @After
    public void closeScreens() {
        OaRequestSupport.closeAll();
    }

    /**
     * Reaches the EditText inside a compound input layout by its inner id.
     */
    private static void fill(AppCompatActivity a, int id, String value) {
        ((EditText) a.findViewById(id).findViewById(R.id.layout_input_et_content)).setText(value);
    }

    /**
     * Clicks the given submit button and passes the expected refusal message to toast; it is used
     * for each step of the required-field checks.
     */
    private static void submitRefused(AppCompatActivity host, int button, String message) {
        host.findViewById(button).performClick();
        toast(message);
    }

    @Test
    public void requiredFieldsOfTheForms() {
        SchoolServer s = signIn("lisi");
        // Counts are taken up front so the closing assertions can show that none of the refused
        // submits added to the server's lists.
        int repairs = state(s, "repairs").size(), cars = state(s, "carApplies").size(), venues = state(s, "venueApplies").size();
        AppCompatActivity repair = open(RepairApplyFragment.class);
        // The repair type choices come from a request, so the form waits for it before the type
        // picker is used.
        waitForRequests("oa/dic/listByCode", 1);
        waitFor(() -> true);
        submitRefused(repair, R.id.btnRepairApplySubmit, "请选择报修类型");
        repair.findViewById(R.id.layoutRepairType).performClick();
        pick("水电维修");
        submitRefused(repair, R.id.btnRepairApplySubmit, "请输入报修主题");
        fill(repair, R.id.layoutRepairTitle, "水管漏水");
        submitRefused(repair, R.id.btnRepairApplySubmit, "请输入报修地点");

        AppCompatActivity car = open(CarReservationFragment.class);
        // Departure time is set first, so the car checks begin with the start location.
        car.findViewById(R.id.layoutUseTime).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        submitRefused(car, R.id.btnSubmit, "请输入出发地点");
        fill(car, R.id.layoutSLocation, "学校");
        submitRefused(car, R.id.btnSubmit, "请输入目的地点");
        fill(car, R.id.layoutELocation, "机场");
        submitRefused(car, R.id.btnSubmit, "请输入人数");
        fill(car, R.id.layoutPassengerCount, "2");
        // Passenger names are still empty here, yet the next prompt asks for the phone, so names
        // are not checked before it.
        submitRefused(car, R.id.btnSubmit, "请输入联系方式");

        AppCompatActivity venue = open(VenueReservationFragment.class);
        // Venue choices come from oa/venue/listAll, which must have been requested before
        // chooseVenue looks for 报告厅.
        waitForRequests("oa/venue/listAll", 1);
        waitFor(() -> true);
        submitRefused(venue, R.id.btnSubmit, "请选择场地");
        OaRequestSupport.chooseVenue(venue, "报告厅");
        submitRefused(venue, R.id.btnSubmit, "请选择时间");
        venue.findViewById(R.id.layoutVenueDateTime).performClick();
        pick(OaRequestVenueTest.day(6), "09:00-11:00");
        submitRefused(venue, R.id.btnSubmit, "请输入使用人数");
        fill(venue, R.id.layoutPeopleNum, "10");
        submitRefused(venue, R.id.btnSubmit, "请输入联系电话");

        assertEquals(repairs, state(s, "repairs").size());
        assertEquals(cars, state(s, "carApplies").size());
        assertEquals(venues, state(s, "venueApplies").size());
    }

    @Test
    public void choicesRequiredToDispatchOrAssign() {
        SchoolServer s = signIn("lisi");
        OaRequestCarTest.applyCar(s, "下沙");
        JsonObject rec = OaRequestSupport.last(s, "carApplies");
        signIn("zhangsan");
        // The dispatch screen is built directly from the record's id and useTime, bypassing the
        // approval detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatchCarActivity.class)
                .putExtra("id", rec.get("id").getAsString()).putExtra("use_time", rec.get("useTime").getAsString());
        DispatchCarActivity dispatch = OaRequestSupport.build(DispatchCarActivity.class, intent);
        // Saving with nothing chosen first asks for a car; after 帕萨特 is ticked it asks for a
        // driver.
        titleRight(dispatch);
        toast("请选择派遣车辆");
        for (Fragment f : dispatch.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectCarFragment) {
                row(f.getView().findViewById(R.id.rvCar), "帕萨特").findViewById(R.id.item_layout_cb).performClick();
            }
        }
        titleRight(dispatch);
        toast("请选择司机");
        // The record stays at state 1 because neither save went through.
        assertEquals(1, rec.get("state").getAsInt());

        // The assign screen is built from type and process ids alone; submitting it with nobody
        // picked is refused.
        Intent assign = new Intent(RuntimeEnvironment.getApplication(), RepairApprovalAssignActivity.class)
                .putExtra("type_id", 11).putExtra("process_id", 1);
        RepairApprovalAssignActivity people = OaRequestSupport.build(RepairApprovalAssignActivity.class, assign);
        people.findViewById(R.id.btnApprovalAssignSubmit).performClick();
        toast("请选择要指派的人");
    }

    @Test
    public void serverRefusalsShown() {
        SchoolServer s = signIn("lisi");
        AppCompatActivity first = open(VenueReservationFragment.class);
        // Two forms are opened side by side and filled with the same venue and slot, so the second
        // submit meets a slot the first has just taken.
        AppCompatActivity second = open(VenueReservationFragment.class);
        waitForRequests("oa/venue/listAll", 2);
        waitFor(() -> true);
        for (AppCompatActivity host : new AppCompatActivity[]{first, second}) {
            OaRequestSupport.chooseVenue(host, "报告厅");
            host.findViewById(R.id.layoutVenueDateTime).performClick();
            pick(OaRequestVenueTest.day(5), "09:00-11:00");
            fill(host, R.id.layoutPeopleNum, "10");
            fill(host, R.id.layoutPhone, "13800000002");
        }
        first.findViewById(R.id.btnSubmit).performClick();
        toast("提交成功");
        int venues = state(s, "venueApplies").size();
        second.findViewById(R.id.btnSubmit).performClick();
        toast("该时段已被预约");
        // The refusal stores nothing: the count stays at its value after the first submit.
        assertEquals(venues, state(s, "venueApplies").size());

        // Car requests are for car approvers only.
        AppCompatActivity approvals = open(MyApprovalMainFragment.class);
        tab(approvals, 1);
        toast("无审批权限");
    }
}

/*
 * Drives the car-booking flow on Robolectric against a stub school server. A teacher files a
 * request, an approver either dispatches a car and a driver or rejects it, and the driver then
 * confirms or returns the trip. applyCar and dispatched build the requests the tests start from,
 * and applyCar is also reused by OaRequestRefusalTest. dispatched writes the car, driver and state
 * straight onto the stored record instead of going through the dispatch screen. Each test checks
 * both the screens and the stored JSON record, whose state is 1 when filed, 2 when dispatched, 3
 * when rejected, 4 when the driver confirms and 5 when the driver returns it.
 */
package com.sylevo.intelligentteach.oaoffice;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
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
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylevo.intelligentteach.oaoffice.activity.CarApprovalDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.CarInfoDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.CarReservationDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.DispatchCarActivity;
import com.sylevo.intelligentteach.oaoffice.activity.DriverInfoDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.MyTravelDetailActivity;
import com.sylevo.intelligentteach.oaoffice.fragment.CarReservationFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApplyMainFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApprovalMainFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyTravelFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.SelectCarFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.SelectDriverFragment;
import com.sylevo.intelligentteach.oaoffice.widget.CommonInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class OaRequestCarTest {

    @After
    public void closeScreens() {
        OaRequestSupport.closeAll();
    }

    /**
     * Input fields are compound layouts, so the id finds the wrapper and layout_input_et_content
     * finds the EditText inside it; a wrong id or a plain EditText fails here with a null or cast
     * exception.
     */
    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id).findViewById(R.id.layout_input_et_content)).setText(value);
    }

    /** 用车管理 as the signed-in user: a trip from the school to the destination. */
    static AppCompatActivity applyCar(SchoolServer s, String to) {
        AppCompatActivity host = open(CarReservationFragment.class);
        // Submitting the empty form first checks that departure time is the first field the form
        // asks for.
        host.findViewById(R.id.btnSubmit).performClick();
        toast("请选择发车时间");
        host.findViewById(R.id.layoutUseTime).performClick();
        // The time picker is accepted with its preset value through its 确定 button, so the stored
        // useTime is whatever the picker preset, which bookCar checks only by pattern.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        fill(host, R.id.layoutSLocation, "学校");
        fill(host, R.id.layoutELocation, to);
        fill(host, R.id.layoutPassengerCount, "3");
        fill(host, R.id.layoutPassengerNames, "李四,张三");
        fill(host, R.id.layoutPhone, "13800000002");
        ((EditText) host.findViewById(R.id.etCarReservationReason)).setText("外出教研");
        host.findViewById(R.id.btnSubmit).performClick();
        toast("申请成功");
        // Waiting until the newest carApplies record has this destination keeps callers such as
        // dispatched from reading last() before the request is stored.
        waitFor(() -> to.equals(last(s, "carApplies").get("endLoc").getAsString()));
        return host;
    }

    /**
     * Searches the host's fragments for the first one of the given type and returns its view; the
     * dispatch screen's car and driver pages are reached this way, and a missing page fails the
     * test with AssertionError.
     */
    private static View page(AppCompatActivity host, Class<? extends Fragment> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    /** A request of lisi's that the approver dispatched with 帕萨特 and 王五. */
    private static JsonObject dispatched(SchoolServer s, String to) {
        signIn("lisi");
        applyCar(s, to);
        // The record is changed in place; later assertions read state back from this same object,
        // for example driverConfirmsOrReturnsTrip expects 4 from it once the driver confirms.
        JsonObject rec = last(s, "carApplies");
        rec.addProperty("carId", 1);
        rec.addProperty("driverId", 1);
        // State 2 is what the screens show as 已派车司机未确认, and car 1 and driver 1 show as 浙A10001 and
        // 王五 in ownCarRequestsAndDetail.
        rec.addProperty("state", 2);
        return rec;
    }

    @Test
    public void bookCar() {
        SchoolServer s = signIn("lisi");
        AppCompatActivity host = applyCar(s, "市教育局");
        JsonObject rec = last(s, "carApplies");
        // A fresh request is stored with state 1, and its count comes from the "3" typed into the
        // passenger-count field.
        assertEquals(1, rec.get("state").getAsInt());
        assertEquals(3, rec.get("count").getAsInt());
        // useTime is checked only by its shape: a four-digit year, slash-separated month and day,
        // then hour:minute. It comes from the picker's preset value.
        assertTrue(rec.get("useTime").getAsString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        // After a successful submit the form is emptied, so the destination field reads back as
        // "".
        assertEquals("", ((CommonInputLayout) host.findViewById(R.id.layoutELocation)).getContent());
    }

    @Test
    public void ownCarRequestsAndDetail() {
        // server() is used here instead of signIn because dispatched signs in lisi itself.
        SchoolServer s = com.sylevo.intelligentteach.AppTestSupport.server();
        dispatched(s, "西湖");
        AppCompatActivity host = open(MyApplyMainFragment.class);
        // Tab 1 of the applications page lists car requests, with each row labelled
        // start~destination.
        View page = tab(host, 1);
        RecyclerView list = page.findViewById(R.id.rvMyApply);
        row(list, "学校~西湖");
        // Filtering by 评价完成 must empty the list because the only request is at state 2; switching
        // to 已派车司机未确认 brings the request back.
        page.findViewById(R.id.approval_llyt_status).performClick();
        pick("评价完成");
        waitFor(() -> page.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.approval_llyt_status).performClick();
        pick("已派车司机未确认");
        row(list, "学校~西湖").performClick();
        CarReservationDetailActivity detail = start(CarReservationDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        assertEquals("已派车司机未确认", text(d, R.id.tv_car_reservation_status));
        assertEquals("车牌号：浙A10001", text(d, R.id.tv_car_reservation_car_number));
        assertEquals("司机姓名：王五", text(d, R.id.tv_car_reservation_driver_name));
        assertEquals("李四", text(d, R.id.tv_car_reservation_applyer));
    }

    @Test
    public void dispatchCarAndDriverOrReject() {
        SchoolServer s = signIn("lisi");
        // Two requests are filed so that one can be dispatched and the other rejected.
        applyCar(s, "滨江");
        applyCar(s, "萧山");
        signIn("zhangsan");
        AppCompatActivity host = open(MyApprovalMainFragment.class);
        // Approvers see car requests on tab 1 of the approvals page.
        RecyclerView list = tab(host, 1).findViewById(R.id.rvMyApply);
        row(list, "学校~滨江").performClick();
        CarApprovalDetailActivity detail = start(CarApprovalDetailActivity.class);
        detail.findViewById(R.id.tvDispatchCar).performClick();
        DispatchCarActivity dispatch = start(DispatchCarActivity.class);

        View cars = page(dispatch, SelectCarFragment.class);
        RecyclerView carRows = cars.findViewById(R.id.rvCar);
        row(carRows, "帕萨特");
        // The first page of cars holds 6 rows; 全顺 appears only after loading more, which takes the
        // count to 7.
        assertEquals(6, rows(carRows).size());
        ((SmartRefreshLayout) cars.findViewById(R.id.refreshLayout)).autoLoadMore();
        row(carRows, "全顺");
        assertEquals(7, rows(carRows).size());
        cars.findViewById(R.id.llyt_car_type).performClick();
        pick("商务车");
        // Filtering by 商务车 narrows the list to 4 rows, among them 别克GL8.
        waitFor(() -> rows(carRows).size() == 4);
        // Tapping the row opens CarInfoDetailActivity, while ticking item_layout_cb below is what
        // selects the car, which is saved as carId 4.
        row(carRows, "别克GL8").performClick();
        assertEquals("车牌号：浙A20001", text(start(CarInfoDetailActivity.class).getWindow().getDecorView(),
                R.id.tv_car_reservation_car_number));
        row(carRows, "别克GL8").findViewById(R.id.item_layout_cb).performClick();

        View drivers = page(dispatch, SelectDriverFragment.class);
        RecyclerView driverRows = drivers.findViewById(R.id.rvDriver);
        row(driverRows, "王五");
        drivers.findViewById(R.id.llyt_driver_license_type).performClick();
        // Filtering drivers by C1 drops 王五, whom the list showed before the filter.
        pick("C1");
        row(driverRows, "陈师傅").performClick();
        assertEquals("驾照类型：C1", text(start(DriverInfoDetailActivity.class).getWindow().getDecorView(),
                R.id.tv_car_reservation_driver_type));
        assertTrue(rows(driverRows).stream().noneMatch(r -> shows(r, "王五")));
        row(driverRows, "陈师傅").findViewById(R.id.item_layout_cb).performClick();
        // The title bar's right button saves the chosen car and driver.
        titleRight(dispatch);
        toast("保存成功");
        // The saved record is the second newest because the 萧山 request was filed after the 滨江 one.
        JsonObject rec = OaRequestSupport.state(s, "carApplies").get(OaRequestSupport.state(s, "carApplies").size() - 2).getAsJsonObject();
        assertEquals(2, rec.get("state").getAsInt());
        assertEquals(4, rec.get("carId").getAsInt());
        assertEquals(2, rec.get("driverId").getAsInt());
        // The open approval detail shows the new driver without being reopened.
        waitFor(() -> "司机姓名：陈师傅".equals(text(detail.getWindow().getDecorView(), R.id.tv_car_reservation_driver_name)));
        assertEquals("已派车司机未确认", text(detail.getWindow().getDecorView(), R.id.tv_car_reservation_status));

        row(list, "学校~萧山").performClick();
        CarApprovalDetailActivity other = start(CarApprovalDetailActivity.class);
        // Rejecting asks for a reason in a dialog; the reason then appears on the detail and the
        // record moves to state 3.
        other.findViewById(R.id.tvRejectDispatchCar).performClick();
        AlertDialog reject = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reject.findViewById(R.id.etRejectDispatchCarReason)).setText("车辆不足");
        reject.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> other.findViewById(R.id.tvApplyRejectReason).getVisibility() == View.VISIBLE);
        assertTrue(text(other.getWindow().getDecorView(), R.id.tvApplyRejectReason).contains("车辆不足"));
        assertEquals("申请驳回", text(other.getWindow().getDecorView(), R.id.tv_car_reservation_status));
        assertEquals(3, last(s, "carApplies").get("state").getAsInt());
    }

    @Test
    public void driverConfirmsOrReturnsTrip() {
        SchoolServer s = com.sylevo.intelligentteach.AppTestSupport.server();
        // Both requests get driver id 1, shown as 王五, so both appear among wangwu's trips.
        JsonObject first = dispatched(s, "余杭");
        JsonObject second = dispatched(s, "富阳");
        signIn("wangwu");
        AppCompatActivity host = open(MyTravelFragment.class);
        RecyclerView list = host.findViewById(R.id.rvMyTravel);
        row(list, "学校~余杭").performClick();
        MyTravelDetailActivity trip = start(MyTravelDetailActivity.class);
        // The 余杭 detail also lists the 富阳 trip in rvDayTrip.
        row(trip.findViewById(R.id.rvDayTrip), "学校 ---> 富阳");
        trip.findViewById(R.id.tvDriverConfirm).performClick();
        waitFor(() -> "司机已确认".equals(text(trip.getWindow().getDecorView(), R.id.tv_my_travel_state)));
        // Once the trip is confirmed, the confirm and return buttons are hidden and the record
        // holds state 4.
        assertEquals(View.GONE, trip.findViewById(R.id.llyt_bottom_btns).getVisibility());
        assertEquals(4, first.get("state").getAsInt());

        row(list, "学校~富阳").performClick();
        MyTravelDetailActivity back = start(MyTravelDetailActivity.class);
        // Returning the trip asks for a reason in a dialog that reuses etRejectDispatchCarReason;
        // the record ends at state 5 and the list row shows 司机退回.
        back.findViewById(R.id.tvDriverReturn).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.etRejectDispatchCarReason)).setText("当天请假");
        ((AlertDialog) reason).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "退回原因：当天请假".equals(text(back.getWindow().getDecorView(), R.id.tv_car_reservation_driver_reason)));
        assertEquals("司机退回", text(back.getWindow().getDecorView(), R.id.tv_my_travel_state));
        assertEquals(5, second.get("state").getAsInt());
        waitFor(() -> shows(row(list, "学校~富阳"), "司机退回"));
    }
}

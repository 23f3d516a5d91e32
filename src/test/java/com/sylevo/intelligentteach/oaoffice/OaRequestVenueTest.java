/*
 * Drives venue booking end to end. book fills the booking form with venue, resource, day and
 * period, people count, phone and description, then waits until the server's venueApplies list
 * grows by one. The tests then check the stored record, the applicant's own list with filtering
 * and withdrawal, and approval or refusal under a second account. Dates come from day, so stored
 * dates and wheel labels match whenever the tests run. Record states are read from the server's
 * JSON store through OaRequestSupport.
 */
package com.sylevo.intelligentteach.oaoffice;

import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.chooseVenue;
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

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.oaoffice.activity.VenueApprovalDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.VenueReservationDetailActivity;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApplyMainFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApprovalMainFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.VenueReservationFragment;
import com.sylevo.intelligentteach.oaoffice.widget.CommonInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class OaRequestVenueTest {

    @After
    public void closeScreens() {
        OaRequestSupport.closeAll();
    }

    /**
     * ISO form of today plus offset days, such as yyyy-MM-dd for tomorrow with offset 1. The
     * picker's day labels must equal this exact text.
     */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * Each CommonInputLayout wraps its own EditText with id layout_input_et_content, so the lookup
     * starts at the field's layout to reach the right one.
     */
    private static void fill(AppCompatActivity a, int id, String value) {
        ((EditText) a.findViewById(id).findViewById(R.id.layout_input_et_content)).setText(value);
    }

    /** 场馆预订 as the signed-in user: the venue's period on the day, its first resource, people and phone. */
    static AppCompatActivity book(SchoolServer s, String venue, String resource, int offset, String period, String desc) {
        AppCompatActivity host = open(VenueReservationFragment.class);
        // The venue list request must finish before the venue field is tapped, since the picker
        // can only offer venues that have been loaded.
        waitForRequests("oa/venue/listAll", 1);
        waitFor(() -> true);
        chooseVenue(host, venue);
        // row waits until the chosen venue's resources are listed, then the row's checkbox is
        // ticked.
        row(host.findViewById(R.id.rvResource), resource).findViewById(R.id.cb_check_status).performClick();
        host.findViewById(R.id.layoutVenueDateTime).performClick();
        // The first wheel takes the day and the second wheel takes the period, in that order.
        pick(day(offset), period);
        fill(host, R.id.layoutPeopleNum, "30");
        fill(host, R.id.layoutPhone, "13800000002");
        ((EditText) host.findViewById(R.id.etDesc)).setText(desc);
        // Counting before submitting lets the wait below detect exactly one new record, even when
        // earlier bookings in the same test already added some.
        int before = OaRequestSupport.state(s, "venueApplies").size();
        host.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> OaRequestSupport.state(s, "venueApplies").size() == before + 1);
        // The newest record must carry this description, which ties it to this submission. describ
        // is the field name the server stores.
        assertEquals(desc, last(s, "venueApplies").get("describ").getAsString());
        toast("提交成功");
        return host;
    }

    @Test
    public void bookVenueSwitchingVenues() {
        SchoolServer s = signIn("lisi");
        AppCompatActivity host = open(VenueReservationFragment.class);
        waitForRequests("oa/venue/listAll", 1);
        waitFor(() -> true);
        // This first venue, resource and period are set up only to be discarded by switching
        // venues.
        chooseVenue(host, "体育馆");
        RecyclerView res = host.findViewById(R.id.rvResource);
        row(res, "篮球").findViewById(R.id.cb_check_status).performClick();
        host.findViewById(R.id.layoutVenueDateTime).performClick();
        pick(day(1), "14:00-16:00");
        chooseVenue(host, "报告厅");
        // Switching venue must clear the chosen day and period.
        assertEquals("", ((CommonInputLayout) host.findViewById(R.id.layoutVenueDateTime)).getContent());
        // The second venue lists a single resource, unchecked even though a resource of the first
        // venue was ticked.
        assertEquals(1, rows(res).size());
        assertFalse(((CheckBox) row(res, "投影仪").findViewById(R.id.cb_check_status)).isChecked());
        row(res, "投影仪").findViewById(R.id.cb_check_status).performClick();
        host.findViewById(R.id.layoutVenueDateTime).performClick();
        pick(day(2), "09:00-11:00");
        // The field shows the day and the period joined by one space.
        assertEquals(day(2) + " 09:00-11:00", ((CommonInputLayout) host.findViewById(R.id.layoutVenueDateTime)).getContent());
        fill(host, R.id.layoutPeopleNum, "80");
        fill(host, R.id.layoutPhone, "13800000002");
        ((EditText) host.findViewById(R.id.etDesc)).setText("家长会");
        host.findViewById(R.id.btnSubmit).performClick();
        toast("提交成功");
        JsonObject rec = last(s, "venueApplies");
        // The stored record must carry the ids the server holds for the chosen venue and period,
        // the picked day, the typed people count, and a resource list with the one ticked item at
        // count 1 and an empty desc.
        assertEquals(2, rec.get("venueId").getAsInt());
        assertEquals(3, rec.get("otId").getAsInt());
        assertEquals(day(2), rec.get("cdate").getAsString());
        assertEquals(80, rec.get("num").getAsInt());
        assertEquals("[{\"name\":\"投影仪\",\"count\":1,\"desc\":\"\"}]", rec.get("resData").toString());
        // The booked period is no longer offered.
        chooseVenue(host, "报告厅");
        host.findViewById(R.id.layoutVenueDateTime).performClick();
        assertFalse(OaRequestSupport.wheel(0).contains(day(2)));
        assertTrue(OaRequestSupport.wheel(0).contains(day(1)));
    }

    @Test
    public void ownVenueRequestsAndWithdraw() {
        SchoolServer s = signIn("lisi");
        book(s, "体育馆", "音响", 3, "08:00-10:00", "篮球联赛");
        AppCompatActivity host = open(MyApplyMainFragment.class);
        // Position 2 is the tab whose list shows the venue request just booked.
        View page = tab(host, 2);
        RecyclerView list = page.findViewById(R.id.rvMyApply);
        // A new booking starts out as 待审批.
        assertTrue(shows(row(list, "篮球联赛"), "待审批"));
        page.findViewById(R.id.approval_llyt_status).performClick();
        // Filtering to 已通过 must hide the pending request; switching back to 待审批 shows it again for
        // the click below.
        pick("已通过");
        waitFor(() -> rows(list).stream().noneMatch(r -> shows(r, "篮球联赛")));
        page.findViewById(R.id.approval_llyt_status).performClick();
        pick("待审批");
        row(list, "篮球联赛").performClick();
        VenueReservationDetailActivity detail = start(VenueReservationDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        // The detail screen shows the period with ~ between the times, where the picker used -.
        assertEquals(day(3) + " 08:00~10:00", text(d, R.id.tv_venue_reservation_datetime));
        // Resources are shown as name×count.
        assertEquals("音响×1", text(d, R.id.tv_venue_reservation_res));
        detail.findViewById(R.id.btnUndo).performClick();
        waitFor(() -> "已撤销".equals(text(d, R.id.tv_venue_reservation_status)));
        // Withdrawing stores state 0 on the record, and the withdrawn request then leaves the
        // pending list.
        assertEquals(0, last(s, "venueApplies").get("state").getAsInt());
        waitFor(() -> rows(list).stream().noneMatch(r -> shows(r, "篮球联赛")));
    }

    @Test
    public void approveOrRejectVenueRequest() {
        SchoolServer s = signIn("lisi");
        book(s, "体育馆", "篮球", 4, "08:00-10:00", "校队训练");
        // Keeps the record object from the server's array, so the state assertion below reads it
        // again after the approval.
        JsonObject passed = last(s, "venueApplies");
        book(s, "体育馆", "篮球", 4, "14:00-16:00", "社团活动");
        signIn("zhangsan");
        AppCompatActivity host = open(MyApprovalMainFragment.class);
        RecyclerView list = tab(host, 2).findViewById(R.id.rvMyApply);
        // The approver's row must name the applicant.
        assertTrue(shows(row(list, "校队训练"), "申请人：李四"));
        row(list, "校队训练").performClick();
        VenueApprovalDetailActivity pass = start(VenueApprovalDetailActivity.class);
        pass.findViewById(R.id.tvApprovalPass).performClick();
        waitFor(() -> "已通过".equals(text(pass.getWindow().getDecorView(), R.id.tv_venue_reservation_status)));
        // Once a request is decided, the pass and refuse buttons are hidden.
        assertEquals(View.GONE, pass.findViewById(R.id.layoutBtn).getVisibility());
        // Approval stores state 2 and refusal stores 3, as asserted below.
        assertEquals(2, passed.get("state").getAsInt());
        // A decided request drops out of the approver's list.
        waitFor(() -> rows(list).stream().noneMatch(r -> shows(r, "校队训练")));

        row(list, "社团活动").performClick();
        VenueApprovalDetailActivity refuse = start(VenueApprovalDetailActivity.class);
        refuse.findViewById(R.id.tvApprovalRefuse).performClick();
        waitFor(() -> "已拒绝".equals(text(refuse.getWindow().getDecorView(), R.id.tv_venue_reservation_status)));
        assertEquals(3, last(s, "venueApplies").get("state").getAsInt());
    }
}

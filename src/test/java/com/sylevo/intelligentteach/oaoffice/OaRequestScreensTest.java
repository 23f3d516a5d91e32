/*
 * Signs in, then opens request-and-approval screens directly instead of through a menu. Each
 * screen is built with OaRequestSupport.build, or a fragment is hosted inside a
 * ServiceItemActivity. The test then clicks a row and uses start to check that the click launched
 * the expected detail screen. closeScreens hands cleanup to OaRequestSupport.closeAll after each
 * test.
 */
package com.sylevo.intelligentteach.oaoffice;

import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.pick;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.rows;
import static com.sylevo.intelligentteach.oaoffice.OaRequestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.sylevo.intelligentteach.oaoffice.activity.ApprovalActivity;
import com.sylevo.intelligentteach.oaoffice.activity.ApprovalLeaveDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.ApprovalRepairDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.AskForLeaveActivity;
import com.sylevo.intelligentteach.oaoffice.activity.MyApplyActivity;
import com.sylevo.intelligentteach.oaoffice.activity.MyApplyReservationDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.ReservationActivity;
import com.sylevo.intelligentteach.oaoffice.fragment.ApprovalFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyApplyFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.RepairApplyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens of this area that no menu opens, started by their host. */
@RunWith(RobolectricTestRunner.class)
public class OaRequestScreensTest {

    /**
     * JUnit runs this after each test, pass or fail, so the cleanup in closeAll also happens when
     * an assertion stops a test early.
     */
    @After
    public void closeScreens() {
        OaRequestSupport.closeAll();
    }

    /**
     * Builds the service host for RepairApplyFragment and swaps the given fragment into its
     * service_root container, so a fragment with no tile of its own still gets a real activity
     * around it. Returns the list with the given id from the fragment's own view.
     */
    private static RecyclerView hosted(Fragment fragment, int list) {
        AppCompatActivity host = OaRequestSupport.open(RepairApplyFragment.class);
        // commitNow runs the transaction synchronously, so fragment.getView() below already
        // returns the inflated view instead of null.
        host.getSupportFragmentManager().beginTransaction().replace(com.sylevo.intelligentteach.R.id.service_root, fragment).commitNow();
        return fragment.getView().findViewById(list);
    }

    @Test
    public void screensNoMenuOpens() {
        signIn("lisi");
        ApprovalActivity approval = OaRequestSupport.build(ApprovalActivity.class, null);
        RecyclerView rows = approval.findViewById(R.id.rvApproval);
        // The approvals list must hold exactly three rows; rows measures and lays the list out
        // first, so its children exist.
        assertEquals(3, rows(rows).size());
        rows(rows).get(0).performClick();
        // start asserts that the intent recorded by the click names the leave detail screen, then
        // builds that screen from it.
        start(ApprovalLeaveDetailActivity.class);

        RecyclerView approvals = hosted(ApprovalFragment.Companion.newInstance(true), R.id.rvApproval);
        // Row index 2 here, and index 1 in the applies list below, are the rows whose clicks the
        // following start calls expect to open the repair and reservation detail screens.
        rows(approvals).get(2).performClick();
        start(ApprovalRepairDetailActivity.class);
        RecyclerView applies = hosted(new MyApplyFragment(), R.id.rvMyApply);
        rows(applies).get(1).performClick();
        start(MyApplyReservationDetailActivity.class);

        ReservationActivity reservation = OaRequestSupport.build(ReservationActivity.class, null);
        reservation.findViewById(R.id.tvReservationType).performClick();
        // pick selects the wheel entry with this label in the latest dialog and presses 確定; the
        // assertion then checks that the label was written back into the type field.
        pick("用车管理");
        assertEquals("用车管理", text(reservation.getWindow().getDecorView(), R.id.tvReservationType));

        MyApplyActivity myApply = OaRequestSupport.build(MyApplyActivity.class, null);
        assertNotNull(myApply.findViewById(R.id.vpMyApply));
        AskForLeaveActivity leave = OaRequestSupport.build(AskForLeaveActivity.class, null);
        waitFor(() -> true);
        // The uploaded-pictures list starts with one row before any picture is added.
        assertEquals(1, rows(leave.findViewById(R.id.rvLeaveUploadedPics)).size());
    }
}

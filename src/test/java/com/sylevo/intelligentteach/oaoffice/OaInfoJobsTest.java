/*
 * Robolectric tests that drive the office module's screens end to end and check three things: what
 * the screens show, the parameters the SchoolServer logged in server.received, and the JSON under
 * "oainfo" in server.store.data. Each test starts an activity through AppTestSupport, then polls
 * with waitFor until requests have gone through and views have filled. The helpers find rows,
 * nested fragments, tabs, picker dialogs and popup menus by walking the view and fragment trees.
 * Shared state includes the server set in signIn, the static DepartMemberUtils lists, and
 * Robolectric's toast, dialog and popup shadows, so toasts are reset before a check that reads the
 * latest one. Only readNewsByTypeWithSearchAndPaging removes what it adds to the store, in a
 * finally block.
 */
package com.sylevo.intelligentteach.oaoffice;

import static com.sylevo.intelligentteach.AppTestSupport.follow;
import static com.sylevo.intelligentteach.AppTestSupport.layout;
import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.start;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylevo.intelligentteach.AppTestSupport;
import com.sylevo.intelligentteach.activity.ServiceItemActivity;
import com.sylevo.intelligentteach.oaoffice.activity.EditsNewsActivity;
import com.sylevo.intelligentteach.oaoffice.activity.MainActivity;
import com.sylevo.intelligentteach.oaoffice.activity.MessageDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.NotificationActivity;
import com.sylevo.intelligentteach.oaoffice.activity.PublishMessageDetailActivity;
import com.sylevo.intelligentteach.oaoffice.activity.PublishNewsActivity;
import com.sylevo.intelligentteach.oaoffice.activity.SelectAttendeeFirstStepActivity;
import com.sylevo.intelligentteach.oaoffice.activity.SelectAttendeeSecondStepActivity;
import com.sylevo.intelligentteach.oaoffice.activity.ShowBigImageActivity;
import com.sylevo.intelligentteach.oaoffice.fragment.AnnouncementSubFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.ComplexClassScheduleFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.ComplexClassScheduleSubFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyClassScheduleFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.MyClassScheduleSubFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.NewsFragment;
import com.sylevo.intelligentteach.oaoffice.fragment.PublishManangeFragment;
import com.sylevo.intelligentteach.oaoffice.utils.DepartMemberUtils;
import com.sylevo.intelligentteach.preference.SPUtils;
import com.sylevo.intelligentteach.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.SchoolServer;

/** The office module's information jobs, from the service tab's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OaInfoJobsTest {

    /**
     * Set before each test; received logs every request in order and store holds the data the
     * tests read back or change.
     */
    SchoolServer server;

    @Before
    public void signIn() {
        // The sign-in helper returns the server whose request log and store the assertions read.
        server = AppTestSupport.signIn("zhangsan");
        // selectMember is static, so recipients chosen in one test, such as the department picked
        // in publishNoticeAndNews, would otherwise carry into the next form.
        DepartMemberUtils.selectMember.clear();
    }

    /** Closing the screens unregisters them from EventBus. */
    @After
    public void close() {
        AppTestSupport.closeStarted();
    }

    /** The service tab's tile: ServiceItemActivity hosting the named fragment. */
    FragmentActivity service(String fragment) {
        // The "item" extra names the fragment the activity hosts, such as "AnnouncementFragment";
        // get() yields the activity from the returned controller.
        return start(ServiceItemActivity.class, new Intent().putExtra("item", fragment)).get();
    }

    /**
     * Returns the item view at position, first waiting until the adapter holds more than position
     * items.
     */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A layout pass binds the view holders; without one, findViewHolderForAdapterPosition has
        // no holder to return.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's rows (the given view of each row). */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // With no adapter yet the result is empty, so waitFor loops can poll this before any data
        // arrives.
        if (list.getAdapter() != null) {
            layout(list);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Expects each row to hold a TextView with the id.
                out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Lists the view and all its descendants depth first, parent before children; dialogs, popups
     * and panels are searched through this by type, id or text.
     */
    static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Every fragment of the type under the activity, at any depth. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> List<F> fragments(FragmentActivity a, Class<F> type) {
        List<F> out = new ArrayList<>();
        // Breadth-first walk starting from the activity's top-level fragments.
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                out.add((F) f);
            }
            // Child managers are read only from added fragments.
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return out;
    }

    /**
     * Waits until a fragment of the type whose "index" argument equals index has its view, then
     * returns the first fragment with that index.
     */
    static <F extends Fragment> F tab(FragmentActivity a, Class<F> type, int index) {
        waitFor(() -> {
            for (F f : fragments(a, type)) {
                // The -1 default keeps fragments without an "index" argument from matching index
                // 0.
                if (f.getArguments() != null && f.getArguments().getInt("index", -1) == index && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (F f : fragments(a, type)) {
            if (f.getArguments().getInt("index", -1) == index) {
                return f;
            }
        }
        throw new AssertionError();
    }

    /**
     * Returns the parameters of the last logged request on the route, or null when none was sent.
     */
    JsonObject param(String path) {
        JsonObject last = null;
        // Loops over a copy of the log, since requests may still be appended while it runs.
        for (SchoolServer.Req r : new ArrayList<>(server.received)) {
            if (SchoolServer.route(r.path).equals(path)) {
                last = r.param();
            }
        }
        return last;
    }

    /**
     * Counts requests by route, for example to show that an edit sends no new file upload.
     */
    long requests(String path) {
        return server.received.stream().filter(r -> SchoolServer.route(r.path).equals(path)).count();
    }

    /**
     * The live array under "oainfo" for kind, such as "news", "notices", "messages" or "receipts";
     * adding to it changes what the server returns.
     */
    JsonArray stored(String kind) {
        return server.store.data.getAsJsonObject("oainfo").getAsJsonArray(kind);
    }

    /**
     * Returns the first stored item with the title, or null; manageAnnouncement relies on the null
     * to prove a deletion.
     */
    JsonObject stored(String kind, String title) {
        for (JsonElement e : stored(kind)) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Writes the bytes to cacheDir/picked/name, creating the folder, so a picker result can point
     * at a real file through its Uri.
     */
    static File file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** Answers the system picker the activity opened with the file. */
    static void pickFile(Activity a, File f) {
        // Takes the next started intent, checks it asks for GET_CONTENT, then hands RESULT_OK with
        // the file's Uri back to the activity.
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Taps the field, turns the first wheel of the picker it opens and taps 确定. */
    static void pick(View field, int value) {
        field.performClick();
        // A one-slot array lets the lambda store the dialog it finds, since lambdas capture only
        // effectively final locals.
        Dialog[] picker = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // If several showing dialogs hold a NumberPicker, the last one in the list wins.
                if (d.isShowing() && all(d.getWindow().getDecorView()).stream().anyMatch(v -> v instanceof NumberPicker)) {
                    picker[0] = d;
                }
            }
            return picker[0] != null;
        });
        for (View v : all(picker[0].getWindow().getDecorView())) {
            // Only the first visible wheel is turned; hidden wheels are skipped.
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
                ((NumberPicker) v).setValue(value);
                break;
            }
        }
        // Clicks every button labelled 确定 in that dialog.
        for (View v : all(picker[0].getWindow().getDecorView())) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    /**
     * Taps the detail screen's title-bar right button, which opens a popup menu, then clicks the
     * row with rowId in the newest popup window.
     */
    static void menu(Activity detail, int rowId) {
        titleRight(detail);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(rowId).performClick();
    }

    /** Taps the tab with the title. */
    static void tap(View tabs, String title) {
        // Clicks the first TextView under tabs whose text equals the title; get() throws
        // NoSuchElementException when no tab has it.
        all(tabs).stream().filter(v -> v instanceof TextView && title.contentEquals(((TextView) v).getText())).findFirst().get().performClick();
    }

    static void toast(String text) {
        // Passes at once if the latest toast already has this text, which is why tests call
        // ShadowToast.reset() before repeating a message such as 提交成功.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 1: 通知公告's 通知 tab lists what the user received, its 公告 tab the published announcements. */
    @Test
    public void readNoticesAndAnnouncements() {
        // Tab 0 of this screen is 通知 and tab 1 is 公告.
        FragmentActivity a = service("AnnouncementFragment");
        AnnouncementSubFragment notices = tab(a, AnnouncementSubFragment.class, 0);
        RecyclerView list = notices.getView().findViewById(R.id.rvNotification);
        waitFor(() -> rows(list, R.id.expandable_text).contains("秋季运动会通知"));
        ((SmartRefreshLayout) notices.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // Load-more must ask oa/msg/receive for page 2.
        waitFor(() -> param("oa/msg/receive").get("page").getAsInt() == 2);
        assertEquals(2, param("oa/msg/receive").get("type").getAsInt());
        // The list still has one row, so page 2 added nothing.
        assertEquals(1, list.getAdapter().getItemCount());

        AnnouncementSubFragment announcements = tab(a, AnnouncementSubFragment.class, 1);
        RecyclerView list2 = announcements.getView().findViewById(R.id.rvNotification);
        waitFor(() -> rows(list2, R.id.expandable_text).contains("开学典礼公告"));
        SmartRefreshLayout more = announcements.getView().findViewById(R.id.refreshLayout);
        // With the token emptied, the server refuses the 公告 tab's next page and the app shows the
        // expired-login toast.
        SPUtils.setStr("token", "");   // the next page is refused
        more.autoLoadMore();
        toast("登录已失效，请重新登录");
        // Signing in again restores a valid token before the retry.
        AppTestSupport.signIn("zhangsan");
        // Counts the notice-list requests so far, so the retry can be shown to add one more.
        int asked = (int) server.received.stream().filter(r -> SchoolServer.route(r.path).equals("oa/notice/list")).count();
        assertTrue(more.autoLoadMore());   // the failure ended the load-more
        waitForRequests("oa/notice/list", asked + 1);
        assertEquals(2, param("oa/notice/list").get("page").getAsInt());   // the refused page is asked again

        // list is still the 通知 tab's RecyclerView, so this opens the first received notice.
        row(list, 0).performClick();
        MessageDetailActivity detail = follow(MessageDetailActivity.class).get();
        assertEquals("秋季运动会通知", ((TextView) detail.findViewById(R.id.tvNewsTitle)).getText().toString());
        assertEquals("发布人：李四", ((TextView) detail.findViewById(R.id.tvNewsPublisher)).getText().toString());
        // The first detail picture starts ShowBigImageActivity, whose "images" list must begin
        // with the stored picture path.
        row(detail.findViewById(R.id.rvNewsDetailImgs), 0).performClick();
        Intent big = nextStarted();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(((List<?>) big.getSerializableExtra("images")).get(0).toString().endsWith("upload/oa/seed-sports.png"));
        ViewGroup annexes = detail.findViewById(R.id.llytNewsAnnex);
        // The annex downloads into the disk cache dir under its own name; deleting it first means
        // a nonzero length proves a new download.
        File got = new File(FileUtils.getDiskCacheDir(detail), "运动会安排.txt");
        got.delete();
        annexes.getChildAt(0).performClick();
        waitFor(() -> got.length() > 0);
        // After the download, the attempt to open the file ends in this toast in the test
        // environment.
        toast("无可用打开方式！");
    }

    /** Job 2: one tab per news type; search and load-more reach the server's next page. */
    @Test
    public void readNewsByTypeWithSearchAndPaging() {
        // Adds eleven copies of the seed item, ids 101 to 111 and titles 教研记录1 to 教研记录11; deepCopy
        // leaves the seed entry itself unchanged.
        for (int i = 1; i <= 11; i++) {
            JsonObject n = stored("news", "语文组公开课").deepCopy();
            n.addProperty("id", 100 + i);
            n.addProperty("title", "教研记录" + i);
            stored("news").add(n);
        }
        try {
            FragmentActivity a = service("NewsMainFragment");
            // Both NewsFragment tabs must exist before one is tapped.
            waitFor(() -> fragments(a, NewsFragment.class).size() == 2);
            tap(a.findViewById(R.id.newsTabLayout), "教研动态");
            // The tapped 教研动态 tab's fragment is the one whose "type" argument is "2".
            NewsFragment news = fragments(a, NewsFragment.class).stream()
                    .filter(f -> "2".equals(f.getArguments().getString("type"))).findFirst().get();
            RecyclerView list = news.getView().findViewById(R.id.rvNews);
            // The first page shows 10 rows; load-more brings the remaining 2 of the 12 type-2
            // items (11 copies plus the seed), giving 12.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            ((SmartRefreshLayout) news.getView().findViewById(R.id.refreshLayout_news)).autoLoadMore();
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            // A news item of another type never shows in this tab.
            assertFalse(rows(list, R.id.tv_news_title).contains("我校获评文明校园"));

            EditText search = news.getView().findViewById(R.id.tv_news_search);
            // typed text, then a pull to refresh (the IME action needs a window focus Robolectric does not keep)
            search.setText("公开课");
            ((SmartRefreshLayout) news.getView().findViewById(R.id.refreshLayout_news)).autoRefresh();
            // 公开课 matches only the seed title, since the copies were renamed 教研记录n, so one row
            // remains.
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("语文组公开课", rows(list, R.id.tv_news_title).get(0));
            row(list, 0).performClick();
            MessageDetailActivity detail = follow(MessageDetailActivity.class).get();
            assertEquals("语文组公开课", ((TextView) detail.findViewById(R.id.tvNewsTitle)).getText().toString());
        } finally {
            // Removes every news item with an id above 100, which covers the copies 101 to 111,
            // even when an assertion failed.
            for (java.util.Iterator<JsonElement> it = stored("news").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("id").getAsInt() > 100) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The content view of the newest popup window the app has shown.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Decoded once; these are the bytes written as the picked picture's file.
     */
    static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);

    /** Job 3: the + menu's forms store a notice (recipients, a picture, a file) and a news item (category). */
    @Test
    public void publishNoticeAndNews() throws Exception {
        FragmentActivity a = service("PublishInformationFragment");
        // publish_image opens the + popup; its rows pick which form to open.
        a.findViewById(R.id.publish_image).performClick();
        popup().findViewById(R.id.add_notice_tv).performClick();
        PublishNewsActivity form = follow(PublishNewsActivity.class).get();
        ((EditText) form.findViewById(R.id.etNoticeTitle)).setText("家长会通知");
        ((EditText) form.findViewById(R.id.etContentDescribe)).setText("周五下午家长会");

        form.findViewById(R.id.publish_member_rel).performClick();
        // The form asks for the first recipient step for a result; the test starts that activity
        // itself from the recorded intent.
        Intent toFirst = nextStarted();
        SelectAttendeeFirstStepActivity first = start(SelectAttendeeFirstStepActivity.class, toFirst).get();
        // The static department list must be loaded before a row can be tapped.
        waitFor(() -> !DepartMemberUtils.generalDepartlist.isEmpty());
        row(first.findViewById(R.id.rvSelectAttendeeFirst), 0).performClick();
        Intent toSecond = nextStarted();
        SelectAttendeeSecondStepActivity second = start(SelectAttendeeSecondStepActivity.class, toSecond).get();
        RecyclerView departs = second.findViewById(R.id.rvSelectAttendeeSecond);
        // The second step lists the departments in server order.
        assertEquals(java.util.Arrays.asList("校长室", "教务处", "后勤处"), rows(departs, R.id.item_select_attendee_second_name));
        // Tapping the icon of the second department, 教务处, selects its members; the sure button
        // then ends with result code 2.
        row(departs, 1).findViewById(R.id.item_select_attendee_second_icon).performClick();
        second.findViewById(R.id.member_sure_btn).performClick();
        assertEquals(2, shadowOf(second).getResultCode());
        // Code 2 is passed back through both steps in reverse order, and the form then shows the
        // selection, names joined by commas.
        shadowOf(first).receiveResult(toSecond, 2, null);
        shadowOf(form).receiveResult(toFirst, 2, null);
        assertEquals("李四,张三", text(form, R.id.tvNoticeMember));

        // Row 0 of the picture grid opens the picker.
        row(form.findViewById(R.id.rvNoticeUploadPic), 0).performClick();
        pickFile(form, file("photo.png", PNG));
        form.findViewById(R.id.ivAddAnnex).performClick();
        pickFile(form, file("议程.txt", "议程".getBytes("UTF-8")));
        form.findViewById(R.id.btnPublishSubmit).performClick();
        toast("提交成功");
        JsonObject sent = param("oa/msg/add");
        // userIds keep the same order as the names shown in the recipient field.
        assertEquals("[1002,1001]", sent.get("userIds").toString());
        assertEquals("1", sent.get("state").getAsString());
        assertEquals(1, sent.getAsJsonArray("imageIds").size());
        assertEquals(1, sent.getAsJsonArray("fileIds").size());
        int id = stored("messages", "家长会通知").get("id").getAsInt();
        // The new message's id links to a receipt for user 1002 with read set to false.
        assertTrue(stored("receipts").toString().contains("{\"msgId\":" + id + ",\"userId\":1002,\"read\":false}"));
        RecyclerView sentList = tab(a, PublishManangeFragment.class, 0).getView().findViewById(R.id.rvNotification);
        waitFor(() -> rows(sentList, R.id.expandable_text).contains("家长会通知"));

        // Cleared so the next 提交成功 must come from the news submit, not the notice.
        ShadowToast.reset();
        a.findViewById(R.id.publish_image).performClick();
        popup().findViewById(R.id.add_news_tv).performClick();
        PublishNewsActivity newsForm = follow(PublishNewsActivity.class).get();
        ((EditText) newsForm.findViewById(R.id.etNoticeTitle)).setText("科技节开幕");
        ((EditText) newsForm.findViewById(R.id.etContentDescribe)).setText("科技节今日开幕");
        // Wheel index 1 is the category shown as 教研动态 and stored as type 2, as the next assertions
        // check.
        pick(newsForm.findViewById(R.id.tvNoticeType), 1);
        assertEquals("教研动态", text(newsForm, R.id.tvNoticeType));
        newsForm.findViewById(R.id.btnPublishSubmit).performClick();
        toast("提交成功");
        assertEquals(2, stored("news", "科技节开幕").get("type").getAsInt());
        tap(a.findViewById(R.id.publish_newsTabLayout), "新闻");
        // Tab index 2 of the manage screen lists published news.
        RecyclerView newsList = tab(a, PublishManangeFragment.class, 2).getView().findViewById(R.id.rvNotification);
        waitFor(() -> rows(newsList, R.id.expandable_text).contains("科技节开幕"));
    }

    /** Opens the managed item with the title from the tab's list. */
    PublishMessageDetailActivity open(RecyclerView list, String title) {
        // Waits for the title, then clicks its row by index so the tap lands on the item with that
        // title.
        waitFor(() -> rows(list, R.id.expandable_text).contains(title));
        row(list, rows(list, R.id.expandable_text).indexOf(title)).performClick();
        return follow(PublishMessageDetailActivity.class).get();
    }

    /**
     * Resets toasts, opens the item, taps a menu row, waits for the done toast, then checks the
     * stored state; for example publish gives 1, pin 2, unpin 1 and withdraw 0.
     */
    void act(RecyclerView list, String title, int menuRow, String done, int state) {
        ShadowToast.reset();
        menu(open(list, title), menuRow);
        toast(done);
        assertEquals(state, stored("notices", title).get("state").getAsInt());
    }

    /** Job 4: an announcement is published, pinned, unpinned, withdrawn, edited (its file kept) and deleted. */
    @Test
    public void manageAnnouncement() throws Exception {
        FragmentActivity a = service("PublishInformationFragment");
        a.findViewById(R.id.publish_image).performClick();
        popup().findViewById(R.id.add_annexe_tv).performClick();
        PublishNewsActivity form = follow(PublishNewsActivity.class).get();
        ((EditText) form.findViewById(R.id.etNoticeTitle)).setText("运动会报名公告");
        form.findViewById(R.id.ivAddAnnex).performClick();
        pickFile(form, file("报名表.txt", "报名".getBytes("UTF-8")));
        form.findViewById(R.id.btnPublishSubmit).performClick();
        toast("提交成功");
        // Kept so the edit can be shown to carry the same file ids.
        String fileIds = stored("notices", "运动会报名公告").get("fileIds").toString();
        // A new announcement is stored with state 0 until it is published from the manage list.
        assertEquals(0, stored("notices", "运动会报名公告").get("state").getAsInt());

        RecyclerView list = tab(a, PublishManangeFragment.class, 1).getView().findViewById(R.id.rvNotification);
        act(list, "运动会报名公告", R.id.lin_publish_info, "发布成功", 1);
        act(list, "运动会报名公告", R.id.lin_publish_top, "置顶成功", 2);
        act(list, "运动会报名公告", R.id.lin_publish_canceltop, "取消置顶", 1);
        act(list, "运动会报名公告", R.id.lin_publish_cancel, "取消发布", 0);

        // Counts uploads before the edit; the count must not change, because the kept file is not
        // sent again.
        long uploads = requests("file/uploadFile");
        menu(open(list, "运动会报名公告"), R.id.lin_publish_edit);
        EditsNewsActivity edit = follow(EditsNewsActivity.class).get();
        assertEquals("运动会报名公告", text(edit, R.id.etNoticeTitle));
        ((EditText) edit.findViewById(R.id.etNoticeTitle)).setText("运动会报名公告（更新）");
        ShadowToast.reset();
        edit.findViewById(R.id.btnPublishSubmit).performClick();
        toast("提交成功");
        assertEquals(uploads, requests("file/uploadFile"));
        assertEquals(fileIds, stored("notices", "运动会报名公告（更新）").get("fileIds").toString());

        menu(open(list, "运动会报名公告（更新）"), R.id.lin_publish_delete);
        // Deleting asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        toast("删除成功");
        // The row must leave the list as well as the store.
        waitFor(() -> !rows(list, R.id.expandable_text).contains("运动会报名公告（更新）"));
        assertEquals(null, stored("notices", "运动会报名公告（更新）"));
    }

    /** Job 5: the current week's grid holds the teacher's courses; a course opens its details. */
    @Test
    public void ownTimetable() {
        FragmentActivity a = service("ClassScheduleFragment");
        // The sub-fragment whose "position" argument is 1 holds the grid checked here.
        MyClassScheduleSubFragment week = tab2(a);
        View panel = week.getView().findViewById(R.id.scrollablePanel);
        waitFor(() -> {
            // Measuring and laying out at a fixed size on every poll creates and binds the grid's
            // cells; without a layout pass no cell views exist.
            panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            panel.layout(0, 0, 1080, 5000);
            return all(panel).stream().anyMatch(v -> v.getId() == R.id.item_course_table_subject && "语文".contentEquals(((TextView) v).getText()));
        });
        List<String> classes = new ArrayList<>();
        View cell = null;
        for (View v : all(panel)) {
            // Keeps cells whose subject is 语文, recording each one's class and keeping the first
            // cell for the tap.
            if (v.getId() == R.id.item_course_table_course_root && "语文".contentEquals(((TextView) v.findViewById(R.id.item_course_table_subject)).getText())) {
                classes.add(((TextView) v.findViewById(R.id.item_course_table_eclass)).getText().toString());
                cell = cell == null ? v : cell;
            }
        }
        // Two 语文 cells, one per class, in grid order.
        assertEquals(java.util.Arrays.asList("一年级(1)班", "一年级(2)班"), classes);
        cell.performClick();
        // The course details show in a popup window, not a dialog.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View dialog = popup();
        assertEquals("周一", ((TextView) dialog.findViewById(R.id.dialog_my_class_schedule_tv_week)).getText().toString());
        assertEquals("第1节", ((TextView) dialog.findViewById(R.id.dialog_my_class_schedule_tv_section)).getText().toString());
        assertEquals("一年级(1)班", ((TextView) dialog.findViewById(R.id.dialog_my_class_schedule_tv_clazz)).getText().toString());
    }

    static MyClassScheduleSubFragment tab2(FragmentActivity a) {
        // getInt returns 0 when "position" is absent, so only fragments given position 1 match.
        waitFor(() -> fragments(a, MyClassScheduleSubFragment.class).stream().anyMatch(f -> f.getArguments().getInt("position") == 1));
        return fragments(a, MyClassScheduleSubFragment.class).stream().filter(f -> f.getArguments().getInt("position") == 1).findFirst().get();
    }

    /** Job 6: 校历 shows the calendar picture the server holds. */
    @Test
    public void schoolCalendar() {
        // Counts file/listFile requests first, so the wait below needs this screen's own request.
        long before = server.received.stream().filter(r -> SchoolServer.route(r.path).equals("file/listFile")).count();
        FragmentActivity a = service("SchCalenderFragment");
        waitForRequests("file/listFile", (int) before + 1);
        // The calendar is asked for by the id list ["9003"], sent as strings.
        assertEquals("{\"ids\":[\"9003\"]}", param("file/listFile").toString());
        SimpleDraweeView picture = a.findViewById(R.id.sdvSchoolCalender);
        // Checks that the controller's string form names the stored picture path.
        waitFor(() -> String.valueOf(picture.getController()).contains("upload/oa/seed-calendar.png"));
    }

    /** Job 7: the module's own launcher opens 通知公告, which lists the published announcements. */
    @Test
    public void officeLauncherNotifications() {
        MainActivity main = start(MainActivity.class, new Intent()).get();
        // The first tool row is 通知公告.
        row(main.findViewById(R.id.rvOfficeTools), 0).performClick();
        NotificationActivity n = follow(NotificationActivity.class).get();
        RecyclerView list = n.findViewById(R.id.rvNotification);
        waitFor(() -> rows(list, R.id.item_sys_msg_tv_content).contains("开学典礼公告"));
    }

    /**
     * Job 7: tapping the timetable's title shows the whole-school timetable, with every teacher's courses of the
     * week; a course opens its slot's details, the week buttons page it, and the title goes back.
     */
    @Test
    public void wholeSchoolTimetable() {
        FragmentActivity a = service("ClassScheduleFragment");
        tab2(a);
        // Tapping the title switches from the teacher's own timetable to the whole-school one.
        a.findViewById(R.id.tvTitle).performClick();
        waitFor(() -> fragments(a, ComplexClassScheduleSubFragment.class).stream().anyMatch(f -> f.getArguments().getInt("position") == 1 && f.getView() != null));
        ComplexClassScheduleFragment complex = fragments(a, ComplexClassScheduleFragment.class).get(0);
        assertTrue(complex.isVisible());
        assertFalse(fragments(a, MyClassScheduleFragment.class).get(0).isVisible());
        View panel = fragments(a, ComplexClassScheduleSubFragment.class).stream()
                .filter(f -> f.getArguments().getInt("position") == 1).findFirst().get().getView().findViewById(R.id.scrollablePanel);
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            // The 5000-pixel width lets every column lay out, so all four courses get bound cells.
            panel.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            panel.layout(0, 0, 5000, 5000);
            shown.clear();
            for (View v : all(panel)) {
                if (v.getId() == R.id.item_complex_course_table_subject) {
                    // The subject's parent cell also holds the class and teacher texts.
                    View cell = (View) v.getParent();
                    shown.add(((TextView) cell.findViewById(R.id.item_complex_course_table_eclass)).getText() + " " + ((TextView) v).getText()
                            + " " + ((TextView) cell.findViewById(R.id.item_complex_course_table_name)).getText());
                }
            }
            // Polls until exactly four courses are shown.
            return shown.size() == 4;
        });
        assertEquals(java.util.Arrays.asList("一年级一年级(1)班 语文 张三", "一年级一年级(2)班 语文 张三", "一年级一年级(1)班 数学 李四",
                "二年级二年级(1)班 英语 李四"), shown);

        View course = all(panel).stream().filter(v -> v.getId() == R.id.item_complex_course_table_subject && "数学".contentEquals(((TextView) v).getText()))
                .findFirst().get();
        // Climbs from the subject text to the clickable cell root.
        while (course.getId() != R.id.item_complex_course_table_course_root) {
            course = (View) course.getParent();
        }
        course.performClick();
        View dialog = popup();
        assertEquals("周一", text(dialog, R.id.dialog_complex_class_schedule_tv_week));
        String monday = all(panel).stream().filter(v -> v.getId() == R.id.item_complex_course_table_date).findFirst()
                .map(v -> ((TextView) v).getText().toString()).get();
        // The popup's month and day plus 日 must match the first date header, the Monday column.
        assertEquals(monday, text(dialog, R.id.dialog_complex_class_schedule_tv_month) + text(dialog, R.id.dialog_complex_class_schedule_tv_day) + "日");

        a.findViewById(R.id.rbtnNextWeek).performClick();
        // Next week moves the pager from item 1 to item 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) complex.getView().findViewById(R.id.vpCourseTable)).getCurrentItem());
        a.findViewById(R.id.tvTitle).performClick();
        // Tapping the title again hides the whole-school view and shows the teacher's own again.
        waitFor(() -> !complex.isVisible() && fragments(a, MyClassScheduleFragment.class).get(0).isVisible());
    }

    // ---- the publishing form's refusals, as the + menu opens it (flag 100 news, 200 notice, 300 announcement)

    PublishNewsActivity form(int flag) {
        // Starts the form directly with the flag the + menu would pass.
        return start(PublishNewsActivity.class, new Intent().putExtra("flag", flag)).get();
    }

    void refused(PublishNewsActivity form, String toast) {
        // The log size before submitting; it must not grow.
        long sent = server.received.size();
        form.findViewById(R.id.btnPublishSubmit).performClick();
        // The refusal toast is checked right after the click.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Runs one pass of the wait helper before the count check, so a request sent in the
        // background would be counted.
        waitFor(() -> true);
        assertEquals(sent, server.received.size());
    }

    /** No title, a news item without category, a notice without recipients: refused before anything is sent. */
    @Test
    public void requiredFields() {
        refused(form(300), "请输入标题");
        PublishNewsActivity news = form(100);
        ((EditText) news.findViewById(R.id.etNoticeTitle)).setText("  ");
        refused(news, "请输入标题");
        ((EditText) news.findViewById(R.id.etNoticeTitle)).setText("科技节");
        // A titled news item without a category is refused next.
        refused(news, "请选择分类");
        PublishNewsActivity notice = form(200);
        ((EditText) notice.findViewById(R.id.etNoticeTitle)).setText("家长会");
        // A titled notice without recipients is refused.
        refused(notice, "请选择接收人");
    }

    /** Content stops at 1000 characters, with the warning and the counter; emoji are refused in title and content. */
    @Test
    public void contentLimitAndEmoji() {
        PublishNewsActivity form = form(300);
        EditText content = form.findViewById(R.id.etContentDescribe);
        StringBuilder text = new StringBuilder();
        // 1001 characters, one more than allowed; the field keeps 1000, shows the warning, and the
        // counter reads 剩余0字符.
        for (int i = 0; i < 1001; i++) {
            text.append('字');
        }
        content.setText(text);
        assertEquals(1000, content.length());
        assertEquals("内容不可超过1000字符", ShadowToast.getTextOfLatestToast());
        assertEquals("剩余0字符", text(form, R.id.tv_repair_fault_word_count));

        ShadowToast.reset();
        EditText title = form.findViewById(R.id.etNoticeTitle);
        // An emoji written as a surrogate pair empties the whole title, not just the emoji.
        title.setText("运动会\uD83D\uDE00");
        assertEquals("", title.getText().toString());
        assertEquals("不支持表情符号", ShadowToast.getTextOfLatestToast());
        // A single-char symbol such as ☀ also empties the content.
        content.setText("晴天☀");
        assertEquals("", content.getText().toString());
    }
}

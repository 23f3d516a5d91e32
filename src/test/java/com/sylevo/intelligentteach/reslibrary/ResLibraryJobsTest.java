/*
 * Each test signs in as one account in signIn, builds resource-library screens directly with
 * Robolectric, and drives them by tapping rows, tab buttons and popup menu items. It then checks
 * the server's reslibrary JSON store or the requests the server received. Folder screens are
 * reached through UIManager's current fragment, so list, pubList and tab act on whichever folder
 * the UI manager is showing. Rows exist only after a list is measured and laid out, so lookups
 * force a layout, and waitRow repeats that until the row appears. Store reads go through items,
 * which retries on ConcurrentModificationException while the server thread writes.
 */
package com.sylevo.intelligentteach.reslibrary;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static com.sylevo.intelligentteach.AppTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.AppTestSupport;
import com.sylevo.intelligentteach.reslibrary.activity.FileListActivity;
import com.sylevo.intelligentteach.reslibrary.activity.MyCollectionActivity;
import com.sylevo.intelligentteach.reslibrary.activity.MyRecycleActivity;
import com.sylevo.intelligentteach.reslibrary.activity.MyShareActivity;
import com.sylevo.intelligentteach.reslibrary.activity.NetworkRepositoryActivity;
import com.sylevo.intelligentteach.reslibrary.activity.PasteOrMoveActivity;
import com.sylevo.intelligentteach.reslibrary.activity.PubLibSearchActivity;
import com.sylevo.intelligentteach.reslibrary.activity.PubRepositoryActivity;
import com.sylevo.intelligentteach.reslibrary.activity.ResDetailsActivity;
import com.sylevo.intelligentteach.reslibrary.activity.ShareSelectPeopleActivity;
import com.sylevo.intelligentteach.reslibrary.utils.UIManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import stubserver.SchoolServer;

/** The resource library's jobs, from its entry screens against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class ResLibraryJobsTest {

    /**
     * Replaced before each test by signIn; the tests read server.store and server.received from
     * it.
     */
    private SchoolServer server;

    @Before
    public void signIn() {
        // Every test here runs as this one account; later assertions expect it as the request's
        // userName and as the share owner.
        server = AppTestSupport.signIn("zhangsan");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is on screen when
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list of the folder being shown, laid out so its rows exist. */
    private static RecyclerView list(int id) {
        // Returns null when the fragment has no view or no list with this id. Tests use a null
        // list to detect a folder shown as empty, where a no-data view replaces the list.
        View view = UIManager.getInstance().getCurrentFragment().getView();
        RecyclerView rv = view == null ? null : view.findViewById(id);
        if (rv != null) {
            // An exact 1080 by 4000 pixel layout makes RecyclerView create rows for that height.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
        }
        return rv;
    }

    private static RecyclerView pubList() {
        return list(R.id.reslibrary_pub_fragment_refreshview);
    }

    /** The row showing the name, or null. */
    private static View row(RecyclerView rv, String name) {
        // A null list yields null, so waitRow keeps waiting while the list is absent.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // Row layouts differ between screens, so each known name id is tried. equals requires
            // the whole name, unlike the substring match used by the office tests.
            for (int id : new int[]{R.id.reslibrary_pub_item_tv_filename, R.id.reslibrary_filelist_item_tv_filename,
                    R.id.reslibrary_myshared_item_tv_filename, R.id.reslibrary_shareselectpeople_name}) {
                TextView t = child.findViewById(id);
                if (t != null && name.equals(t.getText().toString())) {
                    return child;
                }
            }
        }
        return null;
    }

    private static View waitRow(final int listId, final String name) {
        // The row is looked up again after the wait, because the wait condition only reports true
        // or false.
        waitFor(() -> row(list(listId), name) != null);
        return row(list(listId), name);
    }

    private static void check(View row) {
        // Library rows and file-list rows use different checkbox ids; if the library id is absent,
        // the file-list one is used.
        View box = row.findViewById(R.id.reslibrary_pub_item_tv_fileselected);
        (box != null ? box : row.findViewById(R.id.reslibrary_filelist_item_tv_fileselected)).performClick();
    }

    /** Taps the tab button (0 new folder, 1 share, 2 search, 3 more) of the folder being shown. */
    private static void tab(int index) {
        LinearLayout tab = UIManager.getInstance().getCurrentFragment().getView().findViewById(R.id.reslibrary_pub_fragment_tab);
        // Children are taken by position, so the index order in the doc comment must match the tab
        // bar's layout.
        tab.getChildAt(index).performClick();
    }

    private static void menu(int itemId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicks by item id in the newest popup. On some screens an id's item has a different
        // label, as the notes at those call sites say.
        popup.getContentView().findViewById(itemId).performClick();
    }

    /** A copy of the stand-in's list, read again while its thread is writing to it. */
    private List<JsonObject> items(String list) {
        // Retries until one full pass over the array completes without the server thread changing
        // it. The JsonObjects themselves are shared with the store, not copied.
        while (true) {
            try {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : server.store.data.getAsJsonObject("reslibrary").getAsJsonArray(list)) {
                    out.add(e.getAsJsonObject());
                }
                return out;
            } catch (ConcurrentModificationException e) {
                // Yields so the writing thread can finish before the next attempt.
                Thread.yield();
            }
        }
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonObject o : items(list)) {
            // Compares as strings, so numeric ids are matched by their text, for example
            // find("files", "id", "7").
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static int drawableOf(View row) {
        ImageView icon = row.findViewById(R.id.reslibrary_filelist_item_iv_fileimg);
        // Returns the resource id the icon's drawable was created from, so the icon choice can be
        // compared with R.drawable constants.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void entryScreenOpensPublicNetworkAndMyLibraries() {
        Activity main = start(MainActivity.class, null);
        com.sylevo.intelligentteach.reslibrary.widget.MyTabLayout tabs = main.findViewById(R.id.reslibrary_main_activity_tab);
        // Pages 0 and 1 list folders in place, while page 2 holds buttons that start other
        // screens.
        assertEquals(3, tabs.getTabCount());
        // the first two pages open folders in place; back returns to the parent folder
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "数学课件").performClick();
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "分数练习.pptx");
        // Back inside a subfolder returns to the parent folder and must not finish the activity.
        main.onBackPressed();
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "语文教案");
        assertFalse(main.isFinishing());
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.reslibrary_main_activity_viewpager);
        pager.setCurrentItem(1);
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "我的备课").performClick();
        // An empty disk folder shows no list, and the request that opened it must have been sent
        // to the zyk/expandFolder.htm route.
        waitFor(() -> pubList() == null && "zyk/expandFolder.htm".equals(lastRouteOf("expandFolder.htm")));   // an empty folder of the disk
        pager.setCurrentItem(2);
        waitFor(() -> main.findViewById(R.id.reslibrary_main_fragment_publib) != null);
        main.findViewById(R.id.reslibrary_main_fragment_publib).performClick();
        // The page's buttons only start activities; the recorded intents are checked, and only the
        // "my" screen is actually built.
        assertEquals(PubRepositoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.reslibrary_main_fragment_myres).performClick();
        Activity my = start(com.sylevo.intelligentteach.reslibrary.activity.MyActivity.class, nextStarted());
        my.findViewById(R.id.reslibrary_my_activity_pubrecycle).performClick();
        // The recycle entry on that screen passes a "pub" extra, the same extra the recycle test
        // uses to open the library's bin.
        assertTrue(nextStarted().hasExtra("pub"));
    }

    @Test
    public void browsesPublicLibraryAndDisk() {
        start(PubRepositoryActivity.class, null);
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "语文教案");
        // The icon is chosen by file type: video, picture, a document icon for xlsx and pptx, and
        // a fallback for unknown extensions such as .xyz.
        assertEquals(R.drawable.repository_video_ico, drawableOf(row(pubList(), "课堂实录.mp4")));
        assertEquals(R.drawable.repository_picture_ico, drawableOf(row(pubList(), "板书设计.png")));
        assertEquals(R.drawable.repository_manuscripts_ico, drawableOf(row(pubList(), "教学计划.xlsx")));
        assertEquals(R.drawable.repository_unknown_ico, drawableOf(row(pubList(), "说明.xyz")));

        row(pubList(), "数学课件").performClick();
        View file = waitRow(R.id.reslibrary_pub_fragment_refreshview, "分数练习.pptx");
        // Opening a folder replaces the list, so root files no longer appear.
        assertNull(row(pubList(), "课堂实录.mp4"));
        assertEquals(R.drawable.repository_manuscripts_ico, drawableOf(file));

        // UIManager.back returns to the parent folder, as the back key does on the entry screen.
        UIManager.getInstance().back();
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "空文件夹").performClick();
        waitFor(() -> pubList() == null);   // the no-data view stands in for the empty list

        start(NetworkRepositoryActivity.class, null);
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "个人总结.docx");
        assertNotNull(row(pubList(), "我的备课"));
        // The newest request received must be the disk's root-folder request, sent with the
        // signed-in account's user name.
        SchoolServer.Req req = server.received.get(server.received.size() - 1);
        assertEquals("zyk/rootFolder.htm", SchoolServer.route(req.path));
        assertEquals("zhangsan", req.fields.get("userName"));
    }

    @Test
    public void pullingUpReloadsTheShownFolder() {
        start(PubRepositoryActivity.class, null);
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "语文教案");
        JsonObject added = new JsonObject();
        added.addProperty("id", 99);
        added.addProperty("folderId", 1);
        added.addProperty("name", "新增讲义.docx");
        added.addProperty("type", 1);
        // Adds a file straight into the server's folder 1 while the list is already shown, so only
        // a reload can reveal it.
        server.store.data.getAsJsonObject("reslibrary").getAsJsonArray("files").add(added);
        View layout = UIManager.getInstance().getCurrentFragment().getView().findViewById(R.id.reslibrary_pub_fragment_refreshlayout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1800);
        // The finger moves from y=1500 up to y=200 in 20 ms steps, which is a pull-up. The first
        // event is ACTION_DOWN, the last is ACTION_UP, and the ones between are ACTION_MOVE.
        int[] ys = {1500, 1400, 1000, 600, 200, 200};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 500, ys[i], 0));
        }
        // Right after the gesture, the layout must be in its loading state.
        assertTrue(((com.sylevo.intelligentteach.reslibrary.widget.RefreshLayout) layout).isLoading());
        View row = waitRow(R.id.reslibrary_pub_fragment_refreshview, "新增讲义.docx");
        // Reloading must not duplicate the added file in folder 1, and the list must still show
        // the existing root entries.
        assertEquals(1, countIn("新增讲义.docx", 1));
        assertNotNull(row(pubList(), "语文教案"));
    }

    @Test
    public void createsFolderInShownFolderAndRefusesEmptyName() {
        start(PubRepositoryActivity.class, null);
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "语文教案").performClick();
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "古诗两首.docx");
        // The folder count before creating is kept for the refusal check at the end.
        int before = server.store.data.getAsJsonObject("reslibrary").getAsJsonArray("folders").size();

        tab(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.self_creatfile_dialog_et)).setText("第一单元");
        // The confirm button is found by its "confirm" tag within the dialog's content view.
        dialog.findViewById(android.R.id.content).findViewWithTag("confirm").performClick();
        waitFor(() -> find("folders", "name", "第一单元") != null);
        // The new folder's pid must be 2, the id of the folder being shown, not the root.
        assertEquals(2, find("folders", "name", "第一单元").get("pid").getAsInt());

        waitRow(R.id.reslibrary_pub_fragment_refreshview, "第一单元");

        tab(0);
        dialog = ShadowDialog.getLatestDialog();
        // The second dialog is confirmed with the name field left empty.
        dialog.findViewById(android.R.id.content).findViewWithTag("confirm").performClick();
        AppTestSupport.toast("操作失败");
        // The empty-name attempt shows 操作失败 and adds nothing, so only the first new folder counts.
        assertEquals(before + 1, server.store.data.getAsJsonObject("reslibrary").getAsJsonArray("folders").size());
    }

    @Test
    public void copiesIntoSubFolderOfLibraryAndMovesWithinDisk() {
        start(PubRepositoryActivity.class, null);
        check(waitRow(R.id.reslibrary_pub_fragment_refreshview, "板书设计.png"));
        tab(3);
        menu(R.id.self_share_popupwindow_copy);
        Intent intent = nextStarted();
        // The copy intent carries the checked file ids as a string, here the single id "4".
        assertEquals("4", intent.getStringExtra("fileIds"));
        start(PasteOrMoveActivity.class, intent);
        waitRow(R.id.reslibrary_pastemove_fragment_refreshview, "数学课件").performClick();
        waitRow(R.id.reslibrary_pastemove_fragment_refreshview, "分数练习.pptx");
        RadioGroup rg = UIManager.getInstance().getCurrentFragment().getView().findViewById(R.id.reslibrary_pastemove_fragment_rg);
        // Radio child 1 confirms into the folder being shown. The copy then appears in folder 3
        // while the original stays in folder 1.
        rg.getChildAt(1).performClick();
        waitFor(() -> countIn("板书设计.png", 3) == 1);
        assertEquals(1, countIn("板书设计.png", 1));

        start(NetworkRepositoryActivity.class, null);
        check(waitRow(R.id.reslibrary_pub_fragment_refreshview, "个人总结.docx"));
        tab(3);
        menu(R.id.self_share_popupwindow_move);
        start(PasteOrMoveActivity.class, nextStarted());
        waitRow(R.id.reslibrary_pastemove_fragment_refreshview, "我的备课").performClick();
        // The destination disk folder is empty, so its list is absent while the radio buttons
        // remain.
        waitFor(() -> list(R.id.reslibrary_pastemove_fragment_refreshview) == null);  // an empty folder of the disk
        rg = UIManager.getInstance().getCurrentFragment().getView().findViewById(R.id.reslibrary_pastemove_fragment_rg);
        rg.getChildAt(1).performClick();
        // A move changes the file's folderId rather than creating a second record.
        waitFor(() -> find("files", "id", "7").get("folderId").getAsInt() == 6);
        assertEquals("zyk/expandFolder.htm", lastRouteOf("expandFolder.htm"));
    }

    /**
     * Counts store files whose name and folderId both match; returns 0 when none do.
     */
    private int countIn(String name, int folderId) {
        int n = 0;
        for (JsonObject f : items("files")) {
            n += f.get("name").getAsString().equals(name) && f.get("folderId").getAsInt() == folderId ? 1 : 0;
        }
        return n;
    }

    private String lastRouteOf(String suffix) {
        // Keeps the route of the last matching request, or null if none matched.
        String last = null;
        for (SchoolServer.Req r : server.received) {
            if (r.path.endsWith(suffix)) {
                last = SchoolServer.route(r.path);
            }
        }
        return last;
    }

    @Test
    public void recyclesRestoresDeletesAndClears() {
        start(PubRepositoryActivity.class, null);
        check(waitRow(R.id.reslibrary_pub_fragment_refreshview, "说明.xyz"));
        tab(3);
        menu(R.id.self_share_popupwindow_recycler);
        // Recycling marks the file with a recycled key instead of removing the record.
        waitFor(() -> find("files", "id", "6").has("recycled"));

        Activity bin = start(MyRecycleActivity.class, new Intent().putExtra("pub", "pub"));
        RecyclerView rv = bin.findViewById(R.id.reslibrary_myrecycle_activity_recyclerview);
        waitFor(() -> {
            // measure(0, 0) uses UNSPECIFIED specs, because a MeasureSpec of 0 is UNSPECIFIED mode
            // with size 0. The layout call then fixes the 1080 by 4000 bounds that rows are
            // created in.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            return row(rv, "说明.xyz") != null;
        });
        row(rv, "说明.xyz").findViewById(R.id.reslibrary_myshared_item_tv_fileselected).performClick();
        menu(R.id.self_share_popupwindow_move);   // the second item: 还原
        waitFor(() -> !find("files", "id", "6").has("recycled"));
        waitFor(() -> sharedRows(bin, R.id.reslibrary_myrecycle_activity_recyclerview, "说明.xyz") == null);
        // Restoring clears the file's flag and also empties the recycle array.
        assertEquals(0, server.store.data.getAsJsonObject("reslibrary").getAsJsonArray("recycle").size());

        start(PubRepositoryActivity.class, null);
        check(waitRow(R.id.reslibrary_pub_fragment_refreshview, "朗读示范.mp3"));
        tab(3);
        menu(R.id.self_share_popupwindow_delete);
        // Deleting removes the record entirely, unlike recycling.
        waitFor(() -> find("files", "id", "3") == null);
        waitFor(() -> row(pubList(), "朗读示范.mp3") == null);

        tab(3);
        // Only one zyk/clearNoPathFile.htm request is awaited; the store is not checked
        // afterwards.
        menu(R.id.self_share_popupwindow_movedisable);
        waitForRequests("zyk/clearNoPathFile.htm", 1);
    }

    @Test
    public void downloadsFileBytesFromLibraryAndCollection() throws Exception {
        Activity activity = start(PubRepositoryActivity.class, null);
        check(waitRow(R.id.reslibrary_pub_fragment_refreshview, "教学计划.xlsx"));
        tab(3);
        menu(R.id.self_share_popupwindow_download);
        // Downloads are saved in the app's external Downloads directory under the file's name.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, "教学计划.xlsx");
        waitFor(() -> file.length() > 0);
        // The saved file must hold exactly the bytes the server served for this record.
        assertEquals("教学计划.xlsx #5", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        Activity collection = start(MyCollectionActivity.class, null);
        RecyclerView rv = collection.findViewById(R.id.reslibrary_mycollection_activity_recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        rv.getChildAt(0).findViewById(R.id.reslibrary_myshared_item_tv_fileselected).performClick();
        menu(R.id.self_share_popupwindow_move);   // the second item: 下载
        // The collection's download is saved under the name "1" rather than under a file name.
        File one = new File(dir, "1");
        waitFor(() -> one.length() > 0);
        assertEquals("古诗两首 教案", new String(Files.readAllBytes(one.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void listsSearchesAndDeletesShares() {
        Activity activity = start(MyShareActivity.class, null);
        waitFor(() -> sharedRows(activity, R.id.reslibrary_myshared_fragment_recyclerview, "古诗两首.docx") != null);
        assertNotNull(sharedRows(activity, R.id.reslibrary_myshared_fragment_recyclerview, "数学课件"));

        EditText search = activity.findViewById(R.id.reslibrary_myshared_fragment_et_search);
        search.setText("数学");
        // The search is sent on the IME search action, and the typed text travels as searchStr in
        // the newest request.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> sharedRows(activity, R.id.reslibrary_myshared_fragment_recyclerview, "古诗两首.docx") == null);
        assertEquals("数学", server.received.get(server.received.size() - 1).fields.get("searchStr"));

        sharedRows(activity, R.id.reslibrary_myshared_fragment_recyclerview, "数学课件")
                .findViewById(R.id.reslibrary_myshared_item_tv_fileselected).performClick();
        // Deleting a share removes its record from the store and its row from the list.
        menu(R.id.self_share_popupwindow_copy);   // the first item: 删除
        waitFor(() -> find("shares", "id", "2") == null);
        waitFor(() -> sharedRows(activity, R.id.reslibrary_myshared_fragment_recyclerview, "数学课件") == null);

        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.reslibrary_myshare_activity_viewpager);
        pager.setCurrentItem(1);
        // Page 1 of the pager holds the received list, which must show this entry.
        waitFor(() -> sharedRows(activity, R.id.reslibrary_myreceived_fragment_recyclerview, "期末复习资料") != null);
        assertFalse(server.received.isEmpty());
    }

    /**
     * Looks the list up in the activity rather than through UIManager, for screens that host their
     * lists directly. Returns null while the list is not attached.
     */
    private static View sharedRows(Activity activity, int id, String name) {
        RecyclerView rv = activity.findViewById(id);
        if (rv == null) {
            return null;
        }
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return row(rv, name);
    }

    @Test
    public void shareFromLibraryStoresTheShareForTheChosenPerson() {
        start(PubRepositoryActivity.class, null);
        check(waitRow(R.id.reslibrary_pub_fragment_refreshview, "板书设计.png"));
        tab(1);
        // Confirming the share dialog starts the person-selection screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewWithTag("confirm").performClick();
        Activity people = start(ShareSelectPeopleActivity.class, nextStarted());
        waitFor(() -> sharedRows(people, R.id.reslibrary_shareselectpeople_rv, "李四") != null);
        assertNotNull(sharedRows(people, R.id.reslibrary_shareselectpeople_rv, "王五"));
        // The signed-in account's own name must not be offered as a recipient.
        assertNull(sharedRows(people, R.id.reslibrary_shareselectpeople_rv, "张三"));
        sharedRows(people, R.id.reslibrary_shareselectpeople_rv, "李四").performClick();
        // Tapping a person sends the share and closes the selection screen.
        waitFor(people::isFinishing);
        JsonObject share = find("shares", "name", "板书设计.png");
        assertEquals("zhangsan", share.get("owner").getAsString());
        // The stored share names the signed-in account as owner and holds a one-element users
        // array.
        assertEquals("[1002]", share.get("users").toString());
    }

    @Test
    public void opensDetailsSearchAndTheMyScreens() throws Exception {
        start(PubRepositoryActivity.class, null);
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "板书设计.png").performClick();
        Activity details = start(ResDetailsActivity.class, nextStarted());
        assertEquals(2, ((com.sylevo.intelligentteach.reslibrary.widget.MyTabLayout) details.findViewById(R.id.reslibrary_resdetails_activity_tab)).getTabCount());
        // Fourth radio button of the details tab bar; tapping it and confirming the dialog must
        // leave it unchecked.
        RadioButton evaluate = (RadioButton) ((ViewGroup) details.findViewById(R.id.reslibrary_resdetails_fragment_tab)).getChildAt(3);
        evaluate.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewWithTag("confirm").performClick();
        waitFor(() -> !evaluate.isChecked());

        tab(2);
        Activity search = start(PubLibSearchActivity.class, nextStarted());
        // The search screen must show this title text somewhere in its view tree.
        assertNotNull(AppTestSupport.find(search.getWindow().getDecorView(), "公共资源搜索"));

        Activity my = start(com.sylevo.intelligentteach.reslibrary.activity.MyActivity.class, null);
        my.findViewById(R.id.reslibrary_my_activity_filelist).performClick();
        RecyclerView files = start(FileListActivity.class, nextStarted()).findViewById(R.id.reslibrary_filelist_activity_recyclerview);
        files.measure(0, 0);
        files.layout(0, 0, 1080, 4000);
        files.getChildAt(0).performClick();
        assertEquals(ResDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Each button's intent is followed and the screen it names is built. This fails if the
        // class cannot be loaded or the screen's setup throws.
        for (int id : new int[]{R.id.reslibrary_my_activity_file, R.id.reslibrary_my_activity_collection, R.id.reslibrary_my_activity_download}) {
            my.findViewById(id).performClick();
            Intent next = nextStarted();
            start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    @Test
    public void opensFolderAfterReturningFromCopy() {
        ActivityController<PubRepositoryActivity> library = Robolectric.buildActivity(PubRepositoryActivity.class).setup();
        check(waitRow(R.id.reslibrary_pub_fragment_refreshview, "板书设计.png"));
        tab(3);
        menu(R.id.self_share_popupwindow_copy);
        // The library is paused and stopped, as when the paste screen covers it.
        library.pause().stop();
        ActivityController<PasteOrMoveActivity> paste = Robolectric.buildActivity(PasteOrMoveActivity.class, nextStarted()).setup();
        waitRow(R.id.reslibrary_pastemove_fragment_refreshview, "数学课件");
        ((RadioGroup) paste.get().findViewById(R.id.reslibrary_pastemove_fragment_rg)).getChildAt(0).performClick();
        paste.pause().stop().destroy();
        // After the library restarts and resumes, opening a folder from its own list must still
        // show that folder's files.
        library.restart().resume();
        row(library.get().findViewById(R.id.reslibrary_pub_fragment_refreshview), "数学课件").performClick();
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "分数练习.pptx");
    }

    @Test
    public void refusesCopyWithNothingChecked() {
        start(PubRepositoryActivity.class, null);
        waitRow(R.id.reslibrary_pub_fragment_refreshview, "语文教案");
        tab(3);
        menu(R.id.self_share_popupwindow_copy);
        start(PasteOrMoveActivity.class, nextStarted());
        waitRow(R.id.reslibrary_pastemove_fragment_refreshview, "空文件夹");
        int files = server.store.data.getAsJsonObject("reslibrary").getAsJsonArray("files").size();
        // Counts the copy requests already sent, so the wait below needs exactly one more.
        int copies = (int) server.received.stream().filter(r -> r.path.endsWith("zyk/copy.htm")).count();
        RadioGroup rg = UIManager.getInstance().getCurrentFragment().getView().findViewById(R.id.reslibrary_pastemove_fragment_rg);
        rg.getChildAt(1).performClick();
        // A copy request is still sent, but the store's file count must stay the same.
        waitForRequests("zyk/copy.htm", copies + 1);
        assertEquals(files, server.store.data.getAsJsonObject("reslibrary").getAsJsonArray("files").size());
    }
}

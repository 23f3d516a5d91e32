/*
 * Tests the device-management module's class cards under Robolectric: the launcher tile, the paged
 * list and its search, commands sent to checked cards, and card registration with its checks. Each
 * test signs in, builds activities directly and follows the launcher's click through nextStarted.
 * It then compares the views with the emanage section of the server's JSON store and counts
 * received requests by path suffix. Helpers at the end walk view trees to reach pickers and
 * labelled buttons inside dialogs.
 */
package com.sylevo.intelligentteach.emanage;

import static com.sylevo.intelligentteach.AppTestSupport.layout;
import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.signIn;
import static com.sylevo.intelligentteach.AppTestSupport.text;
import static com.sylevo.intelligentteach.AppTestSupport.titleRight;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.intelligentteach.emanage.bean.DeviceBean;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.widget.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class EmanageTest {

    /**
     * Returns the store's live array, so a read after an action sees the devices it added or
     * changed.
     */
    private static JsonArray devices(SchoolServer s) {
        return s.store.data.getAsJsonObject("emanage").getAsJsonArray("devices");
    }

    private static long requests(SchoolServer s, String path) {
        // Locks the list while counting so requests appended by server threads cannot disturb the
        // stream. Suffix matching accepts any path prefix.
        synchronized (s.received) {
            return s.received.stream().filter(r -> r.path.endsWith(path)).count();
        }
    }

    /**
     * After layout, child index equals list position only while the list is scrolled to its top;
     * positions not laid out give null.
     */
    private static View row(ListView list, int i) {
        layout(list);
        return list.getChildAt(i);
    }

    private static boolean loaded(ListView list) {
        // A non-empty list is not enough here: the first item must also carry a brand name before
        // the data counts as loaded.
        return list.getCount() > 0 && ((DeviceBean) list.getAdapter().getItem(0)).getBrandName() != null;
    }

    /** The module's launcher, then its 班牌管理 tile, as a user opens the card list. */
    private static EquipmentActivity openCardList() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = host.findViewById(R.id.equipment_recy);
        layout(tiles);
        // Tile 0 is the card list. The captured intent must name EquipmentActivity, and it is then
        // used to build that screen, so any extras it carries arrive.
        tiles.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(EquipmentActivity.class.getName(), intent.getComponent().getClassName());
        EquipmentActivity activity = Robolectric.buildActivity(EquipmentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.home_lv);
        waitFor(() -> loaded(list));
        return activity;
    }

    private static CommonDialog command(EquipmentActivity activity, int index) {
        RecyclerView commands = activity.findViewById(R.id.emanage_recy);
        layout(commands);
        commands.getChildAt(index).performClick();
        // Each command tile opens a confirmation, and the newest dialog is taken as that
        // CommonDialog.
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsAndSearchesClassCards() {
        SchoolServer s = signIn("zhangsan");
        EquipmentActivity activity = openCardList();
        ListView list = activity.findViewById(R.id.home_lv);
        JsonObject first = devices(s).get(0).getAsJsonObject();

        // The store holds more than ten cards, but the list shows only the first ten, the top one
        // matching the first stored device.
        assertTrue(devices(s).size() > 10);
        assertEquals(10, list.getCount());
        assertEquals(first.get("brandName").getAsString(), text(row(list, 0), R.id.tv_name));
        assertEquals(first.get("location").getAsString(), text(row(list, 0), R.id.tv_location));
        // The storage column shows 剩余存储空间 after a bar and space, followed by the stored value.
        assertEquals("| 剩余存储空间" + first.get("storage").getAsString(), text(row(list, 0), R.id.iv_items_3));

        EditText search = activity.findViewById(R.id.edit_brand);
        search.setText("实验楼");
        // The search is triggered through the keyboard's search action; only the two cards located
        // in 实验楼 remain.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(text(row(list, i), R.id.tv_location).startsWith("实验楼"));
        }
    }

    @Test
    public void commandGoesToCheckedCardsAndListReloads() {
        SchoolServer s = signIn("zhangsan");
        EquipmentActivity activity = openCardList();
        ListView list = activity.findViewById(R.id.home_lv);
        // The ids are read before checking, so the logged commands can be matched to rows 0 and 2.
        int id0 = ((DeviceBean) list.getAdapter().getItem(0)).getId();
        int id2 = ((DeviceBean) list.getAdapter().getItem(2)).getId();
        row(list, 0).findViewById(R.id.iv_items_8).performClick();
        row(list, 2).findViewById(R.id.iv_items_8).performClick();
        // Both counts are snapshots, so only the reload and the log entries caused by this command
        // are measured.
        long loads = requests(s, "getDeviceList");
        int logged = s.store.data.getAsJsonObject("emanage").getAsJsonArray("commands").size();

        // Command tile 6 asks to clear the cache. Confirming logs command 1007 once for each
        // checked card, in row order.
        CommonDialog dialog = command(activity, 6);
        assertEquals("您确定要对这些设备进行清空缓存操作？", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_content));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();

        // the reload shows the cleared cache
        waitFor(() -> requests(s, "getDeviceList") > loads && "| 剩余存储空间16G".equals(text(row(list, 0), R.id.iv_items_3)));
        JsonArray log = s.store.data.getAsJsonObject("emanage").getAsJsonArray("commands");
        assertEquals(logged + 2, log.size());
        for (int i = 0; i < 2; i++) {
            JsonObject rec = log.get(logged + i).getAsJsonObject();
            assertEquals(1007, rec.get("cmd").getAsInt());
            assertEquals(i == 0 ? id0 : id2, rec.get("deviceId").getAsInt());
        }
        // After the reload both check boxes are clear again.
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.iv_items_8)).isChecked());
        assertFalse(((CheckBox) row(list, 2).findViewById(R.id.iv_items_8)).isChecked());
    }

    @Test
    public void commandWithNoCardCheckedIsRefused() {
        SchoolServer s = signIn("zhangsan");
        EquipmentActivity activity = openCardList();
        long sent = requests(s, "operationDevice");

        // Cancelling command 4 sends nothing.
        command(activity, 4).findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(sent, requests(s, "operationDevice"));

        // Confirming command 0 with no card checked still sends one operation request, and the
        // refusal 请选择设备 arrives as a toast after it.
        command(activity, 0).findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> "请选择设备".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, requests(s, "operationDevice"));
    }

    @Test
    public void registersClassCardWithPickedClass() {
        SchoolServer s = signIn("zhangsan");
        EquipmentActivity list = openCardList();
        ((CommonTitleBar) list.findViewById(R.id.titlebar)).getRightImageButton().performClick();
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class, nextStarted()).setup().get();
        // A loading dialog shows while the screen prepares; fields are filled only after it
        // closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        ((EditText) activity.findViewById(R.id.edit_name)).setText("班牌T1");
        ((EditText) activity.findViewById(R.id.edit_id)).setText("CARD901");
        ((EditText) activity.findViewById(R.id.edit_location)).setText("教学楼301");
        activity.findViewById(R.id.registered_classed).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The second NumberPicker in the picker dialog selects the class. Value 1 gives 一年级(2)班,
        // shown after the grade as one string and stored the same way.
        NumberPicker classes = findAll(picker.getWindow().getDecorView(), NumberPicker.class, 1);
        classes.setValue(1);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("一年级一年级(2)班", text(activity.getWindow().getDecorView(), R.id.class_tv));

        titleRight(activity);
        waitFor(() -> "注册设备成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject card = null;
        for (JsonElement e : devices(s)) {
            // The new card is found in the store by the code typed in.
            if ("CARD901".equals(e.getAsJsonObject().get("code").getAsString())) card = e.getAsJsonObject();
        }
        assertEquals("班牌T1", card.get("brandName").getAsString());
        assertEquals("教学楼301", card.get("location").getAsString());
        assertEquals("一年级一年级(2)班", card.get("className").getAsString());
    }

    @Test
    public void registerRefusesEmptyFieldsAndTakenId() {
        SchoolServer s = signIn("zhangsan");
        // Built without an intent; the title bar's right text submits.
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        View submit = ((CommonTitleBar) activity.findViewById(R.id.titlebar)).getRightTextView();
        int before = devices(s).size();
        long regs = requests(s, "registerDevice");

        // Checks run in order name, id, location, each refused with its own toast before any
        // register request is sent.
        submit.performClick();
        assertEquals("班牌名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_name)).setText("班牌X");
        submit.performClick();
        assertEquals("班牌id不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_id)).setText("CARD001");
        submit.performClick();
        assertEquals("班牌位置不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(regs, requests(s, "registerDevice"));

        ((EditText) activity.findViewById(R.id.edit_location)).setText("教学楼101");
        // CARD001 is already registered, so the server refuses it and the stored device count
        // stays the same.
        submit.performClick();
        waitFor(() -> "该班牌已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, devices(s).size());
    }

    @Test
    public void otherDeviceTilesOpenNothing() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = host.findViewById(R.id.equipment_recy);
        layout(tiles);
        // Seven tiles are laid out. Clicking tiles 1 to 6 starts no activity, unlike tile 0.
        assertEquals(7, tiles.getChildCount());
        for (int i = 1; i < 7; i++) {
            tiles.getChildAt(i).performClick();
        }
        assertEquals("大屏", text(tiles.getChildAt(1), R.id.item_tv));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findAll(View root, Class<T> type, int index) {
        java.util.List<T> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return found.get(index);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View v, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(v)) out.add((T) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Clicks the first TextView, including subclasses such as buttons, whose text equals the
     * label, and fails the test when none matches.
     */
    private static void clickText(View root, String label) {
        java.util.List<TextView> views = new java.util.ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView v : views) {
            if (label.contentEquals(v.getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }
}

/*
 * Keeps the organisation tree and the chosen recipients in static state shared by every caller.
 * Each level is found by filtering the flat list by parent id. Selecting an item cascades down to
 * all its descendants, then recomputes each ancestor's state on the way up. Member changes keep
 * selectMember in step, and selectMemberId is a live view over it. A caller fills
 * generalDepartlist first, then calls getChildDepart for each level shown and the change methods
 * on taps.
 */
package com.sylevo.intelligentteach.oaoffice.utils;

import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择通知接收人时共用的组织架构与已选人员。generalDepartlist 为 basis/pub/listDepartUsers 返回的平铺列表
 * （部门与人员，以 pId 挂在上级部门下，第一项为根部门）；state 1 表示选中，选中部门即选中其下全部人员。
 * selectMember 为已选人员（按 id 去重），selectMemberId 随之变化，selectMemberName 在每次选择后更新。
 */
public class DepartMemberUtils {

    /**
     * Items whose type equals this are departments; any other type is treated as a person.
     */
    private static final String TYPE_DEPART = "depart";

    public static ArrayList<GeneralDepartEntity> generalDepartlist = new ArrayList<>();
    public static ArrayList<GeneralDepartEntity> selectMember = new ArrayList<>();
    /**
     * A read-only view: get and size read selectMember on every call, so it follows adds and
     * removes without being updated itself. Calling add on it throws
     * UnsupportedOperationException, as AbstractList does by default.
     */
    public static List<String> selectMemberId = new AbstractList<String>() {
        @Override
        public String get(int index) {
            return selectMember.get(index).getId();
        }

        @Override
        public int size() {
            return selectMember.size();
        }
    };
    /**
     * Starts empty and is rebuilt at the end of changeDepartItemState and
     * changeDepartAllItemState.
     */
    public static String selectMemberName = "";

    public static ArrayList<GeneralDepartEntity> getSelectMember() {
        return selectMember;
    }

    public static List<String> getSelectMemberId() {
        return selectMemberId;
    }

    /**
     * 人员名称，以逗号分隔
     */
    public static String getSelectMemberNames(List<GeneralDepartEntity> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (GeneralDepartEntity member : list) {
                // The comma goes before every name except the first, so members A and B give A,B,
                // and a null or empty list gives an empty string.
                if (builder.length() > 0) builder.append(",");
                builder.append(member.getName());
            }
        }
        return builder.toString();
    }

    /**
     * 根部门 id
     */
    public static String getParentDepartId() {
        // Falls back to "0" while the list is empty; otherwise the first item is taken as the
        // root.
        return generalDepartlist.isEmpty() ? "0" : generalDepartlist.get(0).getId();
    }

    /**
     * id 对应的那一项（传入某项的 pId 即得其上级部门），没有时为 null
     */
    public static GeneralDepartEntity getParentDepartItem(String id) {
        for (GeneralDepartEntity item : generalDepartlist) {
            // Linear scan in list order; when one person appears under several departments, the
            // first match wins. A null id never matches.
            if (item.getId().equals(id)) return item;
        }
        return null;
    }

    /**
     * 部门 pid 的下级（部门与人员），部门的人数统计随之更新
     */
    public static List<GeneralDepartEntity> getChildDepart(String pid) {
        List<GeneralDepartEntity> children = new ArrayList<>();
        for (GeneralDepartEntity item : generalDepartlist) {
            // pId is turned into a string to match the string id passed in; for example, items
            // with pId 12 are the children of department id "12".
            if (String.valueOf(item.getpId()).equals(pid)) {
                if (isDepart(item)) {
                    // The counts cover people at any depth below this department, not only its
                    // direct children.
                    List<GeneralDepartEntity> members = new ArrayList<>();
                    collectMembers(item.getId(), members);
                    int selected = 0;
                    for (GeneralDepartEntity member : members) {
                        if (member.getState() == 1) selected++;
                    }
                    // The counts are written into the shared item itself, so calling this also
                    // refreshes the numbers that other views read.
                    item.setTotalSum(members.size());
                    item.setSelectSum(selected);
                }
                children.add(item);
            }
        }
        return children;
    }

    /**
     * 选中(1)或取消(0)一项；部门连同其下所有项一起改变，上级部门的整体选中状态随之更新
     */
    public static void changeDepartItemState(String id, int state) {
        // Iterates over a copy because setStateDown and updateParents walk the same list. Every
        // item with that id is changed, so a person listed under two departments updates both
        // parent chains.
        for (GeneralDepartEntity item : new ArrayList<>(generalDepartlist)) {
            if (item.getId().equals(id)) {
                setStateDown(item, state);
                updateParents(item.getpId());
            }
        }
        selectMemberName = getSelectMemberNames(selectMember);
    }

    /**
     * 部门 pid 下的所有项全部选中(1)或取消(0)
     */
    public static void changeDepartAllItemState(String pid, int state) {
        // The children are the shared list items themselves, so changing their state changes the
        // tree.
        List<GeneralDepartEntity> children = getChildDepart(pid);
        for (GeneralDepartEntity item : children) {
            setStateDown(item, state);
        }
        GeneralDepartEntity depart = getParentDepartItem(pid);
        if (depart != null && !children.isEmpty()) {
            // Every child's pId equals pid, so recomputation starts at pid's own department and
            // climbs from there. With no children, nothing above is recomputed.
            updateParents(children.get(0).getpId());
        }
        selectMemberName = getSelectMemberNames(selectMember);
    }

    /**
     * 已选的部门(1)或不在已选部门内的已选人员(2)，按 id 去重
     */
    public static List<GeneralDepartEntity> getSelectMemberorDepart(int type) {
        List<GeneralDepartEntity> result = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (GeneralDepartEntity item : generalDepartlist) {
            // Skips unselected items, items of the other kind (departments for type 1, people for
            // any other type) and ids already taken.
            if (item.getState() != 1 || isDepart(item) != (type == 1) || ids.contains(item.getId())) continue;
            GeneralDepartEntity parent = getParentDepartItem(String.valueOf(item.getpId()));
            // Only the direct parent is checked. For example, if department D and its people are
            // all selected, type 1 returns D, and type 2 leaves out D's people.
            if (parent == null || parent.getState() != 1) {
                ids.add(item.getId());
                result.add(item);
            }
        }
        return result;
    }

    private static boolean isDepart(GeneralDepartEntity item) {
        return TYPE_DEPART.equals(item.getType());
    }

    /**
     * Depth-first walk over the flat list: sub-departments recurse and people are appended, so a
     * person found under two sub-departments is added twice.
     */
    private static void collectMembers(String departId, List<GeneralDepartEntity> members) {
        for (GeneralDepartEntity item : generalDepartlist) {
            if (String.valueOf(item.getpId()).equals(departId)) {
                if (isDepart(item)) {
                    collectMembers(item.getId(), members);
                } else {
                    members.add(item);
                }
            }
        }
    }

    private static void setStateDown(GeneralDepartEntity item, int state) {
        item.setState(state);
        if (isDepart(item)) {
            // A department only passes the state down to its direct children; each child
            // department repeats this, so the change reaches every depth.
            for (GeneralDepartEntity child : getChildDepart(item.getId())) {
                setStateDown(child, state);
            }
            return;
        }
        // 同一人员可能出现在多个部门下
        for (GeneralDepartEntity same : generalDepartlist) {
            // Giving each copy of the person the same state keeps the counts and parent states of
            // all those departments consistent.
            if (same.getId().equals(item.getId())) same.setState(state);
        }
        int index = indexOfMember(item.getId());
        // selectMember holds at most one entry per id: a person is added only when absent and
        // removed only when present, so repeated selects or clears change nothing.
        if (state == 1 && index < 0) {
            selectMember.add(item);
        } else if (state != 1 && index >= 0) {
            selectMember.remove(index);
        }
    }

    private static int indexOfMember(String id) {
        for (int i = 0; i < selectMember.size(); i++) {
            if (selectMember.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    /**
     * 部门的下级全部选中时部门为选中，否则不选中，逐级向上
     */
    private static void updateParents(int pId) {
        GeneralDepartEntity depart = getParentDepartItem(String.valueOf(pId));
        // Climbing stops at an id with no matching item or at a person; the root, whose pId
        // matches no item, ends the recursion.
        if (depart == null || !isDepart(depart)) return;
        int state = 1;
        List<GeneralDepartEntity> children = getChildDepart(depart.getId());
        for (GeneralDepartEntity child : children) {
            // Starts as selected and drops to 0 if any direct child is not 1; for example,
            // children in states 1, 1, 0 leave the department at 0.
            if (child.getState() != 1) state = 0;
        }
        // A department with no children keeps its current state instead of being forced to
        // selected.
        depart.setState(children.isEmpty() ? depart.getState() : state);
        // Climbs even when the state did not change, so each call walks the whole ancestor chain.
        updateParents(depart.getpId());
    }
}

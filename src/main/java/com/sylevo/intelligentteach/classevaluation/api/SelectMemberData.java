/*
 * Process-wide static list of MemberBean, with helpers that set the selection flag by id and
 * collect the selected members. The list reference is final, but its contents are shared state
 * visible to every caller.
 */
package com.sylevo.intelligentteach.classevaluation.api;

import android.text.TextUtils;

import com.sylevo.intelligentteach.classevaluation.bean.MemberBean;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberData {
    public static final List<MemberBean> selectMember = new ArrayList<>();

    /**
     * The flag is set on every member whose id equals id, so duplicate ids are all updated; an
     * empty id, or a member with an empty id, matches nothing.
     */
    public static void setSelected(String id, boolean selected) {
        if (selectMember!=null&&selectMember.size()>0){
            for (MemberBean memberBean : selectMember) {
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(memberBean.getId())) {
                    if (memberBean.getId().equals(id)) {
                        memberBean.setSelect(selected);
                    }
                }
            }
        }

    }
    /**
     * Each call builds a new list in the shared list's order, but the members are the same
     * objects, so changing one changes the shared entry.
     */
    public static  List<MemberBean> getSelectMember() {
        List<MemberBean> list=new ArrayList<>();
        if (selectMember!=null && selectMember.size()>0){
            for (MemberBean memberBean : selectMember) {
                if(memberBean.isSelect()){
                    list.add(memberBean);
                }
            }
        }
        return list;
    }
}

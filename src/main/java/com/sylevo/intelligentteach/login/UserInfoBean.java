/*
 * Read-only shape of the user-info response: a profile object, a list of roles and a list of menu
 * strings, each reached by a getter. None has a setter, and any part not filled stays null.
 */
package com.sylevo.intelligentteach.login;

import java.util.List;

/**
 * auth/userInfo 返回的用户信息、角色和菜单
 */
public class UserInfoBean {
    private InfoBean info;
    private List<RolesBean> roles;
    private List<String> menus;

    public InfoBean getInfo() {
        return info;
    }

    public List<RolesBean> getRoles() {
        return roles;
    }

    public List<String> getMenus() {
        return menus;
    }

    /**
     * Profile: int id, name, phone, sex as an int code and ID card number.
     */
    public static class InfoBean {
        private int id;
        private String name;
        private String phone;
        private int sex;
        private String idCard;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public String getIdCard() {
            return idCard;
        }
    }

    /**
     * A role keeps only its name.
     */
    public static class RolesBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}

/*
 * Key names under which SPUtils stores user details, role, card and driver flags, the server base
 * URL and a first-login flag. SPUtils.clear writes the first-login key as false after wiping the
 * file, so it alone stays set after a clear.
 */
package com.sylevo.intelligentteach.preference;

public class SPConfig {

    public static final String IS_DRIVER = "is_driver"; //是否是司机

    public static final String USER_ID = "user_id"; //用户Id
    public static final String USER_NAME = "user_name"; //用户姓名
    public static final String USER_ACCOUNT = "user_account"; //用户账号
    public static final String USER_PWD = "user_pwd"; //用户密码
    public static final String USER_SEX = "user_sex"; //用户性别
    public static final String USER_PHONE = "user_phone"; //用户手机号
    public static final String USER_MENU = "user_menu"; //用户菜单


    public static final String USER_ROLE = "user_role"; //用户角色

    public static final String USER_ISCARD = "user_iscard"; //是否绑定卡

    public static final String BASE_URL = "base_url"; //BASE_URL
    //是否第一次登录
    public static final String IS_FIRST ="is_first";

}

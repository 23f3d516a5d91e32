package com.sylevo.intelligentteach.config;

import com.sylevo.intelligentteach.preference.SPConfig;
import com.sylevo.intelligentteach.preference.SPUtils;

/**
 * Server addresses. BASE_URL is the server set on the login screen (SP base_url, as
 * https://host/micro/), or DEFAULT_BASE_URL while none is set. Files the server names by a relative
 * path are fetched from the same base.
 */
public class NetConfig {

    public static final String DEFAULT_BASE_URL = "https://school.example/micro/";

    public static String BASE_URL;
    public static String BASE_IMG_URL;
    public static String BASE_IMG_URL1;
    public static String BASE_NEWS_IMG_URL;

    static {
        setBaseUrl(SPUtils.getStr(SPConfig.BASE_URL, DEFAULT_BASE_URL));
    }

    /**
     * Points every address at baseUrl; HttpUtils calls it when the stored setting changes.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        BASE_IMG_URL = baseUrl;
        BASE_IMG_URL1 = baseUrl;
        BASE_NEWS_IMG_URL = baseUrl;
    }
}

package com.sylevo.intelligentteach.config;

/**
 * Module applications that MyApplication creates and initialises at start.
 */
public class AppConfig {

    public static final String[] moduleApps = {
            "com.sylevo.intelligentteach.emanage.application.MyApplication"
    };
}

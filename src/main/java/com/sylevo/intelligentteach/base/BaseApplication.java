package com.sylevo.intelligentteach.base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Application base. The instance that Android starts is kept for getInstance(); module
 * applications that the app creates reflectively only get initModuleApp.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // SimpleDraweeView needs Fresco initialised before any layout holding one is inflated.
        Fresco.initialize(this);
    }

    /**
     * Called by the app application on each module application listed in AppConfig.
     */
    public void initModuleApp(Application application) {
    }
}

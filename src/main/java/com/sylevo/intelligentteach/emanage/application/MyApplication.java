/*
 * Application class for this module; its module-init hook from BaseApplication is overridden to do
 * nothing.
 */
package com.sylevo.intelligentteach.emanage.application;

import android.app.Application;

import com.sylevo.intelligentteach.base.BaseApplication;

public class MyApplication extends BaseApplication{
    @Override
    public void initModuleApp(Application application) {

    }
}

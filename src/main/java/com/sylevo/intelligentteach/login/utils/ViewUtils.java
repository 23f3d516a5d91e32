/*
 * Configures a Fresco SimpleDraweeView to load an image from a URL string. It replaces the view's
 * hierarchy with one that uses default rounding parameters and a 1000 ms fade. It then attaches a
 * controller that retries the load when the user taps after a failure.
 */
package com.sylevo.intelligentteach.login.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewUtils {

    public static void initSimpleDraweeView(Context mContext, SimpleDraweeView sdv, String url){

        // url must not be null. Uri.parse does not validate it, so a malformed string fails only
        // when the image loads.
        Uri uri = Uri.parse(url);

        RoundingParams roundingParams = new RoundingParams();

        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(mContext.getResources())
                .setRoundingParams(roundingParams)
                .setFadeDuration(1000)
                .build();

        sdv.setHierarchy(hierarchy);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setTapToRetryEnabled(true)
                .build();
        sdv.setController(controller);
    }
}

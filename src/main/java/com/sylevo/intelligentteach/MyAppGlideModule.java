package com.sylevo.intelligentteach;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor generate GlideApp (used as GlideApp.with(...)) in this package.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}

/*
 * Registers the Android Extensions compiler plugin's Parcelize and view-synthetic extensions with
 * the compiler project. registerProjectComponents reads the enabled features and the experimental
 * flag from the CompilerConfiguration, then passes each enabled feature to the matching helper on
 * AndroidComponentRegistrar's companion.
 */
package com.sylevo.intelligentteach.build.kae;

import java.util.EnumSet;
import java.util.Set;
import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.android.synthetic.AndroidConfigurationKeys;
import org.jetbrains.kotlin.android.synthetic.AndroidExtensionsFeature;
import org.jetbrains.kotlin.com.intellij.mock.MockProject;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/**
 * Same as the plugin's AndroidComponentRegistrar (Kotlin 1.9.22) minus the call to
 * reportRemovedError(), which fails every compilation since Kotlin 1.8.
 */
@SuppressWarnings("deprecation")
public class NoCheckAndroidComponentRegistrar implements ComponentRegistrar {
    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        Set<AndroidExtensionsFeature> features = configuration.get(AndroidConfigurationKeys.INSTANCE.getFEATURES());
        // With no feature set configured, every AndroidExtensionsFeature counts as enabled, so
        // both checks below pass.
        if (features == null) features = EnumSet.allOf(AndroidExtensionsFeature.class);
        // Only the exact string "true" turns experimental mode on; null, "TRUE" or any other value
        // leaves it off.
        boolean experimental = "true".equals(configuration.get(AndroidConfigurationKeys.INSTANCE.getEXPERIMENTAL()));
        if (features.contains(AndroidExtensionsFeature.PARCELIZE)) {
            AndroidComponentRegistrar.Companion.registerParcelExtensions(project);
        }
        if (features.contains(AndroidExtensionsFeature.VIEWS)) {
            AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, experimental, project);
        }
    }

    /**
     * Always false: this registrar reports that it does not support the K2 frontend.
     */
    public boolean getSupportsK2() { return false; }
}

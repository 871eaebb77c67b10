package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import melbenex.recoveryfilez.platform.MyAppGlideModule;

/**
 * The class Glide's annotation processor writes for the app's @GlideModule (this build runs no
 * annotation processors): Glide looks it up by this name and applies MyAppGlideModule's options.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    /**
     * context is unused. It is taken because Glide builds this class through reflection with a
     * Context.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    /**
     * Whether Glide also reads modules declared in the manifest is left to MyAppGlideModule.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // Empty: no library Glide module is excluded.
        return Collections.emptySet();
    }
}

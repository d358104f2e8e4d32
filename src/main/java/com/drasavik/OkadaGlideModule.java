/*
 * Configures Glide for the app; returning false makes Glide skip looking for modules declared in
 * the manifest.
 */
package com.drasavik;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// Makes Glide's annotation processor generate com.drasavik.GlideApp.
@GlideModule
public final class OkadaGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}

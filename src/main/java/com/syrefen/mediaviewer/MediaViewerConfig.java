/*
 * Builds one Koin module when the class first loads, by letting MediaViewerModule fill an empty
 * module, and exposes it as config.
 */
package com.syrefen.mediaviewer;

public abstract class MediaViewerConfig {

    public static final org.koin.core.module.Module config;

    static {
        MediaViewerModule definition = new MediaViewerModule();
        org.koin.core.module.Module module = new org.koin.core.module.Module(false);
        definition.invoke(module);
        config = module;
    }
}

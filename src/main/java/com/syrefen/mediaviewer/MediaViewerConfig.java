package com.syrefen.mediaviewer;

public abstract class MediaViewerConfig {

    public static final Ud.a_2 config;

    static {
        // The module fills a fresh Ud.a_2 before config is assigned, so readers never see it
        // unfilled.
        MediaViewerModule definition = new MediaViewerModule();
        Ud.a_2 module = new Ud.a_2(false);
        definition.invoke(module);
        config = module;
    }
}

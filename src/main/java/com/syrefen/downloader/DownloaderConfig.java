package com.syrefen.downloader;

import di.ModuleDefinition;

/** Dependency module of the downloader. */
public abstract class DownloaderConfig {
    public static final ModuleDefinition config;

    static {
        // DownloaderModule fills the module once, when this class is first initialized.
        DownloaderModule downloaderModule = new DownloaderModule();
        ModuleDefinition module = new ModuleDefinition(false);
        downloaderModule.invoke(module);
        config = module;
    }
}

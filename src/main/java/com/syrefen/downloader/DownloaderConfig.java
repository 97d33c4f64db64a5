/*
 * Builds the downloader's Koin module once, when the class loads, by running DownloaderModule
 * against a new module.
 */
package com.syrefen.downloader;

import org.koin.core.module.Module;

/** Dependency module of the downloader. */
public abstract class DownloaderConfig {
    public static final Module config;

    static {
        DownloaderModule downloaderModule = new DownloaderModule();
        Module module = new ModuleDefinition(false);
        downloaderModule.invoke(module);
        config = module;
    }
}

/*
 * Builds one Koin module, filled by UpdateModuleDeclarations(0), when the class is first
 * initialized, and keeps it in defaultSettings for the life of the process.
 */
package com.syrefen.service.update;

public abstract class UpdateDefaults {
    public static final org.koin.core.module.Module defaultSettings;

    static {
        UpdateModuleDeclarations declarations = new UpdateModuleDeclarations(0);
        org.koin.core.module.Module module = new org.koin.core.module.Module(false);
        declarations.invoke(module);
        defaultSettings = module;
    }
}

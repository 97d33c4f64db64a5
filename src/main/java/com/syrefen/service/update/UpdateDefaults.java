package com.syrefen.service.update;

public abstract class UpdateDefaults {
    public static final Ud.a_2 defaultSettings;

    static {
        // Runs once at class load. defaultSettings is assigned only after declarations.invoke
        // returns.
        UpdateModuleDeclarations declarations = new UpdateModuleDeclarations(0);
        Ud.a_2 module = new Ud.a_2(false);
        declarations.invoke(module);
        defaultSettings = module;
    }
}

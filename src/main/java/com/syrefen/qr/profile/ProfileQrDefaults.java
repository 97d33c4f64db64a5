package com.syrefen.qr.profile;

import org.koin.core.module.Module;

import com.syrefen.profile.ui.edit.EditProfileLambdaMapper;

public abstract class ProfileQrDefaults {
    public static final Module defaultConfig;

    static {
        // Builds the module by applying the declaration lambda to it
        EditProfileLambdaMapper declaration = new EditProfileLambdaMapper(3);
        Module module = new ModuleDefinition(false);
        declaration.invoke(module);
        // Assigned only after invoke returns, so defaultConfig always refers to a fully populated
        // module.
        defaultConfig = module;
    }
}

/*
 * Builds one Koin module when the class loads and exposes it through the static config field.
 */
package com.syrefen.service;

import com.syrefen.profile.ui.edit.EditProfileLambdaMapper;

import org.koin.core.module.Module;

public abstract class ServiceConfig {
    public static final Module config;

    static {
        EditProfileLambdaMapper declarations = new EditProfileLambdaMapper(8);
        Module module = new Module(false);
        // Fills the module with declarations before it is published, so readers of config always
        // see it populated.
        declarations.invoke(module);
        config = module;
    }
}

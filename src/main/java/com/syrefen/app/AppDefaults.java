/*
 * Builds one ModuleDefinition when the class loads, lets a SwitchLambda fill it, then publishes it
 * as defaults.
 */
package com.syrefen.app;

import com.syrefen.api.common.SwitchLambda;

import definitions.ModuleDefinition;

public abstract class AppDefaults
{
    public static final ModuleDefinition defaults;

    static {
        SwitchLambda declaration = new SwitchLambda(1);
        ModuleDefinition module = new ModuleDefinition(false);
        declaration.invoke(module);
        defaults = module;
    }
}

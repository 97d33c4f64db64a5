/*
 * Creates one Koin Module at class load, runs LambdaDispatch(13) against it, then publishes it as
 * defaults.
 */
package com.syrefen.flow;

import org.koin.core.module.Module;

import com.syrefen.db.LambdaDispatch;

public abstract class FlowDefaults {
    public static final Module defaults;

    static {
        Module module = new ModuleDefinition(false);
        new LambdaDispatch(13).invoke(module);
        defaults = module;
    }
}

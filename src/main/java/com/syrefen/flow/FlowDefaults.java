package com.syrefen.flow;

import di.ModuleDefinition;

import com.syrefen.db.LambdaDispatch;

public abstract class FlowDefaults {
    public static final ModuleDefinition defaults;

    static {
        // The module is filled before it is published, so readers never see it unfilled.
        ModuleDefinition module = new ModuleDefinition(false);
        new LambdaDispatch(13).invoke(module);
        defaults = module;
    }
}

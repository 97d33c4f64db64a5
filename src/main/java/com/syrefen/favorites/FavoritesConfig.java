package com.syrefen.favorites;

import com.syrefen.db.LambdaDispatch;

import di.ModuleDefinition;

/** Dependency module of the favorites feature. */
public abstract class FavoritesConfig {
    public static final ModuleDefinition config;

    static {
        // LambdaDispatch built with 8 fills this module once, at class initialization, in the same
        // way as the events module.
        LambdaDispatch favoritesModule = new LambdaDispatch(8);
        ModuleDefinition module = new ModuleDefinition(false);
        favoritesModule.invoke(module);
        config = module;
    }
}

/*
 * Builds the favourites feature's Koin module once, when the class loads, by running a
 * LambdaDispatch against a new module.
 */
package com.syrefen.favorites;

import com.syrefen.db.LambdaDispatch;

import org.koin.core.module.Module;

/** Dependency module of the favorites feature. */
public abstract class FavoritesConfig {
    public static final Module config;

    static {
        LambdaDispatch favoritesModule = new LambdaDispatch(8);
        Module module = new ModuleDefinition(false);
        favoritesModule.invoke(module);
        config = module;
    }
}

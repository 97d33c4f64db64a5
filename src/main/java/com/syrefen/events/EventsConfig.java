/*
 * Builds the events feature's Koin module once, when the class loads, by running a LambdaDispatch
 * against a new module.
 */
package com.syrefen.events;

import com.syrefen.db.LambdaDispatch;

import org.koin.core.module.Module;

/** Dependency module of the events feature. */
public abstract class EventsConfig {
    public static final Module config;

    static {
        LambdaDispatch eventsModule = new LambdaDispatch(7);
        Module module = new ModuleDefinition(false);
        eventsModule.invoke(module);
        config = module;
    }
}

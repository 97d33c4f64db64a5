package com.syrefen.events;

import com.syrefen.db.LambdaDispatch;

import di.ModuleDefinition;

/** Dependency module of the events feature. */
public abstract class EventsConfig {
    public static final ModuleDefinition config;

    static {
        // LambdaDispatch built with 7 fills this module once, at class initialization.
        LambdaDispatch eventsModule = new LambdaDispatch(7);
        ModuleDefinition module = new ModuleDefinition(false);
        eventsModule.invoke(module);
        config = module;
    }
}

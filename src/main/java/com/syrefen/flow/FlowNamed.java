/*
 * Runtime-visible annotation carrying one required String name, readable through reflection.
 */
package com.syrefen.flow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FlowNamed {
    String name();
}

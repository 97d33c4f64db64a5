/*
 * Runtime-visible annotation carrying one required int limit, readable through reflection.
 */
package com.syrefen.flow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FlowLimit {
    int limit();
}

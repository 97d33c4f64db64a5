/*
 * Runtime-visible marker annotation with no elements; its presence carries the information.
 */
package com.syrefen.flow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FlowTagM {}

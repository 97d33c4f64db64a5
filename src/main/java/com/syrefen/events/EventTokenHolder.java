/*
 * A marker type with no methods, implemented by EventTokenPair.
 */
package com.syrefen.events;

public interface EventTokenHolder {
}

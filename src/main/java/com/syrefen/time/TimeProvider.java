/*
 * Declares no members, so implementing it adds no required methods.
 */
package com.syrefen.time;

public interface TimeProvider {
}

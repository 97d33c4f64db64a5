/*
 * Empty interface with no members, so implementing it requires writing no methods.
 */
package com.syrefen.ui.session;

public interface SessionCallbacks {
}

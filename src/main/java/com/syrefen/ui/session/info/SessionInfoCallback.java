/*
 * Empty interface with no members, so implementers have no methods to write.
 */
package com.syrefen.ui.session.info;

public interface SessionInfoCallback {
}

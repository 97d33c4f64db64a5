/*
 * Empty interface with no members, so implementers have no required methods.
 */
package com.syrefen.ui.session;

public interface SessionScreenContract {
}

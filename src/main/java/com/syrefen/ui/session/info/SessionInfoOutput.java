/*
 * Empty interface; it has no members and no supertypes to satisfy.
 */
package com.syrefen.ui.session.info;

public interface SessionInfoOutput {
}

/*
 * Empty interface with no members; it only marks implementing types.
 */
package com.syrefen.ui.schedule.endless.sessions;

public interface SessionsContract {
}

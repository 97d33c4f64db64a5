/*
 * Empty interface with no members for implementers to provide.
 */
package com.syrefen.ui.session.polls;

public interface PollsCallbacks {
}

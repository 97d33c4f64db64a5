/*
 * Empty interface; it declares no methods and adds no supertypes.
 */
package com.syrefen.ui.session.polls;

public interface PollsNavigator {
}

/*
 * Empty interface that declares no methods and extends no other type.
 */
package com.syrefen.ui.session.info;

public interface SessionInfoNavigator {
}

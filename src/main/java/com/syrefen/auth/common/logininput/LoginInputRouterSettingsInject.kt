/*
 * Resolves a Navigator from Koin on each access for LoginInputRouter.
 */
package com.syrefen.auth.common.logininput

import auth.Navigator

private val LoginInputRouter.navigator: Navigator
    get() = getKoin().get()

/*
 * Handles syrefen paths whose first segment is menu by resetting the menu flow on the main
 * dispatcher.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.auth.service.AuthService
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.menu.MenuFlowResetter as MenuItemSource
import com.syrefen.menu.MenuNavigator as MenuSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class MenuUriHandler : AppPathHandler, KoinComponent {

    private val menuSource by inject<MenuSource>()

    private val menuItemSource by inject<MenuItemSource>()

    private val authService by inject<AuthService>()

    /**
     * Any path starting with menu matches, whatever follows the first segment, and handle takes
     * nothing from the uri or the args.
     */
    override fun canHandle(uri: Uri) =
        uri.scheme == "syrefen" && uri.pathSegments?.firstOrNull() == "menu"

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        withContext(Dispatchers.Main) {
            // The reset is called on the MenuFlowResetter type itself, not through an injected
            // instance.
            MenuFlowResetter.reset(context)
        }
    }
}

package com.syrefen.feeds.ui.common

import com.syrefen.app.AppSession

/** The event session a theme's view model is made with: the app's current event. */
class ThemeConfig(val session: AppSession)

package com.syrefen

/**
 * The build the app runs (the web screens ask for it before they show a page).
 */
class BuildInfo

package com.syrefen.ui.session.info.adapter

/**
 * The rows of the session info list, by the name their callers use.
 */
typealias SessionInfoItem = SessionInfoAdapterItem

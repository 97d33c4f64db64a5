package com.syrefen.web

import com.syrefen.web.js.ActionCallback

/**
 * Pairs a binding name with its callback, which may be null.
 */
class NamedJsBinding(
    val name: String,
    val jsObject: ActionCallback?,
)

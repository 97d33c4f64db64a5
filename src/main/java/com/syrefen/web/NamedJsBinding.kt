/*
 * Pairs a name with an optional no-argument callback, both fixed at construction.
 */
package com.syrefen.web

class NamedJsBinding(
    val name: String,
    val jsObject: (() -> Unit)?,
)

/*
 * Search state carrying the message shown when there is nothing to list.
 */
package com.syrefen.multievent.ui.search

data class Empty(val description: String) : State

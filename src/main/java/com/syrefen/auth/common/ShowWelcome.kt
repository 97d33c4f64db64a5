/*
 * AuthFieldItem holding only an optional title. As a data class, equality compares that title.
 */
package com.syrefen.auth.common

data class ShowWelcome(val title: CharSequence?) : AuthFieldItem

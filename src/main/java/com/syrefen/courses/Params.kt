/*
 * Navigation values copied from CoursesKey and injected into CoursesViewModel.
 */
package com.syrefen.courses

data class Params(val title: String?, val fromMenu: Boolean)

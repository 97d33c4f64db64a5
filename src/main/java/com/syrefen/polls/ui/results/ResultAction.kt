package com.syrefen.polls.ui.results

/**
 * A tap on an image in a group of the poll results, with the image's address.
 */
typealias ResultAction = (String?) -> Unit

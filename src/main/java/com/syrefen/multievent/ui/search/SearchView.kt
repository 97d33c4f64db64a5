package com.syrefen.multievent.ui.search

/**
 * The screen that shows the states of the events search.
 */
interface SearchView

package com.syrefen.pager

/**
 * The title of a pager tab.
 */
interface PagerTabTitle : PagerView

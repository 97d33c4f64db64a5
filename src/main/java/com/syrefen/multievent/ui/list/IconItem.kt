package com.syrefen.multievent.ui.list

/** The promotional cell at the end of the list of events: the menu's promotional text item. */
typealias IconItem = app.promo.TextItem

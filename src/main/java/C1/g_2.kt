package C1

/** Shrunk name of androidx.customview.widget.ViewDragHelper. */
typealias g_2 = androidx.customview.widget.ViewDragHelper

/** Shrunk name of androidx.customview.widget.ViewDragHelper.Callback. */
typealias f_2 = androidx.customview.widget.ViewDragHelper.Callback

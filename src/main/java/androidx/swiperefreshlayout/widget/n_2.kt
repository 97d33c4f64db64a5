package androidx.swiperefreshlayout.widget

/** Shrunk name of SwipeRefreshLayout.OnRefreshListener, as the Kotlin callers use it. */
typealias n_2 = SwipeRefreshLayout.OnRefreshListener

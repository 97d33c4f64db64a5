package androidx.constraintlayout.widget

/** Shrunk name of androidx.constraintlayout.widget.ConstraintLayout.LayoutParams. */
typealias d_2 = ConstraintLayout.LayoutParams

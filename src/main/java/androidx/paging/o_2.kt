package androidx.paging

/** Shrunk name of androidx.paging.CombinedLoadStates (its d is source, e mediator; a LoadStates' b is prepend). */
typealias o_2 = CombinedLoadStates

// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: the item of a delegate-driven list under another name of [f_2].
package com.minyushov.adapter

/** An item shown by a [d_2] adapter (see [f_2]). */
interface Identifiable : f_2

// Stand-in for com.minyushov.adapter (an adapter-delegates library for RecyclerView that no registry
// serves), written from its callers: an item of a delegate-driven list.
package com.minyushov.adapter

/** An item shown by a [d_2] adapter; the [a_2] delegate that handles its class draws it. */
interface f_2

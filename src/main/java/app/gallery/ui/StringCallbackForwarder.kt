package app.gallery.ui

/**
 * Forwards a string to the owner's current selection callback.
 * Each instance takes the branch given by `kind`.
 *
 * @param owner The view holder whose callback is called.
 * @param kind  Selects the branch taken on invocation.
 */
class StringCallbackForwarder(val owner: GroupViewHolder, val kind: Int) : (String?) -> Unit {
    /**
     * owner.onSelect is read on each call, so a callback assigned after construction is still
     * used.
     */
    override fun invoke(s: String?) {
        when (kind) {
            0 -> owner.onSelect(s)
            else -> owner.onSelect(s)
        }
    }
}

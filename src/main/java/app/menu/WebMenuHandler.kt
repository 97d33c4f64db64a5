/*
 * Bundles several small callbacks in one class: kind chooses what invoke does, and options is the
 * shared list each callback uses. Binding hands over the whole list, listener events deliver it as
 * cues, and a menu click looks up an entry by item id. The three-argument constructor discards its
 * last argument.
 */
package app.menu

import android.view.MenuItem
import com.syrefen.web.NamedJsBinding
import com.google.android.exoplayer2.c0_2
import exoutil.ListenerEvent
import mediacommon.PlayerListener
import mediautil.MediaListenerEvent
import pipeline.Binder
import pipeline.BindingKey
import pipeline.ListBinder
import playbackevents.PlaybackListener
import popup.MenuItemClickListener

/**
 * Shared implementation of several small callbacks; [kind] selects the behaviour.
 */
class WebMenuHandler(list: List<Any?>, kind: Int) :
    ListenerEvent,
    ListBinder,
    MediaListenerEvent,
    MenuItemClickListener {

    @JvmField
    val kind: Int = kind

    @JvmField
    val options: List<Any?> = list

    constructor(list: List<Any?>, kind: Int, ignored: Any?) : this(list, kind)

    override fun bind(binder: Binder, key: BindingKey, index: Int): Any? =
        when (kind) {
            1 -> binder.bindList(key, options)
            else -> binder.bindList(key, options)
        }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Only requires the listener to be present.
            0 -> listener as MenuEventListener
            3 -> (listener as PlayerListener).onCues(options)
            // Only requires the listener to be present.
            4 -> listener as PlaybackListener
            else -> (listener as c0_2).onCues(options)
        }
    }

    /**
     * The item id is used directly as an index into options, so ids must start at 0 and each
     * looked-up entry must be a NamedJsBinding; an id outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        (options[item.itemId] as NamedJsBinding).jsObject()
        return true
    }
}

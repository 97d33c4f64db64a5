package wheel

import androidx.core.util.Consumer as ValueCallback
import com.aigestudio.wheelpicker.WheelPicker
import interval.LabeledTime

/**
 * The rows of one time wheel ([wheel]): [setItems] fills it and selects a row; [callback] hears
 * the time of each row the wheel comes to rest on.
 */
class WheelAdapter : WheelPicker.BaseAdapter {

    var callback: ValueCallback<LabeledTime?>? = null

    /** Hears the position of each row the wheel comes to rest on (the meeting time picker's wheels). */
    var listener: ((Int) -> Unit)? = null

    var wheel: WheelPicker? = null
        set(value) {
            field = value
            value?.setOnItemSelectedListener { _, _, position -> callback?.accept(items.getOrNull(position)?.item); listener?.invoke(position) }
        }

    private var items: List<WheelItem> = emptyList()

    /** Shows [items] and selects the row at [position] (the first for -1); [notify] tells the callback. */
    fun setItems(position: Int, items: List<WheelItem>, notify: Boolean) {
        this.items = items
        wheel?.setAdapter(this)
        wheel?.setSelectedItemPosition(position.coerceAtLeast(0))
        if (notify) callback?.accept(selectedItem()?.item)
    }

    /** The row the wheel shows selected, or null while it has none. */
    fun selectedItem(): WheelItem? = wheel?.let { items.getOrNull(it.currentItemPosition) }

    override fun getItemCount() = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemText(position: Int) = items[position].toString()
}

package app.questcomplete

import com.syrefen.R
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import bindings.EmailFieldBinding
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.toolbar.Toolbar
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import io.sentry.U_2
import us.zoom.zmsg.view.mm.message.O_2

/**
 * Acts as its own ViewModelStoreOwner by delegating to storeOwner, so view models created for it
 * are scoped to this view.
 */
class QuestCompleteView(wrapper: ContextThemeWrapper) : LinearLayout(wrapper), ViewModelStoreOwner {
    val binding: EmailFieldBinding
    @JvmField
    var viewModel: QuestCompleteViewModel? = null
    override val viewModelStore: ViewModelStore
        get() = this.storeOwner.viewModelStore

    val storeOwner = FlowViewModelStoreOwner()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_quest_complete, this)

        // Every required child is looked up after inflation. A missing ID throws with its resource
        // name, so the layout must keep all these IDs.
        val button = a5_2.a(R.id.button, this) as Button? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(R.id.button)
        ))
        // The image view is only checked for presence and is not kept.
        a5_2.a(R.id.imageView, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.imageView
            )
        ))
        val textView: TextView = a5_2.a(R.id.textView, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.textView
            )
        ))
        val textView2: TextView = a5_2.a(R.id.titleTextView, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.titleTextView
            )
        ))
        val mtToolbar: Toolbar = a5_2.a(R.id.toolbar, this) as Toolbar? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.toolbar
            )
        ))

        // Argument order is button, textView, titleTextView, toolbar, and setViewModel reads them
        // back by those names.
        this.binding = EmailFieldBinding(this, button, textView, textView2, mtToolbar, 11)

        this.fitsSystemWindows = true
        this.orientation = VERTICAL
        mtToolbar.m(R.menu.menu_main)
        mtToolbar.setOnMenuItemClickListener(U_2(23, this, wrapper))
        button.setOnClickListener(O_2(this, wrapper, 2))
    }

    /**
     * Fills title and text from the quest data. The button label changes only when trackId is
     * non-null; otherwise the label from the layout stays.
     */
    fun setViewModel(viewModelInstance: QuestCompleteViewModel) {
        this.viewModel = viewModelInstance
        val model = viewModelInstance.questData

        (binding.titleTextView as TextView).text = model.title
        (binding.textView as TextView).text = model.text
        if (model.trackId != null) {
            (binding.button as Button).setText(R.string.action_continue_training)
        }
    }
}

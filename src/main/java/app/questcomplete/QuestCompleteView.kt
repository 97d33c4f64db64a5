/*
 * Provides the quest-complete screen's layout, inflated from view_quest_complete into a vertical
 * LinearLayout. During construction it looks up its required child views and fails at once if any
 * is missing. Both the toolbar menu and the button send the user back through Flow. It acts as a
 * ViewModelStoreOwner by forwarding to its own FlowViewModelStoreOwner, so the screen key can
 * scope a view model to this view. The texts stay as laid out until setViewModel supplies the
 * quest data.
 */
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
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.toolbar.Toolbar
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import flow.Flow

class QuestCompleteView(wrapper: ContextThemeWrapper) : LinearLayout(wrapper), ViewModelStoreOwner {
    private val titleTextView: TextView
    private val textView: TextView
    private val button: Button
    @JvmField
    var viewModel: QuestCompleteViewModel? = null
    /**
     * The getter reads storeOwner on each access, so it is safe even though storeOwner is declared
     * below.
     */
    override val viewModelStore: ViewModelStore
        get() = this.storeOwner.viewModelStore

    val storeOwner = FlowViewModelStoreOwner()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_quest_complete, this)

        // Each required view is looked up by ID. A missing one throws NullPointerException whose
        // message includes the resource name.
        button = a5_2.a(R.id.button, this) as Button? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(R.id.button)
        ))
        // The image view is only checked for presence and is not kept in a field.
        a5_2.a(R.id.imageView, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.imageView
            )
        ))
        textView = a5_2.a(R.id.textView, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.textView
            )
        ))
        titleTextView = a5_2.a(R.id.titleTextView, this) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.titleTextView
            )
        ))
        // The toolbar is needed only during construction, so it stays a local variable.
        val mtToolbar: Toolbar = a5_2.a(R.id.toolbar, this) as Toolbar? ?: throw NullPointerException("Missing required view with ID: ".plus(
            this.resources.getResourceName(
                R.id.toolbar
            )
        ))

        this.fitsSystemWindows = true
        this.orientation = VERTICAL
        // Closing and the button both leave the final screen.
        mtToolbar.inflateMenu(R.menu.menu_quest_complete)
        mtToolbar.setOnMenuItemClickListener { Flow.get(wrapper).goBack() }
        button.setOnClickListener { Flow.get(wrapper).goBack() }
    }

    /**
     * Must be called after construction for the title and body to show quest data.
     */
    fun setViewModel(viewModelInstance: QuestCompleteViewModel) {
        this.viewModel = viewModelInstance
        val model = viewModelInstance.questData

        titleTextView.text = model.title
        textView.text = model.text
        // The button changes to the continue-training label only when the quest has a track.
        // Otherwise it keeps the text from the layout.
        if (model.trackId != null) {
            button.setText(R.string.action_continue_training)
        }
    }
}

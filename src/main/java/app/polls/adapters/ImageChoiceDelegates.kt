package app.polls.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import com.squareup.picasso.Picasso
import com.syrefen.R

/** An option of a single choice question that shows an image beside its text. */
internal data class ImageSingleChoiceItem(val check: CheckItem, val imageUrl: String) : f_2

/** An option of a multiple choice question that shows an image beside its text. */
internal data class ImageMultipleChoiceItem(val check: CheckItem, val imageUrl: String) : f_2

/** A question's description: its text and an image. */
internal data class DescriptionItem(val text: String?, val imageUrl: String) : f_2

/** The row of an option with an image: a click on the row picks the option, one on the image opens it. */
internal open class ImageChoiceDelegate<I : f_2>(
    private val onOptionClick: (Any?, Any?) -> Unit,
    private val onImageClick: (Any?, Any?) -> Unit,
    private val check: (I) -> CheckItem,
    private val imageUrl: (I) -> String,
) : a_2<RecyclerView.ViewHolder, I>() {

    override fun g(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.poll_image_choice_item, parent, false)) {}

    override fun e(holder: RecyclerView.ViewHolder, item: I) {
        val option = check(item)
        val text = holder.itemView.requireViewById<CheckedTextView>(R.id.poll_choice_text)
        val image = holder.itemView.requireViewById<ImageView>(R.id.poll_choice_image)
        text.text = option.text
        text.isChecked = option.checked
        text.setTextColor(option.textColor)
        holder.itemView.isEnabled = option.enabled
        holder.itemView.setOnClickListener { onOptionClick(option, holder.bindingAdapterPosition) }
        image.setOnClickListener { onImageClick(item, holder.bindingAdapterPosition) }
        Picasso.get().load(imageUrl(item)).into(image)
    }
}

internal class ImageSingleChoiceDelegate(onOptionClick: (Any?, Any?) -> Unit, onImageClick: (Any?, Any?) -> Unit) :
    ImageChoiceDelegate<ImageSingleChoiceItem>(onOptionClick, onImageClick, { it.check }, { it.imageUrl })

internal class ImageMultipleChoiceDelegate(onOptionClick: (Any?, Any?) -> Unit, onImageClick: (Any?, Any?) -> Unit) :
    ImageChoiceDelegate<ImageMultipleChoiceItem>(onOptionClick, onImageClick, { it.check }, { it.imageUrl })

/** A question's description row; a click on its image opens the image. */
internal class DescriptionDelegate(private val onImageClick: (Any?, Any?) -> Unit) : a_2<RecyclerView.ViewHolder, DescriptionItem>() {

    override fun g(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.poll_description_item, parent, false)) {}

    override fun e(holder: RecyclerView.ViewHolder, item: DescriptionItem) {
        val text = holder.itemView.requireViewById<TextView>(R.id.poll_description_text)
        val image = holder.itemView.requireViewById<ImageView>(R.id.poll_description_image)
        text.text = item.text
        text.visibility = if (item.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        image.setOnClickListener { onImageClick(item, holder.bindingAdapterPosition) }
        Picasso.get().load(item.imageUrl).into(image)
    }
}

package app.menu3

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.r_2

/**
 * A cell of the menu grid with its bound views (badge w, icon x, title y).
 */
class ComponentViewHolder(val binding: r_2) : RecyclerView.ViewHolder(binding.root)

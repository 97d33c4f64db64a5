package d1

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The shrunk name of ContextCompat that the app's code calls: a is getColor, b is getSystemService. */
object b_2 {

    @JvmStatic
    fun a(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun <T : Any> b(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)
}

package compat

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** ContextCompat under the name the app's code calls it by: colours and system services of a context. */
object ContextServices {

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun <T : Any> getSystemService(context: Context, serviceClass: Class<T>): T? =
        ContextCompat.getSystemService(context, serviceClass)

    @JvmStatic
    fun <T : Any> getService(context: Context, serviceClass: Class<T>): T? = getSystemService(context, serviceClass)

    @JvmStatic
    fun <T : Any> get(context: Context, serviceClass: Class<T>): T? = getSystemService(context, serviceClass)
}

/*
 * Cache key that matches only when both theme and resource id are equal.
 */
package graphics.cache

import android.content.res.Resources

data class Key(val theme: Resources.Theme, val id: Int)

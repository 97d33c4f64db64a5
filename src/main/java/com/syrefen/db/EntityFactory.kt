/*
 * Builds one of several row objects from six untyped arguments, picking the constructor by the
 * kind fixed at construction. Each branch casts every argument to the constructor's parameter
 * type, so an argument of the wrong type throws ClassCastException. Kinds 3 and 4 both build a
 * Tag, and any kind outside 0 to 4 builds model.NamedItem.
 */
package com.syrefen.db

import java.util.Date

class EntityFactory<out T : Any>(
    private val kind: Int,
) : (Any?, Any?, Any?, Any?, Any?, Any?) -> T {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?): T {
        when (kind) {
            0 -> {
                return ScheduleSpeaker(p1 as Long, p2 as String?, p3 as String?, p4 as String?, p5 as String?, p6 as Long) as T
            }
            1 -> {
                return TitledItem(p1 as Long, p2 as String, p3 as String?, p4 as String?, p5 as Long?, p6 as Boolean) as T
            }
            2 -> {
                return FavoriteSession(p1 as String, p2 as Date, p3 as Date, p4 as String, p5 as Long, p6 as Long) as T
            }
            3 -> {
                return Tag(p1 as Long, p2 as Long, p3 as String, p4 as String, p5 as Int, p6 as TagVisibility) as T
            }
            4 -> {
                return Tag(p1 as Long, p2 as Long, p3 as String, p4 as String, p5 as Int, p6 as TagVisibility) as T
            }
            else -> {
                // The arguments are passed in a different order here: p5 and p6 fill the third and
                // fourth parameters, and p3 and p4 fill the last two.
                return model.NamedItem(p1 as Long, p2 as Long, p5 as Long, p6 as Boolean?, p3 as String, p4 as String?) as T
            }
        }
    }
}

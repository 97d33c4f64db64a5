/*
 * A change-observing delegate whose afterChange handles each new value in one of three ways, fixed
 * by the constructor used. With a c_2 scope, it serializes the new value into the scope's
 * container b under the property's name, either as a reference string or as a dimension. With an
 * EventDispatcher, it wraps the value in a DispatchRunnable, records it in runnableList and posts
 * it to the dispatcher's handler.
 */
package androidx.constraintlayout.compose

import delegates.ObservedValue
import dispatch.DispatchRunnable
import parser.ContainerElement
import parser.Element
import parser.ObjectElement
import parser.StringElement
import reflection.NamedProperty
import ru.brisarex.geo.mapssdk.eventbus.EventDispatcher

class a_2 : ObservedValue {
  // Selects the behaviour of afterChange: 0 dimension, 1 reference, 2 event dispatch.
  @JvmField
  val b: Int
  @JvmField
  val c: Any

  constructor(o: Any?, dispatcher: EventDispatcher) : super(o) {
    b = 2
    c = dispatcher
  }

  override fun afterChange(property: NamedProperty, oldValue: Any?, newValue: Any?) {
    when (this.b) {
      0 -> {
        val description = newValue as DimensionDescription
        val container: ContainerElement = (this.c as c_2).b
        val name = property.name
        val min = description.b
        val noMin = min.v == null && min.w == null
        val value = description.a
        val max = description.c
        val element: Element
        // A bound counts as absent only when both its v and w are null. With no bounds, the
        // value's own element is stored directly; otherwise an object holds value and whichever
        // bounds are present.
        if (noMin && max.v == null && max.w == null) {
          element = value.h()
        } else {
          val obj: ContainerElement = ObjectElement(CharArray(0))
          if (min.v != null || min.w != null) {
            obj.put("min", min.h())
          }
          if (max.v != null || max.w != null) {
            obj.put("max", max.h())
          }
          obj.put("value", value.h())
          element = obj
        }
        container.put(name, element)
      }

      1 -> {
        val reference = newValue as p_2
        val container: ContainerElement = (this.c as c_2).b
        val name = property.name
        val text = reference.a
        val element: Element = StringElement(text.toCharArray())
        element.start = 0L
        // For the text "abc", the element spans offsets 0 to 2.
        element.setEnd(text.length - 1)
        container.put(name, element)
      }

      else -> {
        val dispatcher = this.c as EventDispatcher
        val runnable = DispatchRunnable(15, dispatcher, newValue, false)
        dispatcher.runnableList.add(runnable)
        dispatcher.callbackHandler.post(runnable)
      }
    }
  }

  constructor(scope: c_2) : super(p_2.b) {
    this.b = 1
    c = scope
  }

  constructor(scope: c_2, description: DimensionDescription) : super(description) {
    b = 0
    c = scope
  }
}

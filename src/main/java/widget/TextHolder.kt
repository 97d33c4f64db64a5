package widget

/**
 * A view that shows a text set from outside.
 */
interface TextHolder {

	fun setText(text: CharSequence?)
}

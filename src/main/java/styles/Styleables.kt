package styles

import com.syrefen.R

/**
 * The styleable attribute sets the app's views read.
 */
object Styleables {

	@JvmField
	val errorView: IntArray = R.styleable.Syrefen_ErrorView

	@JvmField
	val loadingView: IntArray = R.styleable.Syrefen_LoadingView

	@JvmField
	val placeholderView: IntArray = R.styleable.Syrefen_PlaceholderView
}

package androidx.compose.runtime.internal

/**
 * Shrunk name of androidx.compose.runtime.internal.ComposableLambdaImpl: a composable lambda of
 * [block] under the group [key], made by composableLambdaInstance.
 */
class a_2(key: Int, block: Any, tracked: Boolean) : ComposableLambda by composableLambdaInstance(key, tracked, block)

package androidx.compose.runtime

/** Shrunk name of androidx.compose.runtime.Composer, as the callers name its companion. */
object h_2 {

    /** Composer.Empty: what rememberedValue gives for a slot nothing was remembered in. */
    @JvmField
    val a: Any = Composer.Empty
}

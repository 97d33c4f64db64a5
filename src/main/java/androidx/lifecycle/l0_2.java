package androidx.lifecycle;

/**
 * Shrunk name of androidx.lifecycle.ViewModel, the base of the view models that name it.
 */
public abstract class l0_2 extends ViewModel {
}

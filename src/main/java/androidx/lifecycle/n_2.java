package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shrunk name of the lifecycle coroutine scopes (lifecycleScope, viewModelScope).
 */
public final class n_2 {
    private n_2() {
    }

    /** LifecycleOwner.lifecycleScope. */
    public static LifecycleCoroutineScope f(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** ViewModel.viewModelScope. */
    public static CoroutineScope g(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}

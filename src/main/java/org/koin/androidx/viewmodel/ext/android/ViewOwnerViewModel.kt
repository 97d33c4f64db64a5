package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The view model [T] kept in this owner's store (a view that is its own view-model store owner),
 * made by Koin's root scope with [parameters], as Koin's getViewModel does for activities and
 * fragments.
 */
@OptIn(KoinInternalApi::class)
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = resolveViewModel(
    T::class,
    viewModelStore,
    null,
    (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
    qualifier,
    GlobalContext.get().scopeRegistry.rootScope,
    parameters,
)

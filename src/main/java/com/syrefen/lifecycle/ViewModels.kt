package com.syrefen.lifecycle

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.viewmodel.resolveViewModel

/**
 * The view model of class [T] kept in this owner's store (a view's own store), made by Koin with
 * the given parameters: the form of Koin's ViewModelStoreOwner.getViewModel, which its current
 * version keeps for activities and fragments only. Resolved as the screen keys resolve theirs.
 */
@OptIn(KoinInternalApi::class)
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(noinline parameters: ParametersDefinition? = null): T {
    val extras = if (this is HasDefaultViewModelProviderFactory) defaultViewModelCreationExtras else CreationExtras.Empty
    return resolveViewModel(T::class, viewModelStore, null, extras, null, GlobalContext.get().scopeRegistry.rootScope, parameters)
}

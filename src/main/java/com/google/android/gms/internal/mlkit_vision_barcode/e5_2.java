package com.google.android.gms.internal.mlkit_vision_barcode;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.GetViewModelKt;

/**
 * Shrunk name of Koin's resolveViewModel.
 */
public final class e5_2 {
    private e5_2() {
    }

    /** resolveViewModel: the view model of vmClass kept in viewModelStore, made by Koin from scope. */
    public static <T extends ViewModel> T b(KClass<T> vmClass, ViewModelStore viewModelStore, String key,
            CreationExtras extras, Qualifier qualifier, Scope scope, Function0<? extends ParametersHolder> parameters) {
        return GetViewModelKt.resolveViewModel(vmClass, viewModelStore, key, extras, qualifier, scope, parameters);
    }
}

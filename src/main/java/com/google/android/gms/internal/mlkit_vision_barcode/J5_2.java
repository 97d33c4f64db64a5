package com.google.android.gms.internal.mlkit_vision_barcode;

import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Shrunk name of Koin's indexKey, the key a definition is mapped under.
 */
public final class J5_2 {
    private J5_2() {
    }

    /** indexKey(type, qualifier, scopeQualifier). */
    public static String b(KClass<?> type, Qualifier qualifier, Qualifier scopeQualifier) {
        return BeanDefinitionKt.indexKey(type, qualifier, scopeQualifier);
    }
}

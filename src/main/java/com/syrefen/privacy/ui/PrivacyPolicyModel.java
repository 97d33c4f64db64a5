package com.syrefen.privacy.ui;

import androidx.room.H_2;

import com.syrefen.richtext.RichTextStyle;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import flow.o_2;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class PrivacyPolicyModel implements org.koin.core.component.KoinComponent {

    /**
     * These Object fields hold the Kotlin Lazy holders, not the values; read them through
     * getValue.
     */
    public final o_2 key;
    public final Object repository;
    public final Object settings;
    public final Object consentStore;
    public final Object analytics;
    public final Object session;
    public final Object resources;
    public final RichTextStyle richTextStyle;

    public PrivacyPolicyModel(o_2 key) {
        this.key = key;
        // SYNCHRONIZED creates each dependency at most once, even when threads first touch it
        // together.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        repository = LazyKt.lazy(mode, new PrivacyPolicyModel$special$$inlined$inject$default$1(this));
        settings = LazyKt.lazy(mode, new PrivacyPolicyModel$special$$inlined$inject$default$2(this));
        consentStore = LazyKt.lazy(mode, new PrivacyPolicyModel$special$$inlined$inject$default$3(this));
        analytics = LazyKt.lazy(mode, new PrivacyPolicyModel$special$$inlined$inject$default$4(this));
        session = LazyKt.lazy(mode, new PrivacyPolicyModel$special$$inlined$inject$default$5(this));
        resources = LazyKt.lazy(mode, new PrivacyPolicyModel$special$$inlined$inject$default$6(this));
        // The casts drop any fractional part before the sizes are combined.
        int textSize = (int) H_2.e(2, 14);
        int sizeStep = (int) H_2.e(1, 2);
        // The three sizes sit one step below, at and one step above the middle size.
        richTextStyle = new RichTextStyle(textSize - sizeStep, textSize, textSize + sizeStep, (int) H_2.e(1, 20), 0);
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return C5.a();
    }
}

/*
 * Holds the services the privacy policy screen uses, each behind a synchronized Kotlin lazy so its
 * initializer runs at most once, even under concurrent first reads. Every initializer is given
 * this model, which as a KoinComponent supplies its container through getKoin. A rich-text style
 * is also fixed once in the constructor.
 */
package com.syrefen.privacy.ui;

import androidx.room.H_2;

import com.syrefen.richtext.RichTextStyle;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import flow.o_2;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class PrivacyPolicyModel implements org.koin.core.component.KoinComponent {

    public final o_2 flow;
    public final kotlin.Lazy<com.syrefen.app.EventRepository> repository;
    public final kotlin.Lazy<com.syrefen.privacy.data.PrivacyDataStore> settings;
    public final kotlin.Lazy<com.syrefen.app.AppDataSource> consentStore;
    public final kotlin.Lazy<com.syrefen.auth.service.AuthServiceContract> analytics;
    public final kotlin.Lazy<com.syrefen.auth.service.AuthServiceListener> session;
    public final kotlin.Lazy<com.syrefen.richtext.RichTextBlock> resources;
    public final RichTextStyle richTextStyle;

    /**
     * Lazies are only declared here; no service is built until a caller first reads getValue on
     * one.
     */
    public PrivacyPolicyModel(o_2 key) {
        this.flow = key;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        repository = LazyKt.lazy(mode, new SpecialInjectEventRepository(this));
        settings = LazyKt.lazy(mode, new SpecialInjectPrivacyDataStore(this));
        consentStore = LazyKt.lazy(mode, new SpecialInjectAppDataSource(this));
        analytics = LazyKt.lazy(mode, new SpecialInjectAuthServiceContract(this));
        session = LazyKt.lazy(mode, new SpecialInjectAuthServiceListener(this));
        resources = LazyKt.lazy(mode, new SpecialInjectRichTextBlock(this));
        // The style takes three sizes around a base: base minus step, base, base plus step, then a
        // fourth H_2.e value and 0.
        int textSize = (int) H_2.e(2, 14);
        int sizeStep = (int) H_2.e(1, 2);
        richTextStyle = new RichTextStyle(textSize - sizeStep, textSize, textSize + sizeStep, (int) H_2.e(1, 20), 0);
    }

    /**
     * KoinComponent lookups go through this; the container comes from C5.a() on every call and is
     * not stored.
     */
    @Override
    public final org.koin.core.Koin getKoin() {
        return C5.a();
    }
}

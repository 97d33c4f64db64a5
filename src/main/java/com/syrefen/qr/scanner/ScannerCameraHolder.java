/*
 * Keeps a camera binding in Compose mutable state and tears it down on request. unbindCamera first
 * clears the bound camera and use case on the binding. It then unbinds everything from the
 * provider inside a traced section.
 */
package com.syrefen.qr.scanner;

import android.os.Trace;

import androidx.compose.runtime.MutableState;

import camera.CameraBinding;
import camera.CameraProviderHolder;

import com.google.android.gms.internal.mlkit_vision_barcode.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode.r0_2;

public final class ScannerCameraHolder {
    public final MutableState state;

    public ScannerCameraHolder(androidx.lifecycle.compose.d_2 lifecycle, MutableState mutableState) {
        this.state = mutableState;
    }

    // Clears the current binding and unbinds every use case from the camera provider
    public final void unbindCamera() {
        CameraBinding binding = (CameraBinding) this.state.getValue();
        // A null state means nothing is bound, so the call does nothing.
        if (binding != null) {
            g0_2.b();
            // These fields are cleared before the provider is touched, so they stay null even if
            // unbinding later throws.
            binding.boundCamera = null;
            binding.boundUseCase = null;
            CameraProviderHolder holder = binding.providerHolder;
            // Without a provider holder, only the binding's own fields are cleared.
            if (holder != null) {
                androidx.camera.lifecycle.g_2 provider = holder.provider;
                // Trace sections must be ended on the same thread. The finally block ends this one
                // even if unbinding throws.
                Trace.beginSection(r0_2.f("CX:unbindAll"));
                try {
                    g0_2.b();
                    androidx.camera.lifecycle.g_2.b(provider, 0);
                    provider.c.k();
                } finally {
                    Trace.endSection();
                }
            }
        }
    }
}

/*
 * Combines several small factories in one class. getInstance returns a javax.crypto.Mac, and it
 * asks for a specific provider only when one is given. createComponent builds a PooledComponent
 * from the BufferPool that it resolves from the passed container. zza reads one flag, and kind
 * selects which one. The camera constructor fixes kind at 10, so zza on such an instance takes the
 * default branch.
 */
package app.measurement;

import android.hardware.camera2.CameraCharacteristics;

import com.syrefen.maps.vk.DispatcherClient;
import com.google.android.gms.internal.measurement.D2_2;
import com.google.android.gms.internal.measurement.F2_2;
import com.google.android.gms.internal.measurement.G2_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w3_2;

import app.dispatch3.MultiDispatcher;
import buffers.BufferPool;
import characteristics.CharacteristicsReader;
import executors.ExecutorHandle;
import factories.InstanceFactory;
import keystore.KeyStoreWrapper;
import layoutbinding.CameraService;
import lazy.LazyValues;
import pooling.PooledComponent;
import viewtracking.ValueProvider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;

public final class ConfigSupplier implements EngineFactory, InstanceFactory, KeyStoreWrapper, ValueProvider {
    /**
     * Read only by zza. Values 0 to 3 pick a specific flag; every other value, including the 10
     * set by the camera constructor, falls to default.
     */
    public final int kind;

    public ConfigSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object getInstance(final String algorithm, final Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to the platform's provider search. Either path throws
        // NoSuchAlgorithmException when no provider offers the algorithm.
        if (provider == null) {
            return Mac.getInstance(algorithm);
        }
        return Mac.getInstance(algorithm, provider);
    }

    @Override
    public Object createComponent(final com.google.firebase.messaging.r_2 container) {
        return new PooledComponent(container.b(BufferPool.class));
    }

    @Override
    public final Object zza() {
        // Every branch calls getClass on the value it reads. A null flag therefore throws
        // NullPointerException instead of being returned. Kinds 0, 3 and the default return a
        // Boolean, and kinds 1 and 2 return an Integer.
        switch (this.kind) {
            default: {
                ((v3_2)(w3_2)t3_2.v.get()).getClass();
                final Boolean b = (Boolean)v3_2.a.a();
                b.getClass();
                return b;
            }
            case 3: {
                ((M3_2)(J3_2)K3_2.v.get()).getClass();
                final Boolean b = (Boolean)M3_2.a.a();
                b.getClass();
                return b;
            }
            case 2: {
                ((F2_2)(G2_2)D2_2.v.get()).getClass();
                // The (int) cast keeps only the low 32 bits of the Long: 4294967297L becomes 1,
                // and 2147483648L becomes -2147483648.
                return (int)((Long)F2_2.R.a()).longValue();
            }
            case 1: {
                ((F2_2)(G2_2)D2_2.v.get()).getClass();
                return (int)((Long)F2_2.O.a()).longValue();
            }
            case 0: {
                ((Y3_2)(V3_2)W3_2.v.get()).getClass();
                final Boolean b = (Boolean)Y3_2.a.a();
                b.getClass();
                return b;
            }
        }
    }

    /**
     * Sets kind to 10, which is outside the switch cases in zza, so zza returns the default
     * branch's Boolean for this instance.
     */
    public ConfigSupplier(final CameraService cameraService, final CharacteristicsReader reader, final MultiDispatcher multiDispatcher, final androidx.camera.core.impl.utils.executor.b_2 executor, final ExecutorHandle handle) {
        this.kind = 10;
        final Integer n = (Integer)reader.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (n != null) {
            n.intValue();
        }
        new DispatcherClient(multiDispatcher);
        LazyValues.of(new us.zoom.zmsg.dataflow.h_2(reader, 8));
    }
}

/*
 * Gathers small media and crypto adapters behind one class. It looks up CamcorderProfile entries,
 * creates MessageDigest instances, points a MediaMetadataRetriever or MediaExtractor at a
 * ParcelFileDescriptor, and returns a fresh single-thread executor on each call to get. zza reads
 * one flag selected by kind. The static isNotClassFile checks a file's name against ".class". The
 * two-argument constructor fixes kind at 11, so zza on that instance uses the default branch.
 */
package app.measurement;

import android.media.CamcorderProfile;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.D2_2;
import com.google.android.gms.internal.measurement.F2_2;
import com.google.android.gms.internal.measurement.G2_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.S3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.z3_2;

import camcorder.ContextProvider;
import decoding.SourceInitializer;
import executors.WrappedExecutor;
import keystore.KeyStoreWrapper;
import layoutbinding.ProfileSource;
import paths.FilePath;
import viewtracking.ValueProvider;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.concurrent.Executors;

public final class MediaHelper implements EngineFactory, ContextProvider, SourceInitializer, KeyStoreWrapper, ProfileSource, ValueProvider {
    /**
     * Read only by zza. Values 0 to 3 pick a specific flag; any other value, including 11 from the
     * two-argument constructor, falls to default.
     */
    public final int kind;

    public MediaHelper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final CamcorderProfile getCamcorderProfile(final int n, final int n2) {
        // Passes the camera id and the quality level straight to CamcorderProfile in the order it
        // expects.
        return CamcorderProfile.get(n, n2);
    }

    @Override
    public final boolean hasCamcorderProfile(final int n, final int n2) {
        return CamcorderProfile.hasProfile(n, n2);
    }

    @Override
    public final Object getInstance(final String algorithm, final Provider provider) throws NoSuchAlgorithmException {
        // A null provider uses the platform's provider search. Both paths throw
        // NoSuchAlgorithmException when no provider offers the algorithm.
        if (provider == null) {
            return MessageDigest.getInstance(algorithm);
        }
        return MessageDigest.getInstance(algorithm, provider);
    }

    @Override
    public final void setRetrieverSource(final MediaMetadataRetriever mediaMetadataRetriever, final Object o) {
        // The source object must be a ParcelFileDescriptor, or a ClassCastException is thrown. The
        // descriptor is not closed here, so the caller keeps ownership and must keep it open while
        // the retriever reads.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor)o).getFileDescriptor());
    }

    @Override
    public final void setExtractorSource(final MediaExtractor mediaExtractor, final Object o) throws IOException {
        // Like setRetrieverSource, this needs a ParcelFileDescriptor and leaves it open.
        // setDataSource can throw IOException, which propagates to the caller.
        mediaExtractor.setDataSource(((ParcelFileDescriptor)o).getFileDescriptor());
    }

    @Override
    public final Object get() {
        // Each call creates a new single-thread executor, so two calls give two separate threads.
        // Shutting them down is up to whoever holds the returned wrapper.
        return new WrappedExecutor(Executors.newSingleThreadExecutor());
    }

    @Override
    public final Object zza() {
        // Case 1 returns the String exactly as read, so it may be null. The Boolean branches call
        // getClass and throw on null instead.
        switch (this.kind) {
            default: {
                ((p3_2)(q3_2)n3_2.v.get()).getClass();
                final Boolean b = (Boolean)p3_2.b.a();
                b.getClass();
                return b;
            }
            case 3: {
                ((S3_2)(P3_2)Q3_2.v.get()).getClass();
                final Boolean b = (Boolean)S3_2.b.a();
                b.getClass();
                return b;
            }
            case 2: {
                ((M3_2)(J3_2)K3_2.v.get()).getClass();
                final Boolean b = (Boolean)M3_2.e.a();
                b.getClass();
                return b;
            }
            case 1: {
                ((F2_2)(G2_2)D2_2.v.get()).getClass();
                return (String)F2_2.z.a();
            }
            case 0: {
                ((B3_2)(C3_2)z3_2.v.get()).getClass();
                final Boolean b = (Boolean)B3_2.a.a();
                b.getClass();
                return b;
            }
        }
    }

    public MediaHelper(final com.google.android.gms.internal.location.b_2 textures, final androidx.fragment.app.p0_2 p0_2) {
        // Fixes kind at 11, outside the switch cases in zza, so this instance returns the default
        // branch's Boolean.
        this.kind = 11;
    }

    public static final boolean isNotClassFile(final FilePath file) {
        final FilePath root = okio.internal.e_2.f;
        return !kotlin.text.o_2.i(file.getName(), ".class", true);
    }
}

/*
 * Serves two roles picked by the kind field. As a loader factory it builds ResourceIdLoader
 * instances over the held Context: kind 1 opens drawables itself, and any other kind delegates to
 * the registry's Integer-to-InputStream loader. Separately, buildComponent assembles a
 * RuntimeComponent. In that component one context holder and one memoized store provider are
 * shared by every downstream factory. The no-argument constructor leaves the context null, so
 * buildComponent then throws.
 */
package app.measurement;

import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.mlkit_vision_barcode.d5_2;

import assembly.TripleFactory;
import binding.KindBinding;
import binding.TripleBinding;
import checks.Checks;
import composite.PairFactory;
import factory.KindFactory;
import inject.InstanceHolder;
import inject.Memoizer;
import linkage.LinkFactory;
import loader.DataLoader;
import loader.DataOpener;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceIdLoader;
import provide.ValueProvider;
import runtime.ExecutorSource;
import runtime.RuntimeComponent;
import startup.StartFactory;
import wiring.ContextFactory;

import java.io.InputStream;

public final class DrawableLoaderFactory implements LoaderFactory, DataOpener {
    /**
     * Only build switches on this value; every other switch in the class has just a default
     * branch, so kind changes nothing there.
     */
    public final int kind;
    public Context context;

    public DrawableLoaderFactory() {
        this.kind = 3;
    }

    public DrawableLoaderFactory(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Class getDataClass() {
        switch (kind) {
            default:
                return Drawable.class;
        }
    }

    @Override
    public Object open(Resources res, int id, Resources.Theme theme) {
        switch (kind) {
            default:

                // The held context is passed as both of the first two arguments, and the Resources
                // argument is not used.
                return d5_2.a(this.context, this.context, id, theme);
        }
    }

    @Override
    public DataLoader build(LoaderRegistry multiFactory) {
        switch (kind) {
            // Kind 1 makes this object the opener, so resource ids are resolved through open; any
            // other kind wraps whatever loader the registry returns for Integer keys and
            // InputStream data.
            case 1:
                return new ResourceIdLoader(this.context, this);


            default:

                DataLoader factory = multiFactory.forTypes(Integer.class, InputStream.class);
                return new ResourceIdLoader(this.context, factory);
        }
    }

    @Override
    public void close(Object resource) {
        // Closing is a no-op for every kind.
        switch (kind) {
            default:
                return;
        }
    }

    public RuntimeComponent buildComponent() {
        // Example: an instance from the no-argument constructor has no context, so this throws an
        // IllegalStateException whose message names android.content.Context.
        if (this.context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        } else {
            RuntimeComponent builder = new RuntimeComponent();

            // The executor and the registry are stored on the builder first, because they are read
            // back from it further down to feed the three factories.
            builder.executor = Memoizer.memoize(ExecutorSource.INSTANCE);

            InstanceHolder contextHolder = new InstanceHolder(this.context);

            builder.contextFactory = contextHolder;
            KindFactory kindFactory = new KindFactory(contextHolder, 16);
            builder.registry = Memoizer.memoize(new com.vk.api.sdk.utils.i_2(28, contextHolder, kindFactory));

            // schemaFactory has to be assigned before the store provider is built, since
            // PairFactory reads it from the builder.
            builder.schemaFactory = new KindBinding(builder.contextFactory, 18);

            ValueProvider provider = Memoizer.memoize(new ContextFactory(builder.contextFactory, 11));
            // This single memoized provider becomes eventStore and is also handed, several times
            // each, to TripleFactory and the three factories below, so they all draw from one
            // provider.
            ValueProvider storeProvider = Memoizer.memoize(new PairFactory(9, builder.schemaFactory, provider));
            builder.eventStore = storeProvider;

            PresetFactory presetFactory = new PresetFactory(10);
            TripleFactory tripleFactory = new TripleFactory(builder.contextFactory, storeProvider, presetFactory);

            ValueProvider executorProvider = builder.executor;

            ValueProvider registryProvider = builder.registry;

            com.squareup.picasso.y_2 first = new com.squareup.picasso.y_2(executorProvider, registryProvider,
                    tripleFactory, storeProvider, storeProvider, 10);
            LinkFactory second = new LinkFactory(builder.contextFactory, registryProvider, storeProvider,
                    tripleFactory, executorProvider, storeProvider, storeProvider, 18);
            StartFactory third = new StartFactory(executorProvider, storeProvider, tripleFactory, storeProvider, 12);

            // The three factories are combined into one TripleBinding, and that binding is
            // memoized as the runtime.
            builder.runtime = Memoizer.memoize(new TripleBinding(first, second, third, 23));
            return builder;
        }
    }

    /**
     * Uses kind 0 and keeps the service's application context rather than the service itself; the
     * service and its application context each go through Checks.requireNonNull before the
     * assignment.
     */
    public DrawableLoaderFactory(Service service) {
        this.kind = 0;
        Checks.requireNonNull(service);
        Context applicationContext = service.getApplicationContext();
        Checks.requireNonNull(applicationContext);
        this.context = applicationContext;
    }
}

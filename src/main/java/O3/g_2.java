/*
 * Gathers request settings in mutable fields and assembles them into an h_2 in a(), replacing each
 * unset value with a default from b or a fixed fallback. The second constructor does the reverse:
 * it reads an h_2 back into the fields so some can be changed and a() called again. Lifecycle,
 * size resolver and scale are tied to the Context. a() derives them from a when they are unset,
 * and copying keeps them only for the same Context.
 */
package O3;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coil.request.CachePolicy;
import coil.request.GlobalLifecycle;
import coil.request.NullRequestData;
import coil.size.Precision;
import coil.size.Scale;

import com.syrefen.api.LanguageCallbackHolder;
import com.google.android.gms.internal.mlkit_vision_barcode.w7_2;

import java.util.LinkedHashMap;

import kotlin.collections.A_2;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.Headers;

public final class g_2 {
    public final Context a;
    /**
     * Bitmap config, the h and i flags, cache policies and dispatchers always come from here;
     * precision and memory cache come from here only when e or g is null.
     */
    public b_2 b;
    /**
     * When null, a() passes NullRequestData.a instead.
     */
    public Object c;
    public LanguageCallbackHolder d;
    public Precision e;
    public final EmptyList f;
    public Q3.e_2 g;
    public final Headers.Builder h;
    public final LinkedHashMap i;
    public final boolean j_2;
    public final boolean k;
    public final tb.c_2 l;
    public Integer m;
    public ColorDrawable n;
    public Integer o;
    public P3.g_2 p;
    public Scale q;
    public Lifecycle r;
    /**
     * Fallback size resolver after p; within this class only the copying constructor sets it.
     */
    public P3.g_2 s;
    public Scale t;

    public g_2(Context context) {
        this.a = context;
        this.b = coil.util.d_2.a;
        this.c = null;
        this.d = null;
        this.e = null;
        this.f = EmptyList.u;
        this.g = null;
        this.h = null;
        this.i = null;
        this.j_2 = true;
        this.k = true;
        this.l = null;
        this.m = null;
        this.n = null;
        this.o = null;
        this.p = null;
        this.q = null;
        this.r = null;
        this.s = null;
        this.t = null;
    }

    /**
     * The raw p, q, g and e are also handed over in a c_2 beside the resolved values, so the h_2
     * keeps both what was set and what was filled in.
     */
    public final h_2 a() {
        Object requestData = this.c;
        if (requestData == null) {
            requestData = NullRequestData.a;
        }
        LanguageCallbackHolder languageCallbackHolder = this.d;
        b_2 defaultRequestOptions = this.b;
        Bitmap.Config config = defaultRequestOptions.g;
        Precision precision = this.e;
        if (precision == null) {
            precision = defaultRequestOptions.f;
        }
        Q3.e_2 memoryCache = this.g;
        if (memoryCache == null) {
            memoryCache = defaultRequestOptions.e;
        }
        Headers.Builder builder = this.h;
        // Without a header builder the coil.util.e_2.b headers are used; otherwise each call
        // builds new Headers from h.
        Headers headers = builder != null ? builder.build() : null;
        if (headers == null) {
            headers = coil.util.e_2.b;
        } else {
            Bitmap.Config defaultBitmapConfig = coil.util.e_2.a;
        }
        LinkedHashMap linkedHashMap = this.i;
        n_2 parameters = null;
        if (linkedHashMap != null) {
            parameters = new n_2(w7_2.b(linkedHashMap));
        }
        if (parameters == null) {
            parameters = n_2.b;
        }
        b_2 defaultRequestOptions2 = this.b;
        boolean allowConversion = this.j_2;
        boolean defaultsH = defaultRequestOptions2.h;
        boolean defaultsI = defaultRequestOptions2.i;
        boolean allowRecycle = this.k;
        CachePolicy cachePolicyM = defaultRequestOptions2.m;
        CachePolicy cachePolicyN = defaultRequestOptions2.n;
        CachePolicy cachePolicyO = defaultRequestOptions2.o;
        CoroutineDispatcher dispatcherA = defaultRequestOptions2.a;
        CoroutineDispatcher dispatcherB = defaultRequestOptions2.b;
        CoroutineDispatcher dispatcherC = defaultRequestOptions2.c;
        CoroutineDispatcher dispatcherD = defaultRequestOptions2.d;
        Lifecycle lifecycle = this.r;
        if (lifecycle == null) {
            // Unwraps ContextWrappers until a LifecycleOwner is found, else falls back to the global lifecycle.
            Context contextVar = this.a;
            // For example, a LifecycleOwner wrapped twice in ContextWrapper takes two
            // getBaseContext steps. A Context of neither type, or an owner returning a null
            // lifecycle, ends with GlobalLifecycle.
            while (true) {
                if (contextVar instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) contextVar).getLifecycle();
                } else if (contextVar instanceof ContextWrapper) {
                    contextVar = ((ContextWrapper) contextVar).getBaseContext();
                    continue;
                } else {
                    lifecycle = null;
                }
                if (lifecycle == null) {
                    lifecycle = GlobalLifecycle.b;
                }
                break;
            }
        }
        P3.g_2 requestedSizeResolver = this.p;
        P3.g_2 sizeResolver;
        // Order is p, then s, then a new P3.c_2 on a, which is built afresh on each call.
        if (requestedSizeResolver == null) {
            P3.g_2 fallbackSizeResolver = this.s;
            if (fallbackSizeResolver == null) {
                fallbackSizeResolver = new P3.c_2(this.a);
            }
            sizeResolver = fallbackSizeResolver;
        } else {
            sizeResolver = requestedSizeResolver;
        }
        Scale scale = this.q;
        // t is read only when q is null; with both null the scale is FIT.
        if (scale == null && (scale = this.t) == null) {
            if (requestedSizeResolver instanceof P3.e_2) {
                P3.e_2 typedResolver = (P3.e_2) requestedSizeResolver;
            }
            scale = Scale.FIT;
        }
        tb.c_2 builder2 = this.l;
        l_2 extras = null;
        if (builder2 != null) {
            extras = new l_2(w7_2.b((LinkedHashMap) builder2.v));
        }
        if (extras == null) {
            extras = l_2.v;
        }
        Integer firstResId = this.m;
        ColorDrawable drawable = this.n;
        Integer secondResId = this.o;
        // Arguments are positional and several neighbours share a type, such as the three cache
        // policies and four dispatchers, so reordering them compiles but mixes values.
        return new h_2(this.a, requestData, languageCallbackHolder, config, precision, this.f, memoryCache, headers, parameters, allowConversion, defaultsH, defaultsI, allowRecycle, cachePolicyM, cachePolicyN, cachePolicyO, dispatcherA, dispatcherB, dispatcherC, dispatcherD, lifecycle, sizeResolver, scale, extras, firstResId, drawable, secondResId, new c_2(this.p, this.q, this.g, this.e), this.b);
    }

    public final void b() {
        // a() then uses this Q3.a_2 instead of the memory cache default in b.
        this.g = new Q3.a_2(100);
    }

    public final void c(int value) {
        // Clearing n means a() afterwards passes this int with a null ColorDrawable.
        this.m = value;
        this.n = null;
    }

    /**
     * p, q, g and e come from the raw c_2 rather than from resolved values, so a value that was
     * defaulted stays unset and a() defaults it again.
     */
    public g_2(h_2 request, Context context) {
        this.a = context;
        this.b = request.C;
        this.c = request.b;
        this.d = request.c;
        c_2 requestOptions = request.B;
        this.e = requestOptions.d;
        this.f = request.f;
        this.g = requestOptions.c;
        // newBuilder returns a separate builder, so later header changes leave the request's
        // Headers untouched.
        this.h = request.h.newBuilder();
        this.i = A_2.t(request.i.a);
        this.j_2 = request.j;
        this.k = request.m;
        this.l = new tb.c_2(request.x);
        this.m = request.y;
        this.n = request.z;
        this.o = request.A;
        this.p = requestOptions.a;
        this.q = requestOptions.b;
        // Reference comparison: for any other Context the three are cleared, so a() derives them
        // from the new one.
        if (request.a == context) {
            this.r = request.u;
            this.s = request.v;
            this.t = request.w;
        } else {
            this.r = null;
            this.s = null;
            this.t = null;
        }
    }
}

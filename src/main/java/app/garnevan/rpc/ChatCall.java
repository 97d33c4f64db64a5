/*
 * Base for one request/response call whose outcome is delivered through the pending deferred. A
 * transport calls onError, which fails pending with a GarneVanException wrapping the cause, or
 * onResponse. onResponse fails pending for a null reply or one carrying an "error" key. Otherwise
 * it completes pending with whatever the subclass's parseResult makes of "result". Callers wait on
 * pending; subclasses supply buildRequest and parseResult.
 */
package app.garnevan.rpc;

import com.google.android.gms.internal.mlkit_vision_barcode.P4_2;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import kotlin.collections.A_2;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.CompletableDeferred;

import garnevan.api.GarneVanApiException;
import garnevan.api.GarneVanException;

public abstract class ChatCall implements ChatHandler
{
    /**
     * Created once per call and shared between the waiting caller and the callback methods. A
     * deferred completes only once, so an instance serves a single request.
     */
    public final CompletableDeferred pending;
    
    public ChatCall() {
        this.pending = D_2.a();
    }
    
    @Override
    public final void onError(final Throwable t) {
        this.pending.completeExceptionally((Throwable)new GarneVanException(t));
    }
    
    @Override
    public final void onResponse(final JsonObject obj) {
        final CompletableDeferred pending = this.pending;
        Label_0143: {
            if (obj == null) {
                pending.completeExceptionally((Throwable)new GarneVanException("Response is null"));
            }
            else {
                // "error" is checked before "result", so a reply holding both fails the call. The
                // error element goes through P4_2.d to build the GarneVanApiException.
                if (obj.containsKey((Object)"error")) {
                    pending.completeExceptionally((Throwable)new GarneVanApiException(P4_2.d((JsonElement)obj.get((Object)"error"))));
                    break Label_0143;
                }
                JsonElement jsonElement;
                // A reply without "result" still reaches parseResult, with a JsonObject built from
                // A_2.e() in its place.
                if ((jsonElement = (JsonElement)obj.get((Object)"result")) == null) {
                    jsonElement = new JsonObject(A_2.e());
                }
                pending.complete(this.parseResult(jsonElement));
            }
        }
    }
    
    public abstract Object parseResult(final JsonElement result);
}

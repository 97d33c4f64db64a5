package app.garnevan.rpc;

import com.syrefen.service.BranchInvoker;
import com.google.android.gms.internal.mlkit_vision_barcode.P4_2;
import com.google.android.gms.internal.mlkit_vision_barcode.o5;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.JsonElementKt;

import kotlin.Pair;
import kotlin.collections.A_2;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import model.RemovedSubscription;
import model.SettingsUpdate;
import model.Subscription;
import model.SubscriptionsUpdate;

import garnevan.api.GarneVanException;

/**
 * The snapshot value picks the method name, the params shape and the result type. since is sent
 * only by the settings call and is copied into every SubscriptionsUpdate.
 */
public final class ChatRequest extends ChatCall
{
    // 0: configurações públicas; outro valor: assinaturas
    public final int snapshot;
    public final Date since;
    
    public ChatRequest(final int snapshot, final Date since) {
        super();
        this.snapshot = snapshot;
        this.since = since;
    }
    
    /**
     * Turns an array of {"_id", "value"} objects into pairs passed to A_2.q. A null or non-array
     * element gives an empty list. Items that are not objects are skipped.
     */
    public static Map parseStringPairs(final JsonElement e) {
        Object list;
        if (e != null) {
            JsonArray array;
            if (e instanceof JsonArray) {
                array = (JsonArray)e;
            }
            else {
                array = null;
            }
            if (array != null) {
                final ArrayList<Pair> pairs = new ArrayList<Pair>();
                list = pairs;
                for (final JsonElement item : (List<JsonElement>)array.content) {
                    Pair pair;
                    if (item != null) {
                        JsonObject object;
                        if (item instanceof JsonObject) {
                            object = (JsonObject)item;
                        }
                        else {
                            object = null;
                        }
                        if (object != null) {
                            final JsonElement idElement = (JsonElement)A_2.f("_id", object);
                            JsonPrimitive idPrimitive;
                            if (idElement instanceof JsonPrimitive) {
                                idPrimitive = (JsonPrimitive)idElement;
                            }
                            else {
                                idPrimitive = null;
                            }
                            String id;
                            if (idPrimitive != null) {
                                if (!idPrimitive.isString()) {
                                    idPrimitive = null;
                                }
                                if (idPrimitive != null) {
                                    id = JsonElementKt.getContentOrNull(idPrimitive);
                                }
                                else {
                                    id = null;
                                }
                            }
                            else {
                                id = null;
                            }
                            // An item with no string "_id" aborts the whole parse with
                            // IllegalStateException. It is not skipped.
                            if (id == null) {
                                throw new IllegalStateException("JsonPrimitive");
                            }
                            // A missing or non-string "value" is kept as a null value, not
                            // dropped.
                            final JsonElement valueElement = (JsonElement)object.get((Object)"value");
                            String value;
                            if (valueElement != null) {
                                JsonPrimitive valuePrimitive;
                                if (valueElement instanceof JsonPrimitive) {
                                    valuePrimitive = (JsonPrimitive)valueElement;
                                }
                                else {
                                    valuePrimitive = null;
                                }
                                if (valuePrimitive != null) {
                                    if (!valuePrimitive.isString()) {
                                        valuePrimitive = null;
                                    }
                                    if (valuePrimitive != null) {
                                        value = JsonElementKt.getContentOrNull(valuePrimitive);
                                    }
                                    else {
                                        value = null;
                                    }
                                }
                                else {
                                    value = null;
                                }
                            }
                            else {
                                value = null;
                            }
                            pair = new Pair<>(id, value);
                        }
                        else {
                            pair = null;
                        }
                    }
                    else {
                        pair = null;
                    }
                    // Pairs keep their array order when they reach A_2.q.
                    if (pair != null) {
                        pairs.add(pair);
                    }
                }
            }
            else {
                list = EmptyList.INSTANCE;
            }
        }
        else {
            list = EmptyList.INSTANCE;
        }
        return A_2.q((Iterable)list);
    }
    
    @Override
    public final String buildRequest(final String s) {
        // Any snapshot other than 0 requests subscriptions, so new modes must be added as explicit
        // cases.
        switch (this.snapshot) {
            default: {
                final JsonObjectBuilder request = new JsonObjectBuilder();
                o5.b(request, "msg", "method");
                o5.b(request, "method", "subscriptions/get");
                o5.b(request, "id", s);
                final ArrayList<JsonElement> list = new ArrayList<JsonElement>();
                // params is always a one-element array holding the object that BranchInvoker fills
                // from this request.
                final Function1 function1 = (Function1)new BranchInvoker((Object)this, 20);
                final JsonObjectBuilder paramsBuilder = new JsonObjectBuilder();
                function1.invoke((Object)paramsBuilder);
                list.add(paramsBuilder.build());
                request.put("params", new JsonArray(list));
                return request.build().toString();
            }
            case 0: {
                final JsonObjectBuilder request = new JsonObjectBuilder();
                o5.b(request, "msg", "method");
                o5.b(request, "method", "public-settings/get");
                o5.b(request, "id", s);
                // params is sent only when P4_2.e returns an object for since. Otherwise the key
                // is left out entirely, not sent as null.
                final JsonObject sinceJson = P4_2.e(this.since);
                JsonArray params;
                if (sinceJson != null) {
                    final ArrayList<JsonObject> list2 = new ArrayList<JsonObject>();
                    list2.add(sinceJson);
                    params = new JsonArray(list2);
                }
                else {
                    params = null;
                }
                if (params != null) {
                    request.put("params", params);
                }
                return request.build().toString();
            }
        }
    }
    
    @Override
    public final Object parseResult(final JsonElement jsonElement) {
        try {
            // Must use the same snapshot split as buildRequest, or a response is parsed as the
            // wrong type.
            switch (this.snapshot) {
                case 0: {
                    SettingsUpdate result;
                    // A bare array is read as the updated pairs. The removed side then comes from
                    // A_2.e().
                    if (jsonElement instanceof JsonArray) {
                        result = new SettingsUpdate(parseStringPairs(jsonElement), (Map)A_2.e());
                    }
                    else {
                        JsonObject object;
                        if (jsonElement instanceof JsonObject) {
                            object = (JsonObject)jsonElement;
                        }
                        else {
                            object = null;
                        }
                        if (object != null) {
                            // Either key may be missing or not an array. parseStringPairs then
                            // gives an empty result for that side.
                            final Map updated = parseStringPairs((JsonElement)object.get((Object)"update"));
                            final Map removed = parseStringPairs((JsonElement)object.get((Object)"remove"));
                            result = new SettingsUpdate(updated, removed);
                        }
                        else {
                            result = null;
                        }
                        // Reached only when the response is neither an array nor an object. Both
                        // sides then come from A_2.e().
                        if (result == null) {
                            result = new SettingsUpdate((Map)A_2.e(), (Map)A_2.e());
                        }
                    }
                    return result;
                }
                default: {
                    SubscriptionsUpdate result = null;
                    JsonObject object;
                    // Unlike the settings case, this result is only built from a JSON object. Any
                    // other element throws GarneVanException below.
                    if (jsonElement instanceof JsonObject) {
                        object = (JsonObject)jsonElement;
                    }
                    else {
                        object = null;
                    }
                    if (object != null) {
                        final JsonElement updateElement = (JsonElement)object.get((Object)"update");
                        List updated;
                        if (updateElement != null) {
                            JsonArray updateArray;
                            if (updateElement instanceof JsonArray) {
                                updateArray = (JsonArray)updateElement;
                            }
                            else {
                                updateArray = null;
                            }
                            if (updateArray != null) {
                                final ArrayList<Subscription> list2 = new ArrayList<Subscription>();
                                updated = list2;
                                for (final JsonElement item : (List<JsonElement>)updateArray.content) {
                                    // Items for which P4_2.g returns null are dropped silently.
                                    final Subscription subscription = P4_2.g(item);
                                    if (subscription != null) {
                                        list2.add(subscription);
                                    }
                                }
                            }
                            else {
                                updated = EmptyList.INSTANCE;
                            }
                        }
                        else {
                            updated = EmptyList.INSTANCE;
                        }
                        final JsonElement removeElement = (JsonElement)object.get((Object)"remove");
                        List removed;
                        if (removeElement != null) {
                            JsonArray removeArray;
                            if (removeElement instanceof JsonArray) {
                                removeArray = (JsonArray)removeElement;
                            }
                            else {
                                removeArray = null;
                            }
                            if (removeArray != null) {
                                final ArrayList<RemovedSubscription> list3 = new ArrayList<RemovedSubscription>();
                                removed = list3;
                                for (final JsonElement item : (List<JsonElement>)removeArray.content) {
                                    RemovedSubscription removedSubscription;
                                    // Null and non-object entries are skipped. An object without a
                                    // string "rid" throws IllegalStateException.
                                    if (item != null) {
                                        JsonObject itemObject;
                                        if (item instanceof JsonObject) {
                                            itemObject = (JsonObject)item;
                                        }
                                        else {
                                            itemObject = null;
                                        }
                                        if (itemObject != null) {
                                            final JsonElement ridElement = (JsonElement)A_2.f("rid", itemObject);
                                            JsonPrimitive ridPrimitive;
                                            if (ridElement instanceof JsonPrimitive) {
                                                ridPrimitive = (JsonPrimitive)ridElement;
                                            }
                                            else {
                                                ridPrimitive = null;
                                            }
                                            String rid;
                                            if (ridPrimitive != null) {
                                                if (!ridPrimitive.isString()) {
                                                    ridPrimitive = null;
                                                }
                                                if (ridPrimitive != null) {
                                                    rid = JsonElementKt.getContentOrNull(ridPrimitive);
                                                }
                                                else {
                                                    rid = null;
                                                }
                                            }
                                            else {
                                                rid = null;
                                            }
                                            if (rid == null) {
                                                throw new IllegalStateException("JsonPrimitive");
                                            }
                                            // deletedAt is whatever P4_2.a gives for "_deletedAt".
                                            // The RemovedSubscription is built even when the key
                                            // is absent.
                                            final Date deletedAt = P4_2.a(itemObject, "_deletedAt");
                                            removedSubscription = new RemovedSubscription(rid, deletedAt);
                                        }
                                        else {
                                            removedSubscription = null;
                                        }
                                    }
                                    else {
                                        removedSubscription = null;
                                    }
                                    if (removedSubscription != null) {
                                        list3.add(removedSubscription);
                                    }
                                }
                            }
                            else {
                                removed = EmptyList.INSTANCE;
                            }
                        }
                        else {
                            removed = EmptyList.INSTANCE;
                        }
                        result = new SubscriptionsUpdate(this.since, updated, removed);
                    }
                    if (result == null) {
                        throw new GarneVanException("Unexpected response: array expected");
                    }
                    return result;
                }
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns. The leading throw only lets the compiler see that this
            // branch ends.
            throw sneakyThrow(thrown);
        }
    }
    
    // Relança a exceção sem declará-la na assinatura
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}

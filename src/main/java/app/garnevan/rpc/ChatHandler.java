/*
 * Callbacks a call implements: render its request text for a given id, then take either a failure
 * or the JSON reply.
 */
package app.garnevan.rpc;

import kotlinx.serialization.json.JsonObject;

public interface ChatHandler
{
    String buildRequest(final String requestId);
    
    void onError(final Throwable error);
    
    void onResponse(final JsonObject response);
}

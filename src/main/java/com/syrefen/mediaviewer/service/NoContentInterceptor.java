/*
 * OkHttp interceptor that turns a 204 response into a NoContentException, so callers get an error
 * instead of an empty body.
 */
package com.syrefen.mediaviewer.service;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class NoContentInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Response response = chain.proceed(chain.request());

            if (response.code() == 204) {
                // The 204 response is never returned, so it is closed here to release its
                // connection before throwing.
                response.close();
                throw new NoContentException(null);
            }

            return response;
        } catch (Throwable error) {
            // Rethrows without wrapping, so NoContentException and IOExceptions from proceed reach
            // the caller unchanged.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

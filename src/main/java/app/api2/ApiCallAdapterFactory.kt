/*
 * Supplies Retrofit with request and response body converters, and the mode fixed at construction
 * decides how each one is built. Both converter methods cast the untyped provider to the type that
 * mode expects and take a serialization module from it. They pass that module and the requested
 * Type to J4_2, then wrap the result together with the provider. The provider must match the mode.
 * A mismatched pair is not caught at construction; it fails with a ClassCastException when a
 * converter is first requested.
 */
package app.api2

import androidx.compose.ui.text.platform.j
import app.bridge.AdapterHub
import app.converter.LocationItemBinding
import app.core.dispatch.MultiModeHolder
import app.serialization.SerializerModule
import com.syrefen.api.common.ApiContext
import com.google.android.gms.internal.mlkit_vision_barcode.J4_2
import io.sentry.internal.debugmeta.c_2
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ApiCallAdapterFactory(
    private val mediaType: MediaType,
    private val provider: Any,
    private val mode: Int
) : Converter.Factory() {

    // Mode 0 takes its serializers from an AdapterHub, any other mode from an ApiContext
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {

        when (this.mode) {
            0 -> {
                val bridge: AdapterHub = this.provider as AdapterHub
                val serializer = J4_2.c(
                    (bridge.serializationModuleProvider as SerializerModule).provideSerializationModule(),
                    type
                )
                return LocationItemBinding(mediaType, serializer, bridge, 25)
            }
            else -> {
                // In this branch a null from J4_2.e makes the method return null, which under
                // Retrofit's factory contract passes the type on to the next registered converter
                // factory. Mode 0 has no such early return.
                val context: ApiContext = this.provider as ApiContext
                return j(
                    mediaType,
                    J4_2.e(
                        context.serializationModuleProvider.provideSerializationModule(),
                        type
                    )
                    ?: return null,
                    context,
                    7
                )
            }
        }
    }


    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        when (this.mode) {
            0 -> {
                val bridge: AdapterHub = this.provider as AdapterHub
                // Mode 0 also casts the hub's module provider to SerializerModule, so a hub
                // holding any other provider type fails here and at the matching request-side
                // cast.
                val serializer = J4_2.c(
                    (bridge.serializationModuleProvider as SerializerModule).provideSerializationModule(),
                    type
                )
                return MultiModeHolder(6, serializer, bridge, false)
            }
            else -> {
                val context: ApiContext = this.provider as ApiContext
                // This branch has the same null fallthrough as the request side, so an unsupported
                // type is left to later factories instead of failing.
                return c_2(
                    26,
                    J4_2.e(
                        context.serializationModuleProvider.provideSerializationModule(),
                        type
                    )
                        ?: return null,
                    context
                )
            }
        }
    }
}

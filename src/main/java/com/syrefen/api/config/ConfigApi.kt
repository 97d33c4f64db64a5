package com.syrefen.api.config

import retrofit2.http.GET

/**
 * The app-wide settings of the mobile API (Retrofit): the app versions it still supports.
 */
internal interface ConfigApi {
    @GET("config")
    suspend fun getConfig(): Config
}

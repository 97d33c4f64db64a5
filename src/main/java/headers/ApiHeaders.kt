package headers

/**
 * The values of the API's headers, kept in step with the current event and sign-in by the app;
 * the header rules read them (X-Installation-Id and Accept-Language for every host, X-API-Token,
 * X-User-Id and Authorization only for URLs under [baseUrl]).
 */
class ApiHeaders(val baseUrl: String) {
    @Volatile var installationId: String = ""
    @Volatile var language: String? = null
    @Volatile var apiToken: String? = null
    @Volatile var userId: Long? = null
    @Volatile var authorization: String? = null
}

package http

/** The API's environment (base URL, cache directory, installation id) under the name the schedule definitions use. */
typealias ApiClient = app.api.ApiEnvironment

package environment

/**
 * The servers the app's build talks to; [build] names them in analytics ("server_name").
 */
enum class AppEnvironment(val build: String) {
    PROD_RU("PROD_RU");

    companion object {
        /** The environment of this build. */
        val current = PROD_RU
    }
}

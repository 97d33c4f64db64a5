/*
 * Singleton that g_2.a() passes as request data when none was set; toString gives the class's full
 * name.
 */
package coil.request;

public final class NullRequestData {
    public static final NullRequestData a = new NullRequestData();

    public String toString() {
        return "coil.request.NullRequestData";
    }
}

// Stand-in for the push SDK's connection flags (sdk.b.a.a.c.h).
package sdk.b.a.a.c;

public class h {
    /** Logged in to the push server. */
    public static boolean F = false;
    /** Time of the last network switch handled. */
    public static long L = 0;

    /** Session name. */
    public static String h() {
        return "";
    }
}

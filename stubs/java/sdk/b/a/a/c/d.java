// Stand-in for the push SDK's app identity constants (sdk.b.a.a.c.d).
package sdk.b.a.a.c;

public class d {
    /** App key. */
    public static String m = "";
    /** App id. */
    public static String l = "";
}

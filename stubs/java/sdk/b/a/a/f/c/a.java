// Stand-in for the push SDK's event recorder (sdk.b.a.a.f.c.a).
package sdk.b.a.a.f.c;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(c event) {
    }
}

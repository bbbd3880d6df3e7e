// Stand-in for the push SDK's task runner (sdk.c.a.b.d); null = not running.
package sdk.c.a.b;

public class d {
    public static d c() {
        return null;
    }

    public void a(sdk.b.a.a.f.c_2 task) {
    }

    public void d() {
    }
}

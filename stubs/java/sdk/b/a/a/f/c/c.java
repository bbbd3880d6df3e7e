// Stand-in for the push SDK's event kinds (sdk.b.a.a.f.c.c).
package sdk.b.a.a.f.c;

public enum c {
    NETWORK_SWITCH
}

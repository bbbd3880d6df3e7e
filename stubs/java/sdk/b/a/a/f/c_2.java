// Stand-in for the push SDK's reconnect task (sdk.b.a.a.f.c_2).
package sdk.b.a.a.f;

public class c_2 {
}

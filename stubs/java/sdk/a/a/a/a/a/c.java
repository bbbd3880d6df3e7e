// Stand-in for the push SDK's heartbeat request (sdk.a.a.a.a.a.c).
package sdk.a.a.a.a.a;

public class c {
}

// Stand-in for the push SDK's feedback record (sdk.b.a.a.b.l).
package sdk.b.a.a.b;

public class l {
    public String appId, messageId, taskId, address, appKey;

    public void a(String s) { appId = s; }
    public void c(String s) { messageId = s; }
    public void d(String s) { taskId = s; }
    public void e(String s) { address = s; }
    public void f(String s) { appKey = s; }
}

// Stand-in for XXPermissions' OnPermissionCallback (not served by any registry).
package g.e.a;

import java.util.List;

public interface e_2 {
    // a = onGranted: called once the request is answered; all is true only when every permission was granted
    void a(List<String> granted, boolean all);

    // b = onDenied: called with the denied permissions; never is true when one was permanently denied
    default void b(List<String> denied, boolean never) {
        d_2.a(this, denied, never);
    }
}

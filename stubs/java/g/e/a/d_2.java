// Stand-in for XXPermissions' default onDenied body (not served by any registry).
package g.e.a;

import java.util.List;

public class d_2 {
    // a = default onDenied: does nothing
    public static void a(e_2 callback, List<String> denied, boolean never) {
    }
}

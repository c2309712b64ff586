// Stand-in for a file utility of the video proxy cache (not served by any registry).
package g.b.a;

import java.io.File;

public class r {

    // a = delete the files in dir; true when all were deleted
    public static boolean a(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        boolean all = true;
        for (File file : files) {
            all &= file.delete();
        }
        return all;
    }
}

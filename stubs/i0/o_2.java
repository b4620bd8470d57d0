package i0;

import android.app.Activity;

/**
 * Stand-in for the mobile ads SDK's entry point (kept under the obfuscated name the code uses).
 * Starting it reports back at once that it is ready.
 */
public class o_2 {
    public static void a(Activity activity, n0.c_2 listener) {
        listener.a(new n0.b_2());
    }
}

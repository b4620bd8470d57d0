package j0;

import android.os.Bundle;

/** Stand-in for the ads SDK's ad request, with a_3 its builder. */
public class a_2 {
    final Class<?> extrasAdapter;
    final Bundle extras;

    a_2(Class<?> extrasAdapter, Bundle extras) {
        this.extrasAdapter = extrasAdapter;
        this.extras = extras;
    }

    /** Builder: b(adapter, extras) adds network extras, c() builds the request. */
    public static class a_3 {
        Class<?> adapter;
        Bundle extras;

        public a_3 b(Class<?> adapter, Bundle extras) {
            this.adapter = adapter;
            this.extras = extras;
            return this;
        }

        public a_2 c() {
            return new a_2(adapter, extras);
        }
    }
}

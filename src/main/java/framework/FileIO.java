/*
 * Opens named files in the app's private storage through the Context. Each call returns a new
 * stream that the caller must close. Opening a file for writing replaces its old contents.
 */
package framework;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The app's private file store. */
public class FileIO {
    final Context context;

    public FileIO(Context context) {
        this.context = context;
    }

    public InputStream readFile(String name) throws IOException {
        return context.openFileInput(name);
    }

    public OutputStream writeFile(String name) throws IOException {
        return context.openFileOutput(name, Context.MODE_PRIVATE);
    }
}

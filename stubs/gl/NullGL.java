package gl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10Ext;

/**
 * Stand-in for the device's OpenGL ES 1.0 context, for hosts without EGL (Robolectric): a GL10
 * that draws nothing. Calls return zero, false or null; glGenTextures hands out new ids.
 */
public class NullGL {
    public static GL10 create() {
        int[] nextId = {1};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class, GL10Ext.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] ids = (int[]) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) ids[(Integer) args[2] + i] = nextId[0]++;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    return null;
                });
    }
}

package com.dalvolia.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for a device's OpenGL ES 1 context, for the example and the tests: it draws nothing and
 * records what is drawn. glGenTextures hands out 1, 2, 3 ...; drawn lists the texture bound at
 * each draw call; the texture size limit is 2048.
 */
public class RecordingGL implements InvocationHandler {
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, this);
    public final List<Integer> drawn = new ArrayList<Integer>();
    private int bound;
    private int nextName = 1;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glGenTextures")) {
            int[] names = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++)
                names[(Integer) args[2] + i] = nextName++;
        } else if (name.equals("glBindTexture")) {
            bound = (Integer) args[1];
        } else if (name.equals("glDrawArrays") || name.equals("glDrawElements")) {
            drawn.add(bound);
        } else if (name.equals("glGetIntegerv") && args[1] instanceof int[]
                && (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE) {
            ((int[]) args[1])[(Integer) args[2]] = 2048;
        }
        return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
    }
}

// Stands in for the GL driver, which the host (Robolectric) does not run: every call is accepted and nothing is drawn.
package glstub;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class StubGL10 {
	private StubGL10() {
	}

	/**
	 * Every call answers 0, false or null by its return type (glGetError: 0, no error), except
	 * glGenTextures(n, int[], offset), which hands out fresh ids counting from 1.
	 */
	public static GL10 create() {
		InvocationHandler handler = new InvocationHandler() {
			private int nextTexture = 1;

			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (method.getDeclaringClass() == Object.class) {
					if (name.equals("equals"))
						return proxy == args[0];
					if (name.equals("hashCode"))
						return System.identityHashCode(proxy);
					return "StubGL10";
				}
				if (name.equals("glGenTextures") && args.length == 3) {
					int[] textures = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++)
						textures[(Integer) args[2] + i] = nextTexture++;
					return null;
				}
				Class<?> type = method.getReturnType();
				if (type.isPrimitive() && type != void.class)
					return Array.get(Array.newInstance(type, 1), 0);
				return null;
			}
		};
		return (GL10) Proxy.newProxyInstance(StubGL10.class.getClassLoader(), new Class<?>[] { GL11.class }, handler);
	}
}

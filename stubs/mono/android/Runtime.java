// Stand-in for the Xamarin.Android runtime's Runtime, which no registry serves and which can't run
// here. register binds each entry of a peer's method table to its n_* native through the C part
// (native/monodroid.c); a bound call runs the Java base method, then the instance's managed peer.
package mono.android;

import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class Runtime {
    /**
     * What the managed side hands in: managed type name (before the first comma) to a factory that
     * takes the constructor's arguments and returns the instance's peer.
     */
    public static final Map<String, Function<Object[], InvocationHandler>> peers = new ConcurrentHashMap<>();
    private static final Map<Class<?>, String> managedTypes = new ConcurrentHashMap<>();

    static {
        // The JVM loads one library file into one class loader only, so each loader gets a copy.
        try {
            Path copy = Files.createTempFile("monodroid", ".so");
            copy.toFile().deleteOnExit();
            Files.copy(Paths.get(System.getProperty("monodroid.library")), copy, StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.toString());
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Runtime() {
    }

    /**
     * Each newline-terminated entry of methods is javaName:jniSignature:handlerGetter[:invoker].
     */
    public static void register(String managedType, Class<?> type, String methods) {
        managedTypes.put(type, typeName(managedType));
        for (String entry : methods.split("\n")) {
            if (entry.isEmpty()) {
                continue;
            }
            String[] fields = entry.split(":", 4);
            Method nativeMethod = nativeMethod(type, fields[0], fields[1]);
            bind(type, fields[0], fields[1], nativeMethod, base(nativeMethod));
        }
    }

    static String typeName(String managedType) {
        return managedType.split(",", 2)[0];
    }

    private static Method nativeMethod(Class<?> type, String name, String signature) {
        for (Method method : type.getDeclaredMethods()) {
            if (Modifier.isNative(method.getModifiers()) && method.getName().equals(name)
                    && MethodType.methodType(method.getReturnType(), method.getParameterTypes()).toMethodDescriptorString().equals(signature)) {
                return method;
            }
        }
        throw new NoSuchMethodError(type.getName() + " has no native " + name + signature);
    }

    private static native void bind(Class<?> type, String name, String signature, Method method, MethodHandle base);

    /**
     * Called from the C part for every bound native, with the base found when it was bound. Primitive
     * arguments come in raw (as longs, float and double by their bits), references in refs; a primitive
     * result goes back the same way.
     */
    static Object call(Method nativeMethod, MethodHandle base, Object instance, Object[] refs, long[] raw) throws Throwable {
        Class<?>[] types = nativeMethod.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? box(types[i], raw[i]) : refs[i];
        }
        // Unlike Xamarin.Android, where the Java base runs only if the managed override calls its
        // base, here it always runs first and a peer's answer replaces its result.
        Object result = base == null ? null : base.bindTo(instance).invokeWithArguments(args);
        InvocationHandler peer = TypeManager.peer(instance);
        if (peer != null) {
            result = peer.invoke(instance, nativeMethod, args);
        } else if (base == null) {
            throw new UnsupportedOperationException(managedTypes.get(nativeMethod.getDeclaringClass()) + "."
                    + nativeMethod.getName().substring(2) + " has no managed peer and no base method");
        }
        Class<?> returnType = nativeMethod.getReturnType();
        return returnType.isPrimitive() && returnType != void.class ? unbox(returnType, result) : result;
    }

    /**
     * The superclass's method of the same name without n_, when it is concrete, called as super would.
     */
    private static MethodHandle base(Method nativeMethod) {
        Class<?> type = nativeMethod.getDeclaringClass();
        for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(nativeMethod.getName().substring(2), nativeMethod.getParameterTypes());
                return Modifier.isAbstract(method.getModifiers()) ? null
                        : MethodHandles.privateLookupIn(type, MethodHandles.lookup()).unreflectSpecial(method, type);
            } catch (NoSuchMethodException e) {
                // Not declared here: look further up.
            } catch (IllegalAccessException e) {
                throw new IllegalAccessError(e.getMessage());
            }
        }
        return null;
    }

    private static Object box(Class<?> type, long raw) {
        if (type == boolean.class) {
            return raw != 0;
        } else if (type == float.class) {
            return Float.intBitsToFloat((int) raw);
        } else if (type == double.class) {
            return Double.longBitsToDouble(raw);
        } else if (type == long.class) {
            return raw;
        } else if (type == char.class) {
            return (char) raw;
        } else if (type == short.class) {
            return (short) raw;
        } else if (type == byte.class) {
            return (byte) raw;
        }
        return (int) raw;
    }

    private static long unbox(Class<?> type, Object value) {
        if (type == boolean.class) {
            return (Boolean) value ? 1 : 0;
        } else if (type == float.class) {
            return Float.floatToRawIntBits((Float) value);
        } else if (type == double.class) {
            return Double.doubleToRawLongBits((Double) value);
        } else if (type == char.class) {
            return (Character) value;
        }
        return ((Number) value).longValue();
    }
}

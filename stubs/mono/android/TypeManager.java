// Stand-in for the Xamarin.Android runtime's TypeManager, which no registry serves and which can't
// run here: Activate creates an instance's managed peer from the factory handed in to Runtime.peers.
package mono.android;

import java.lang.reflect.InvocationHandler;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

public final class TypeManager {
    private static final Map<Object, InvocationHandler> instances = Collections.synchronizedMap(new IdentityHashMap<>());

    private TypeManager() {
    }

    /**
     * The signature names one managed type per argument, colon-separated, and is empty for none.
     */
    public static void Activate(String managedType, String signature, Object instance, Object[] args) {
        int types = signature.isEmpty() ? 0 : signature.split(":", -1).length;
        if (types != args.length) {
            throw new IllegalArgumentException(managedType + ": " + types + " types signed for " + args.length + " arguments");
        }
        Function<Object[], InvocationHandler> factory = Runtime.peers.get(Runtime.typeName(managedType));
        if (factory != null) {
            instances.put(instance, factory.apply(args));
        }
    }

    static InvocationHandler peer(Object instance) {
        return instances.get(instance);
    }
}

/*
 * Base for the peer tests. handIn registers a factory in Runtime.peers, so each Java peer of that
 * type constructed afterwards gets a recording InvocationHandler. Each n_* call then records its
 * arguments and returns whatever answers holds for that name. Peers are cleared after each test.
 */
package pag.mobile.droid;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mono.android.Runtime;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Hands in managed peers, as the managed side does, and records what reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ManagedPeerTest {
    /** The constructor arguments of each peer created. */
    final List<Object[]> created = new CopyOnWriteArrayList<>();
    /** The arguments of the last call of each native, by its name. */
    final Map<String, Object[]> received = new ConcurrentHashMap<>();
    /** What the peer answers to a native, by its name. */
    final Map<String, InvocationHandler> answers = new HashMap<>();

    void handIn(String managedType) {
        // The key is the namespace plus the type name, matching the part before the first comma
        // that typeName cuts from the Java side's assembly-qualified name.
        Runtime.peers.put("PAG.Mobile.Droid." + managedType, constructorArgs -> {
            created.add(constructorArgs);
            return (instance, method, args) -> {
                received.put(method.getName(), args);
                InvocationHandler answer = answers.get(method.getName());
                // With no answer the peer returns null, so a native with a primitive result needs
                // an answer, because unboxing null fails in Runtime.call.
                return answer == null ? null : answer.invoke(instance, method, args);
            };
        });
    }

    @After
    public void takeBackPeers() {
        Runtime.peers.clear();
    }
}

// Stand-in for the Xamarin.Android runtime's IGCUserPeer, which no registry serves: the Java peers
// implement it so that the managed side can keep objects alive through them.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object reference);

    void monodroidClearReferences();
}

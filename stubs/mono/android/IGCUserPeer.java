package mono.android;

/**
 * Stand-in of the .NET for Android runtime's IGCUserPeer: the runtime's GC bridge hands a Java
 * peer the objects that its managed peer keeps alive, and later clears them.
 */
public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);
	void monodroidClearReferences ();
}

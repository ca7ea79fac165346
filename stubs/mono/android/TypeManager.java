package mono.android;

/**
 * Stand-in of the .NET for Android runtime's TypeManager. The managed app is not rebuilt: a
 * managed type is a Java factory that the managed side registers under the type's name, and a
 * managed peer is a callback that takes a handler's name and its arguments.
 */
public class TypeManager
{
	public interface ManagedType
	{
		ManagedPeer create (java.lang.Object instance, java.lang.Object[] params);
	}

	public interface ManagedPeer
	{
		void call (String handler, java.lang.Object[] args);
	}

	private static final java.util.Map<String, ManagedType> types = new java.util.HashMap<> ();
	private static final java.util.Map<java.lang.Object, ManagedPeer> peers = new java.util.WeakHashMap<> ();

	public static void registerType (String typeName, ManagedType type)
	{
		types.put (typeName, type);
	}

	/** Makes and keeps the managed peer of instance, from the type registered under typeName. */
	public static void Activate (String typeName, String sig, java.lang.Object instance, java.lang.Object[] params)
	{
		ManagedType type = types.get (typeName);
		if (type == null)
			throw new IllegalArgumentException ("no managed type is registered as " + typeName);
		peers.put (instance, type.create (instance, params));
	}

	static ManagedPeer peerOf (java.lang.Object instance)
	{
		ManagedPeer peer = peers.get (instance);
		if (peer == null)
			throw new IllegalStateException (instance.getClass ().getName () + " instance has no managed peer");
		return peer;
	}
}

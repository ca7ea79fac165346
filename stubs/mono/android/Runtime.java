package mono.android;

/**
 * Stand-in of the .NET for Android runtime's Runtime. register keeps each wrapper's native
 * methods with their managed handlers; the bindings of this folder, which stand in for the
 * runtime's native registration, hand every n_ call to dispatch.
 */
public class Runtime
{
	private static final java.util.Map<Class<?>, java.util.Map<String, String>> handlers = new java.util.HashMap<> ();

	/** methods holds "n_name:JNI signature:managed handler" lines, each ending in a newline. */
	public static void register (String managedType, Class<?> javaType, String methods)
	{
		String assembly = managedType.substring (managedType.indexOf (", ") + 2) + ".dll";
		if (!java.util.Arrays.asList (mono.MonoPackageManager_Resources.Assemblies).contains (assembly))
			throw new IllegalStateException ("cannot load " + managedType + ": " + assembly + " is not in the app's assembly list");
		java.util.Map<String, String> bound = new java.util.HashMap<> ();
		for (String line : methods.split ("\n")) {
			int handler = line.lastIndexOf (':');
			if (handler > 0)
				bound.put (line.substring (0, handler), line.substring (handler + 1));
		}
		handlers.put (javaType, bound);
	}

	/** Calls the managed peer of instance with the handler bound to javaType's method ("n_name:signature"). */
	static void dispatch (Class<?> javaType, String method, java.lang.Object instance, java.lang.Object... args)
	{
		java.util.Map<String, String> bound = handlers.get (javaType);
		String handler = bound == null ? null : bound.get (method);
		if (handler == null)
			throw new UnsatisfiedLinkError (javaType.getName () + "." + method + " is not bound to a managed handler");
		TypeManager.peerOf (instance).call (handler, args);
	}
}

/*
 * Finds a method by name along the class chain and wraps it in MethodRef, whose invoke turns
 * reflection's checked exceptions into unchecked ones.
 */
package tiny.lib.misc.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers that throw nothing checked.
 */
public final class ReflectionUtils
{
	private ReflectionUtils()
	{;}

	/** A found method, accessible whatever its modifier. */
	public static final class MethodRef
	{
		private final Method method;

		MethodRef(final Method method)
		{
			this.method = method;
		}

		public Object invoke(final Object target, final Object... args)
		{
			try
			{
				// Unchecked exceptions from Method.invoke itself, such as IllegalArgumentException
				// for wrong arguments, pass through unchanged.
				return(method.invoke(target, args));
			}
			catch(final InvocationTargetException e)
			{
				final Throwable cause = e.getCause();
				// The target's own RuntimeException or Error is rethrown as it is; a checked one
				// is wrapped in IllegalStateException.
				if(cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if(cause instanceof Error)
					throw (Error) cause;
				throw new IllegalStateException(cause);
			}
			catch(final IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	/** The first method of that name in the class or its superclasses; throws when there is none. */
	public static MethodRef findMethod(final Class cls, final String name)
	{
		// The subclass is searched first, then its superclasses. Parameter types are ignored and
		// getDeclaredMethods has no fixed order, so with overloads it is not defined which one is
		// found.
		for(Class c = cls; c != null; c = c.getSuperclass())
		{
			for(final Method m : c.getDeclaredMethods())
			{
				if(m.getName().equals(name))
				{
					// Made accessible so that private methods can be invoked too.
					m.setAccessible(true);
					return(new MethodRef(m));
				}
			}
		}
		throw new IllegalArgumentException("No method " + name + " in " + cls.getName());
	}
}

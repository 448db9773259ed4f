package stubs;

import java.lang.reflect.Proxy;

import org.eclipse.debug.core.model.IDebugTarget;

/**
 * Stand-in for the debug target that a debugger hands in: only getName does anything.
 */
public class DebugTarget {

    public static IDebugTarget named( String name ) {
        return (IDebugTarget)Proxy.newProxyInstance( IDebugTarget.class.getClassLoader(), new Class<?>[] { IDebugTarget.class },
            ( proxy, method, args ) -> method.getName().equals( "getName" ) ? name : null ); //$NON-NLS-1$
    }
}

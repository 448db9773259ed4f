package org.eclipse.cdt.debug.core;

import org.eclipse.cdt.debug.core.model.ICBreakpointInstance;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugException;

/**
 * Utility methods for C/C++ debug elements.
 */
public class CDebugUtils {

    /**
     * Returns the instance's name, only its last path segment unless qualified.
     */
    public static String getInstanceName( ICBreakpointInstance instance, boolean qualified ) throws DebugException {
        String name = instance.getInstanceName();
        return ( qualified ) ? name : new Path( name ).lastSegment();
    }

    public static String getBreakpointInstanceText( ICBreakpointInstance instance, boolean qualified ) throws DebugException {
        return getInstanceName( instance, qualified ) + " [address: " + instance.getAddress().toHexAddressString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}

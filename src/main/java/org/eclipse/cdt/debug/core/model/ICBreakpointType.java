package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;

/**
 * A C/C++ breakpoint that has a type.
 */
public interface ICBreakpointType {

    public static final int REGULAR = 0;
    public static final int HARDWARE = 1;
    public static final int SOFTWARE = 2;

    /**
     * Returns the id of this breakpoint's type: REGULAR, HARDWARE or SOFTWARE.
     */
    int getType() throws CoreException;
}

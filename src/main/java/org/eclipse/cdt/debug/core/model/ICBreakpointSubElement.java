package org.eclipse.cdt.debug.core.model;

import org.eclipse.debug.core.DebugException;

/**
 * An element a debugger reports under a C/C++ breakpoint.
 */
public interface ICBreakpointSubElement {

    /**
     * Returns the breakpoint this element belongs to.
     */
    ICBreakpoint getBreakpoint() throws DebugException;
}

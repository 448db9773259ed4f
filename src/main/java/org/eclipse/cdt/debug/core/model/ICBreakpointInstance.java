package org.eclipse.cdt.debug.core.model;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.debug.core.DebugException;

/**
 * An instance of a C/C++ breakpoint as a debugger resolved it.
 */
public interface ICBreakpointInstance extends ICBreakpointSubElement {

    String getInstanceName() throws DebugException;

    String getInstanceTypeName() throws DebugException;

    String getAddressSpace() throws DebugException;

    IAddress getAddress() throws DebugException;

    /**
     * Returns the id of the breakpoint type the debugger resolved (see ICBreakpointType).
     */
    int getResolvedBreakpointType();
}

package org.eclipse.cdt.debug.core.model;

import java.math.BigInteger;

import org.eclipse.debug.core.DebugException;

/**
 * An instance of a C/C++ watchpoint as a debugger resolved it.
 */
public interface ICWatchpointInstance extends ICBreakpointInstance {

    boolean isReadType();

    boolean isWriteType();

    BigInteger getRange() throws DebugException;
}

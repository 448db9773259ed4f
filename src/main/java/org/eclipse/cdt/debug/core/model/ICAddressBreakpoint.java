package org.eclipse.cdt.debug.core.model;

import org.eclipse.core.runtime.CoreException;

/**
 * A C/C++ breakpoint set at an address.
 */
public interface ICAddressBreakpoint extends ICBreakpoint {

    String getAddress() throws CoreException;
}

package org.eclipse.cdt.debug.core.model;

import org.eclipse.debug.core.model.IBreakpoint;

/**
 * A breakpoint specific to the C/C++ debug model.
 */
public interface ICBreakpoint extends IBreakpoint {
}

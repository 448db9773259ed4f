package org.eclipse.cdt.debug.core;

import org.eclipse.cdt.debug.core.model.ICBreakpointSubElement;

/**
 * Notified when a debugger adds, removes or changes the sub-elements of a C/C++ breakpoint.
 */
public interface ICBreakpointSubElementListener {

    /**
     * The element was added at the given index among its breakpoint's sub-elements.
     */
    void breakpointSubElementAdded( ICBreakpointSubElement subElement, int index );

    void breakpointSubElementRemoved( ICBreakpointSubElement[] subElements );

    void breakpointSubElementChanged( ICBreakpointSubElement subElement );
}

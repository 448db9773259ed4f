package org.eclipse.cdt.debug.internal.core.breakpoints;

import java.util.Map;

import org.eclipse.cdt.debug.core.model.ICBreakpointType;

/**
 * The types of C/C++ breakpoints, under the ids that ICBreakpointType.getType() returns.
 */
public class CBreakpointTypes {

    public interface ICBreakpointTypeDescriptor {
        String getDisplayName();
    }

    private static final Map<Integer, ICBreakpointTypeDescriptor> fgTypes = Map.of(
        ICBreakpointType.REGULAR, () -> "Regular", //$NON-NLS-1$
        ICBreakpointType.HARDWARE, () -> "Hardware", //$NON-NLS-1$
        ICBreakpointType.SOFTWARE, () -> "Software" ); //$NON-NLS-1$

    /**
     * Returns the descriptor of the type with the given id, or null for an id it doesn't know.
     */
    public static ICBreakpointTypeDescriptor getBreakpointTypeByID( int id ) {
        return fgTypes.get( id );
    }
}

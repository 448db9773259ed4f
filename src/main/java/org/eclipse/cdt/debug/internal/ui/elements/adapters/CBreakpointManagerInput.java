/*
 * Viewer input for the Breakpoints view whose equality depends only on its runtime class and its
 * presentation context.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.debug.internal.ui.elements.adapters.DefaultBreakpointsViewInput;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;

public class CBreakpointManagerInput extends DefaultBreakpointsViewInput {

    /**
     * Constructor for CBreakpointManagerInput.
     * @param context
     */
    public CBreakpointManagerInput( IPresentationContext context ) {
        super( context );
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.elements.adapters.DefaultBreakpointsViewInput#equals(java.lang.Object)
     */
    public boolean equals( Object obj ) {
        // Together these tests accept only an object whose runtime class is exactly
        // CBreakpointManagerInput, and only when this object's class is too.
        if ( obj != null && obj.getClass().equals( getClass() ) && obj.getClass().isAssignableFrom( CBreakpointManagerInput.class ) ) {
            CBreakpointManagerInput other = (CBreakpointManagerInput)obj;
            // The contexts are compared null-safely, so two null contexts count as equal.
            if ( getContext() != null ) {
                if ( !getContext().equals( other.getContext() ) )
                    return false;
            }
            else {
                if ( other.getContext() != null )
                    return false;
            }
            return true;
        }
        return false;
    }
}

/*
 * Supplies the breakpoint column presentation to the debug viewer framework, but only for the
 * Breakpoints view. Both factory methods ask isApplicable and then return either a new
 * presentation or its id, or null for any other view.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentation;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentationFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.ui.IDebugUIConstants;

public class CBreakpointColumnPresentationFactory implements IColumnPresentationFactory {

    public IColumnPresentation createColumnPresentation( IPresentationContext context, Object element ) {
        if ( isApplicable( context, element ) )
            return new CBreakpointColumnPresentation();
        return null;
    }
    
    public String getColumnPresentationId( IPresentationContext context, Object element ) {
        if ( isApplicable( context, element ) )
            return CBreakpointColumnPresentation.CDT_BREAKPOINT_COLUMN_PRESENTATION;
        return null;
    }
	
	/**
	 * The element is ignored, so only the context id decides. A null id compares unequal and
	 * yields false.
	 */
	private boolean isApplicable( IPresentationContext context, Object element ) {
		String id = context.getId();
		if ( IDebugUIConstants.ID_BREAKPOINT_VIEW.equals( id ) )
			return true;
		return false;
	}
}

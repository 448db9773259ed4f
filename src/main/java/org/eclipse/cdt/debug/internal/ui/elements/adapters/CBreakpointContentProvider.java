/*
 * Provides the children shown under a C breakpoint in the Breakpoints view, which are the
 * breakpoint's sub-elements fetched from the shared sub-element manager singleton. The child count
 * and the requested window of children are both computed from getAllChildren. Any other parent has
 * no children.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.internal.core.CBreakpointSubElementManager;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.internal.ui.model.elements.ElementContentProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate;
import org.eclipse.debug.ui.IDebugUIConstants;

public class CBreakpointContentProvider extends ElementContentProvider {

    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.model.elements.ElementContentProvider#getChildCount(java.lang.Object, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext, org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate)
     */
    protected int getChildCount( Object element, IPresentationContext context, IViewerUpdate monitor) throws CoreException {
        // The whole sub-element array is fetched just to take its length, and that length tells
        // the viewer how many children to request.
        return getAllChildren(element, context).length;
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.model.elements.ElementContentProvider#getChildren(java.lang.Object, int, int, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext, org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate)
     */
    protected Object[] getChildren( Object parent, int index, int length, IPresentationContext context, IViewerUpdate monitor ) throws CoreException {
        // getElements cuts a window out of the full array. For example, with five sub-elements,
        // index 2 and length 3 give the last three.
        return getElements(getAllChildren(parent, context), index, length);
    }

    /**
     * Content is supplied only when the presentation context is the Breakpoints view.
     */
    protected boolean supportsContextId( String id ) {
        return IDebugUIConstants.ID_BREAKPOINT_VIEW.equals( id );
    }
    
    protected Object[] getAllChildren(Object parent, IPresentationContext context)
            throws CoreException {
        if(parent instanceof ICBreakpoint) {
            return CBreakpointSubElementManager.getInstance().getSubElements((ICBreakpoint)parent);
        }
        // A non-breakpoint parent yields the EMPTY array rather than null, so getChildCount
        // returns zero for it.
        return EMPTY;
    }    
}

/*
 * Keeps one C breakpoint's row in the Breakpoints view in step with its sub-elements, and turns
 * checkbox clicks into enable or disable calls. Once installed on a viewer, it registers with the
 * sub-element manager singleton. It turns each add, remove or change event for a sub-element of
 * its own breakpoint into a model delta. That delta is nested along the stored tree path, from the
 * view input down to the breakpoint. dispose unregisters the listener.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.cdt.debug.core.ICBreakpointSubElementListener;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointSubElement;
import org.eclipse.cdt.debug.core.model.IEnableDisableTarget;
import org.eclipse.cdt.debug.internal.core.CBreakpointSubElementManager;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.internal.ui.viewers.model.provisional.ICheckboxModelProxy;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelDelta;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.ModelDelta;
import org.eclipse.debug.internal.ui.viewers.provisional.AbstractModelProxy;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;

public class CBreakpointModelProxy extends AbstractModelProxy 
                                   implements ICBreakpointSubElementListener, ICheckboxModelProxy {

    /**
     * The breakpoint whose sub-element events this proxy reports; every incoming event is filtered
     * against it.
     */
    private ICBreakpoint fBreakpoint;
    /**
     * The root element of every delta built below.
     */
    private Object fInput;
    /**
     * The segments from below the input down to the breakpoint. getBreakpointModelDelta walks them
     * to nest each delta.
     */
    private TreePath fModelPath;
    
    /**
     * Constructor for CBreakpointModelProxy.
     */
    public CBreakpointModelProxy( ICBreakpoint breakpoint, Object input, TreePath path ) {
        super();
        fBreakpoint = breakpoint;
        fInput = input;
        fModelPath = path;
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.viewers.provisional.AbstractModelProxy#installed(org.eclipse.jface.viewers.Viewer)
     */
    public void installed( Viewer viewer ) {
        super.installed( viewer );
        // Registration happens here rather than in the constructor, so sub-element events arrive
        // only after a viewer is attached.
        CBreakpointSubElementManager.getInstance().addListener( this );
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.viewers.provisional.AbstractModelProxy#dispose()
     */
    public synchronized void dispose() {
        // Unregistering here pairs with the registration in installed.
        CBreakpointSubElementManager.getInstance().removeListener( this );
        super.dispose();
    }

    protected ModelDelta getBreakpointModelDelta( int breakpointFlags ) {
        // One node is added per path segment, each as a child of the previous one. For example,
        // the path (group, breakpoint) gives input, then group, then breakpoint. Only the segment
        // equal to the breakpoint gets breakpointFlags, and the rest get NO_CHANGE.
        int count = fModelPath.getSegmentCount();
        ModelDelta parentDelta = new ModelDelta( fInput, IModelDelta.NO_CHANGE );
        for ( int index = 0; index < count; index++ ) {
            Object obj = fModelPath.getSegment( index );
            int flags = IModelDelta.NO_CHANGE;
            if ( obj.equals( fBreakpoint ) )
                flags = breakpointFlags;
            parentDelta = parentDelta.addNode( obj, flags );
        }
        // The result is the node for the last path segment, so callers attach sub-element nodes
        // beneath it.
        return parentDelta;
    }

    protected boolean forThisBreakpoint( ICBreakpointSubElement instance ) {
        try {
            // A sub-element whose breakpoint cannot be read is treated as belonging to some other
            // breakpoint, and is ignored.
            return fBreakpoint.equals( instance.getBreakpoint() );
        } catch( DebugException e ) {
        }
        return false;
    }    
    
    /* (non-Javadoc)
     * @see org.eclipse.cdt.debug.core.ICBreakpointSubElementListener#breakpointSubElementAdded(org.eclipse.cdt.debug.core.model.ICBreakpointSubElement, int)
     */
    public void breakpointSubElementAdded( ICBreakpointSubElement instance, int index ) {
        if ( forThisBreakpoint( instance ) ) { 
            // An addition marks the breakpoint node EXPAND, and the new child is placed at the
            // given index.
            ModelDelta delta = getBreakpointModelDelta( IModelDelta.EXPAND );
            delta.addNode( instance, index, IModelDelta.ADDED );
            fireModelChanged( delta );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.cdt.debug.core.ICBreakpointSubElementListener#breakpointSubElementRemoved(org.eclipse.cdt.debug.core.model.ICBreakpointSubElement[])
     */
    public void breakpointSubElementRemoved( ICBreakpointSubElement[] instances ) {
        // One delta collects every removal for this breakpoint in the batch. Sub-elements of other
        // breakpoints are skipped, and no event fires if none of them belong here.
        ModelDelta delta = null;
        for ( ICBreakpointSubElement instance : instances ) {
            if ( forThisBreakpoint( instance ) ) {
                if ( delta == null )
                    delta = getBreakpointModelDelta( IModelDelta.NO_CHANGE );
                delta.addNode( instance, IModelDelta.REMOVED );
            }
        }
        if ( delta != null )
            fireModelChanged( delta );
    }

    /* (non-Javadoc)
     * @see org.eclipse.cdt.debug.core.ICBreakpointSubElementListener#breakpointSubElementChanged(org.eclipse.cdt.debug.core.model.ICBreakpointSubElement)
     */
    public void breakpointSubElementChanged( ICBreakpointSubElement instance ) {
        if ( forThisBreakpoint( instance ) ) { 
            ModelDelta delta = getBreakpointModelDelta( IModelDelta.NO_CHANGE );
            // STATE flags the sub-element's row as changed, without adding or removing it.
            delta.addNode( instance, IModelDelta.STATE );
            fireModelChanged( delta );
        }
    }

    public boolean setChecked( IPresentationContext context, Object viewerInput, TreePath path, boolean checked ) {
        Object obj = path.getLastSegment();
        // This test comes first, so an element that is both a breakpoint and an
        // IEnableDisableTarget is handled as a breakpoint.
        if ( obj instanceof IBreakpoint ) {
            IBreakpoint breakpoint = (IBreakpoint)obj;
            try {
                breakpoint.setEnabled( checked );
                return true;
            }
            catch( CoreException e ) {
                return false;
            }
        }                
        // A sub-element row that can be toggled sets its own enabled state.
        if ( obj instanceof IEnableDisableTarget ) {
            IEnableDisableTarget instance = (IEnableDisableTarget)obj;
            try {
                instance.setEnabled( checked );
                return true;
            }
            catch( DebugException e ) {
                return false;
            }
        }        
        // False reports that the new check state was not applied, both here and when either setter
        // throws.
        return false;
    }
}

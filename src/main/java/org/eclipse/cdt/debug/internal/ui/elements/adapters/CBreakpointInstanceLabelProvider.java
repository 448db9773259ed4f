/*
 * Produces the text, icon, checkbox state and gray state for a breakpoint instance row in the
 * Breakpoints view. Text is chosen by the column ids defined in the breakpoint column
 * presentation. When no column presentation is active the column id is null, and the row gets the
 * combined instance text. Lookups that throw DebugException are treated as missing data: the type
 * cell becomes null and the address cell drops the failed part, so one failing query does not fail
 * the whole row.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.cdt.debug.core.CDebugUtils;
import org.eclipse.cdt.debug.core.model.ICBreakpointInstance;
import org.eclipse.cdt.debug.core.model.IEnableDisableTarget;
import org.eclipse.cdt.debug.internal.ui.CDebugModelPresentation;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreePath;

public class CBreakpointInstanceLabelProvider extends ElementLabelProvider {

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider#getLabel(org.eclipse.jface.viewers.TreePath, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext, java.lang.String)
	 */
	protected String getLabel(TreePath elementPath, IPresentationContext presentationContext, String columnId) throws CoreException {
        // Any value other than a Boolean, including an absent property, means short paths are
        // shown.
        Object fullPathObj = presentationContext.getProperty("DISPLAY_FULL_PATHS"); //$NON-NLS-1$
		boolean fullPath = fullPathObj instanceof Boolean ? ((Boolean) fullPathObj).booleanValue() : false;
        // The cast runs before any column check, so this provider must only ever receive
        // ICBreakpointInstance elements.
        ICBreakpointInstance instance = (ICBreakpointInstance)elementPath.getLastSegment();
        if (columnId == null) {
            return CDebugUtils.getBreakpointInstanceText(instance, fullPath);
        }
        if (CBreakpointColumnPresentation.COLUMN_BREAKPOINT_NAME.equals(columnId)) {
            return CDebugUtils.getInstanceName(instance, fullPath);
        }
        if (CBreakpointColumnPresentation.COLUMN_BREAKPOINT_TYPE.equals(columnId)) {
            try {
                return instance.getInstanceTypeName();
            } catch (DebugException e) {
                // A failed type query leaves the cell empty instead of propagating the exception.
                return null;
            }
        }
        if (CBreakpointColumnPresentation.COLUMN_BREAKPOINT_ADDRESS.equals(columnId)) {
            // The text is built as space, then a colon, then the hex address. For example, a space
            // named data gives "data:" followed by the hex string.
            StringBuilder b = new StringBuilder();
            try {
                String addressSpace = instance.getAddressSpace();
                b.append(addressSpace);
            } catch (DebugException e) {}
            try {
                IAddress address = instance.getAddress();
                // The colon is added only when something was appended before it. If the
                // address-space lookup throws, nothing was appended and the text is just the hex
                // address.
                if ( b.length() != 0) {
                    b.append(':');
                }
                // If the address lookup throws, this part is skipped. When both lookups fail the
                // result is an empty string, not null.
                b.append(address.toHexAddressString());
            } catch (DebugException e) {}
            return b.toString();       
        }
        if (CBreakpointColumnPresentation.COLUMN_BREAKPOINT_CONTEXT.equals(columnId)) {
            // The context cell shows the name of the debug target the instance adapts to.
            // Instances that are not adaptable, or that have no target adapter, fall through to
            // null.
            if ((instance instanceof IAdaptable)) {
                IDebugTarget target = ((IAdaptable)instance).getAdapter(IDebugTarget.class);
                if (target != null)
                    return target.getName();                
            }
        }
		
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider#getImageDescriptor(org.eclipse.jface.viewers.TreePath, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext, java.lang.String)
	 */
	protected ImageDescriptor getImageDescriptor(TreePath elementPath, IPresentationContext presentationContext, String columnId) throws CoreException {
        // Icons appear only in the name column, or in the single column used when no columns are
        // defined.
        if (columnId != null && ! CBreakpointColumnPresentation.COLUMN_BREAKPOINT_NAME.equals(columnId)) {
            return null;
        }
        Object obj = elementPath.getLastSegment();
		// The icon is the shared C model presentation's image for the element, wrapped as a
		// descriptor.
		return ImageDescriptor.createFromImage( CDebugModelPresentation.getDefault().getImage( obj ) );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider#getChecked(org.eclipse.jface.viewers.TreePath, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext)
	 */
	public boolean getChecked( TreePath path, IPresentationContext presentationContext ) throws CoreException {
        Object elem = path.getLastSegment();
        // Elements that can be enabled or disabled show their own enabled flag as the checkbox.
        // Anything else falls back to the base provider.
        if (elem instanceof IEnableDisableTarget) {
            IEnableDisableTarget instance = (IEnableDisableTarget)elem;
            return instance.isEnabled();
        }	    
		return super.getChecked( path, presentationContext );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider#getGrayed(org.eclipse.jface.viewers.TreePath, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext)
	 */
	public boolean getGrayed( TreePath path, IPresentationContext presentationContext ) throws CoreException {
        Object elem = path.getLastSegment();
        if (elem instanceof ICBreakpointInstance) {
            ICBreakpointInstance instance = (ICBreakpointInstance)elem;
            // A disabled parent breakpoint grays each of its instances, whatever the instance's
            // own capability.
            if (!instance.getBreakpoint().isEnabled()) {
                return true;
            }
        }        
        if (elem instanceof IEnableDisableTarget) {
            IEnableDisableTarget enable = (IEnableDisableTarget)elem;
            // Otherwise the row is grayed when the element cannot be enabled or disabled.
            return !enable.canEnableDisable();
        }
        // Elements of neither kind, and breakpoint instances that are not IEnableDisableTarget,
        // are grayed.
        return true;
	}
}

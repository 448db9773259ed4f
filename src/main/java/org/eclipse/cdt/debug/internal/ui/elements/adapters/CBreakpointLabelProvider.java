/*
 * Supplies cell text, icons and checkbox state for the C breakpoints themselves, not their
 * instances. The column-less case and the name column reuse the inherited debug label. The type
 * column maps the breakpoint's numeric type to a display name through the breakpoint type
 * registry. The address column shows the stored address of address breakpoints. The context cell
 * is left blank for breakpoints.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.cdt.debug.core.model.ICAddressBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.cdt.debug.internal.core.breakpoints.CBreakpointTypes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.internal.ui.model.elements.DebugElementLabelProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreePath;

public class CBreakpointLabelProvider extends DebugElementLabelProvider {

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider#getLabel(org.eclipse.jface.viewers.TreePath, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext, java.lang.String)
	 */
	protected String getLabel( TreePath elementPath, IPresentationContext presentationContext, String columnId ) throws CoreException {
        // The cast runs before any column check, so this provider must only receive ICBreakpoint
        // elements.
        ICBreakpoint breakpoint = (ICBreakpoint) elementPath.getLastSegment();
		// The column-less case and the name column both get the same inherited label.
		if ( columnId == null )
			return super.getLabel( elementPath, presentationContext, columnId );
		if ( CBreakpointColumnPresentation.COLUMN_BREAKPOINT_NAME.equals( columnId ) ) {
			return super.getLabel( elementPath, presentationContext, columnId );
		}
		if ( CBreakpointColumnPresentation.COLUMN_BREAKPOINT_TYPE.equals( columnId  ) ) {
		    if (breakpoint instanceof ICBreakpointType) {
                ICBreakpointType type = (ICBreakpointType) breakpoint;
                int breakpointType = type.getType();
                // The numeric type is looked up in the registry. An unknown id returns no
                // descriptor, and the cell stays empty.
                CBreakpointTypes.ICBreakpointTypeDescriptor desc = CBreakpointTypes.getBreakpointTypeByID(breakpointType);
                if (desc != null) {
                    return desc.getDisplayName();
                }
            }
			return null;
		}
		if ( CBreakpointColumnPresentation.COLUMN_BREAKPOINT_ADDRESS.equals( columnId  ) ) {
            if ( breakpoint instanceof ICAddressBreakpoint ) {
                ICAddressBreakpoint addressBp = (ICAddressBreakpoint) breakpoint;
                try {
                    // A CoreException empties the cell instead of failing the whole row.
                    return addressBp.getAddress();
                } catch (CoreException e) {
                    return null;
                }
            }
			return null;
		}

		// A breakpoint has no context value of its own. Instance rows fill this column with the
		// debug target name instead.
		if ( CBreakpointColumnPresentation.COLUMN_BREAKPOINT_CONTEXT.equals( columnId  ) ) {
            return null;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider#getImageDescriptor(org.eclipse.jface.viewers.TreePath, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext, java.lang.String)
	 */
	protected ImageDescriptor getImageDescriptor( TreePath elementPath, IPresentationContext presentationContext, String columnId ) throws CoreException {
        // Only the name column, or the single column used when none are defined, shows the
        // inherited icon.
        if (columnId != null && !CBreakpointColumnPresentation.COLUMN_BREAKPOINT_NAME.equals(columnId)) {
          return null;
        }
		return super.getImageDescriptor( elementPath, presentationContext, columnId );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider#getChecked(org.eclipse.jface.viewers.TreePath, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext)
	 */
	public boolean getChecked( TreePath path, IPresentationContext presentationContext ) throws CoreException {
		// The checkbox mirrors the breakpoint's enabled flag, and CBreakpointModelProxy.setChecked
		// writes changes back to that flag.
		Object lastSegment = path.getLastSegment();
		if ( lastSegment instanceof IBreakpoint )
			return ((IBreakpoint)lastSegment).isEnabled();
		// Elements that are not breakpoints are always unchecked.
		return false;
	}
}

/*
 * Defines the column layout offered for breakpoint elements: a presentation id, four column ids
 * derived from it, localized header text for each id, and the set of columns shown at first. The
 * factory below creates instances of it. Both label providers compare their column id argument
 * against these constants to choose the text or image for each cell.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.cdt.debug.internal.ui.CDebugUIMessages;
import org.eclipse.cdt.debug.ui.ICDebugUIConstants;
import org.eclipse.debug.internal.ui.viewers.provisional.AbstractColumnPresentation;

public class CBreakpointColumnPresentation extends AbstractColumnPresentation {

	/**
	 * Every column id below is built by appending a suffix to this id, so all of them share its
	 * prefix. getId returns this same value, and the factory reports it as the presentation id.
	 */
	public static final String CDT_BREAKPOINT_COLUMN_PRESENTATION = ICDebugUIConstants.PLUGIN_ID + ".BREAKPOINT_COLUMN_PRESENTATION"; //$NON-NLS-1$
	public static final String COLUMN_BREAKPOINT_NAME = CDT_BREAKPOINT_COLUMN_PRESENTATION + ".COL_NAME_ID"; //$NON-NLS-1$
	public static final String COLUMN_BREAKPOINT_ADDRESS = CDT_BREAKPOINT_COLUMN_PRESENTATION + ".COL_ADDRESS_ID"; //$NON-NLS-1$
	public static final String COLUMN_BREAKPOINT_TYPE = CDT_BREAKPOINT_COLUMN_PRESENTATION + ".COL_TYPE_ID"; //$NON-NLS-1$
	public static final String COLUMN_BREAKPOINT_CONTEXT = CDT_BREAKPOINT_COLUMN_PRESENTATION + ".COL_CONTEXT_ID"; //$NON-NLS-1$

	/**
	 * The order of this array is the order in which the columns are offered: name, context,
	 * address, then type.
	 */
	private static final String[] ALL_COLUMNS = new String[] { 
	    COLUMN_BREAKPOINT_NAME, 
	    COLUMN_BREAKPOINT_CONTEXT, 
	    COLUMN_BREAKPOINT_ADDRESS,
	    COLUMN_BREAKPOINT_TYPE
	};

    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.viewers.provisional.AbstractColumnPresentation#getAvailableColumns()
     */
    public String[] getAvailableColumns() {
	    return ALL_COLUMNS;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.viewers.provisional.AbstractColumnPresentation#getHeader(java.lang.String)
     */
    public String getHeader( String id ) {
        // The constant is the receiver of equals, so a null id is allowed and simply matches no
        // branch.
        if (COLUMN_BREAKPOINT_NAME.equals(id)) {
            return CDebugUIMessages.getString( "CBreakpointColumnPresentation.Name" ); //$NON-NLS-1$
        }
        if (COLUMN_BREAKPOINT_ADDRESS.equals(id)) {
            return CDebugUIMessages.getString( "CBreakpointColumnPresentation.Address" ); //$NON-NLS-1$
        }
        if (COLUMN_BREAKPOINT_TYPE.equals(id)) {
            return CDebugUIMessages.getString( "CBreakpointColumnPresentation.Type" ); //$NON-NLS-1$
        }
        if (COLUMN_BREAKPOINT_CONTEXT.equals(id)) {
            return CDebugUIMessages.getString( "CBreakpointColumnPresentation.Context" ); //$NON-NLS-1$
        }
        // An unknown or null id gets an empty header rather than null.
        return ""; //$NON-NLS-1$
	}
        
	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.viewers.provisional.AbstractColumnPresentation#getId()
	 */
	public String getId() {
		return CDT_BREAKPOINT_COLUMN_PRESENTATION;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.viewers.provisional.AbstractColumnPresentation#getInitialColumns()
	 */
	public String[] getInitialColumns() {
		// getAvailableColumns also returns this array, so every available column is visible by
		// default, and both methods hand out the same array instance.
		return ALL_COLUMNS;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.viewers.provisional.AbstractColumnPresentation#isOptional()
	 */
	public boolean isOptional() {
		// Reports the presentation as optional to the debug viewer framework through the
		// IColumnPresentation contract.
		return true;
	}
}

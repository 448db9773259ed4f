/*
 * Saves breakpoint instance rows into mementos and later matches them, for the Breakpoints view's
 * state handling. encodeElement writes the instance's identifying values under fixed keys. isEqual
 * reads those keys back and compares them with a live element. Both methods must use the same keys
 * and the same string forms, or no element will ever match. Watchpoint instances add read, write
 * and range data on top of the fields stored for every breakpoint instance.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.cdt.debug.core.model.ICBreakpointInstance;
import org.eclipse.cdt.debug.core.model.ICWatchpointInstance;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.internal.ui.model.elements.ElementMementoProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.ui.IMemento;

public class CBreakpointInstanceMementoProvider extends ElementMementoProvider {

    /**
     * Breakpoint memento constants.
     */
    private static final String ELEMENT_ADDRESS = "ADDRESS"; //$NON-NLS-1$
    /**
     * These keys are shared by encodeElement and isEqual. Renaming one stops matching against
     * mementos already saved under the old key.
     */
    private static final String ELEMENT_ADDRESS_SPACE = "ADDRESS_SPACE"; //$NON-NLS-1$
    private static final String ELEMENT_RESOLVED_BREAKPOINT_TYPE = "BREAKPOINT_TYPE"; //$NON-NLS-1$
    private static final String ELEMENT_INSTANCE_NAME = "INSTANCE_NAME"; //$NON-NLS-1$
    private static final String ELEMENT_READ_WATCHPOINT_TYPE = "READ_WATCHPOINT_TYPE"; //$NON-NLS-1$
    private static final String ELEMENT_WRITE_WATCHPOINT_TYPE = "WRITE_WATCHPOINT_TYPE"; //$NON-NLS-1$
    private static final String ELEMENT_WATCHPOINT_RANGE = "WATCHPOINT_RANGE"; //$NON-NLS-1$

    /* (non-Javadoc)
     * @see org.eclipse.debug.internal.ui.model.elements.ElementMementoProvider#encodeElement(java.lang.Object, org.eclipse.ui.IMemento, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext)
     */
    protected boolean encodeElement(Object element, IMemento memento, IPresentationContext context) throws CoreException {
        // This block has no return, so an element that is also an ICBreakpointInstance continues
        // into the block below.
        if (element instanceof ICWatchpointInstance) {
            ICWatchpointInstance watchInst = (ICWatchpointInstance)element;
            memento.putBoolean(ELEMENT_READ_WATCHPOINT_TYPE, watchInst.isReadType());
            memento.putBoolean(ELEMENT_WRITE_WATCHPOINT_TYPE, watchInst.isWriteType());            
            try {
                // The range is stored in its toString form. A failed lookup just leaves this key
                // unset.
                memento.putString(ELEMENT_WATCHPOINT_RANGE, watchInst.getRange().toString());
            } catch (DebugException e) {}
        }
        
        if (element instanceof ICBreakpointInstance) {
            ICBreakpointInstance breakInst = (ICBreakpointInstance)element;
            try {
                // Each lookup is guarded on its own, so a failure skips only that key, and isEqual
                // later reads null for it.
                memento.putString(ELEMENT_ADDRESS, breakInst.getAddress().toHexAddressString());
            } catch (DebugException e) {}
            try {
                memento.putString(ELEMENT_ADDRESS_SPACE, breakInst.getAddressSpace());
            } catch (DebugException e) {}
            // The resolved type is stored only for non-watchpoint instances, which matches the
            // same test in isEqual.
            if (!(element instanceof ICWatchpointInstance)) {
                memento.putInteger(ELEMENT_RESOLVED_BREAKPOINT_TYPE, breakInst.getResolvedBreakpointType());
            }
            try {
                memento.putString(ELEMENT_INSTANCE_NAME, breakInst.getInstanceName());
            } catch (DebugException e) {}
            // True is returned even if every guarded lookup failed. In that case the address is
            // missing and isEqual will never match this memento.
            return true;
        }
        // False reports that nothing was encoded for this element type.
        return false;        
    }

    /**
     * Null-tolerant string comparison: two nulls count as equal, while one null and one non-null
     * do not.
     */
    private boolean stringsEquals(String a, String b) {
        if (a == null && b == null)
            return true;
        if (a == null || b == null)
            return false;
        return a.equals(b);
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.debug.internal.ui.model.elements.ElementMementoProvider#isEqual(java.lang.Object, org.eclipse.ui.IMemento, org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext)
	 */
	protected boolean isEqual(Object element, IMemento memento, IPresentationContext context) throws CoreException {
        if (element instanceof ICWatchpointInstance) {
            ICWatchpointInstance watchInstance = (ICWatchpointInstance)element;
            // Unboxing requires the read and write keys to be present, which encodeElement ensures
            // for watchpoint instances.
            Boolean isReadType = memento.getBoolean(ELEMENT_READ_WATCHPOINT_TYPE);
            if (isReadType.booleanValue() != watchInstance.isReadType())
                return false;
            Boolean isWriteType = memento.getBoolean(ELEMENT_WRITE_WATCHPOINT_TYPE);
            if (isWriteType.booleanValue() != watchInstance.isWriteType())
                return false;
            String mementoRange = memento.getString(ELEMENT_WATCHPOINT_RANGE);
            String range = null;
            try {
                // The range is compared in the same toString form that encodeElement wrote. A
                // range that is missing on both sides counts as equal.
                range = watchInstance.getRange().toString();
            } catch ( DebugException e ) {}            
            if (!stringsEquals(mementoRange, range))
                return false;
        }
        if (element instanceof ICBreakpointInstance) {
            ICBreakpointInstance breakInst = (ICBreakpointInstance)element;
            String mementoAddress = memento.getString(ELEMENT_ADDRESS);
            String address = null;
            try {
                address = breakInst.getAddress().toHexAddressString();
            } catch (DebugException e) {}            
            // The addresses must match.
            if (!stringsEquals(address, mementoAddress))
                return false;
            // Unlike the other fields, an address that is missing on both sides is not a match. So
            // an instance whose address cannot be read never matches any memento.
            if (address == null && mementoAddress == null)
                return false;
            String mementoAddressSpace = memento.getString(ELEMENT_ADDRESS_SPACE);
            String addressSpace = null;
            try {
                addressSpace = breakInst.getAddressSpace();
            } catch (DebugException e) {}            
            // The address space may be missing on both sides and still match.
            if (!stringsEquals(addressSpace, mementoAddressSpace))
                return false;
            if (!(element instanceof ICWatchpointInstance)) {
                Integer type = memento.getInteger(ELEMENT_RESOLVED_BREAKPOINT_TYPE);
                // A memento with no stored type skips this check, so only a value that is present
                // and different fails. For example, a stored 2 against a current 2 passes.
                if (type != null && type.intValue() != breakInst.getResolvedBreakpointType())
                    return false;
            }
            String mementoInstanceName = memento.getString(ELEMENT_INSTANCE_NAME);
            String instanceName = null;
            try {
                instanceName = breakInst.getInstanceName();
            } catch (DebugException e) {}            
            // The instance name is compared null-tolerantly, like the address space.
            if (!stringsEquals(instanceName, mementoInstanceName))
                return false;
            // Reaching this point means every stored field matched the live instance.
            return true;            
        }
        // Any element that is not an ICBreakpointInstance returns false here, even if the
        // watchpoint checks above passed.
        return false;
	}

}

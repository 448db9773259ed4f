package stubs;

import org.eclipse.cdt.debug.core.model.ICAddressBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.PlatformObject;

/**
 * Stand-in for a C address breakpoint as Eclipse's breakpoint manager hands it in, with no
 * workspace marker behind it. A null address is one it can't give. Its label is its toString().
 */
public class AddressBreakpoint extends PlatformObject implements ICAddressBreakpoint, ICBreakpointType {

    private final String fAddress;
    private final int fType;
    private boolean fEnabled = true;

    public AddressBreakpoint( String address, int type ) {
        fAddress = address;
        fType = type;
    }

    public String getAddress() throws CoreException {
        return BreakpointInstance.known( fAddress );
    }

    public int getType() {
        return fType;
    }

    public boolean isEnabled() {
        return fEnabled;
    }

    public void setEnabled( boolean enabled ) {
        fEnabled = enabled;
    }

    public String getModelIdentifier() {
        return "org.eclipse.cdt.debug.core"; //$NON-NLS-1$
    }

    public IMarker getMarker() {
        return null;
    }

    public void setMarker( IMarker marker ) {
    }

    public void delete() {
    }

    public boolean isRegistered() {
        return true;
    }

    public void setRegistered( boolean registered ) {
    }

    public boolean isPersisted() {
        return false;
    }

    public void setPersisted( boolean persisted ) {
    }

    public String toString() {
        return "Address breakpoint [address: " + fAddress + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}

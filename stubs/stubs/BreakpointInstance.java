/*
 * Keeps each part of a resolved breakpoint instance in a public field that tests set directly; a
 * getter whose field is null throws DebugException, as does setEnabled when canEnableDisable is
 * false, and getAdapter gives the debug target when it is of the asked type.
 */
package stubs;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointInstance;
import org.eclipse.cdt.debug.core.model.IEnableDisableTarget;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugTarget;

/**
 * Stand-in for a breakpoint instance as a debugger resolves it, adapting to its debug target.
 * A part left null is one the debugger can't give: asking for it fails as a debugger call fails,
 * and so does enabling or disabling it when it can't be.
 */
public class BreakpointInstance extends PlatformObject implements ICBreakpointInstance, IEnableDisableTarget {

    public ICBreakpoint breakpoint;
    public String name;
    public String typeName;
    public int resolvedType;
    public String addressSpace;
    public IAddress address;
    public IDebugTarget target;
    public boolean enabled = true;
    public boolean canEnableDisable = true;

    public BreakpointInstance( ICBreakpoint breakpoint, String name, String typeName, int resolvedType, String addressSpace, IAddress address, IDebugTarget target ) {
        this.breakpoint = breakpoint;
        this.name = name;
        this.typeName = typeName;
        this.resolvedType = resolvedType;
        this.addressSpace = addressSpace;
        this.address = address;
        this.target = target;
    }

    static <T> T known( T value ) throws DebugException {
        if ( value == null )
            throw new DebugException( Status.error( "The debugger can't tell" ) ); //$NON-NLS-1$
        return value;
    }

    public ICBreakpoint getBreakpoint() {
        return breakpoint;
    }

    public String getInstanceName() throws DebugException {
        return known( name );
    }

    public String getInstanceTypeName() throws DebugException {
        return known( typeName );
    }

    public String getAddressSpace() throws DebugException {
        return known( addressSpace );
    }

    public IAddress getAddress() throws DebugException {
        return known( address );
    }

    public int getResolvedBreakpointType() {
        return resolvedType;
    }

    public boolean canEnableDisable() {
        return canEnableDisable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled( boolean enabled ) throws DebugException {
        if ( !canEnableDisable )
            throw new DebugException( Status.error( "It can't be enabled or disabled" ) ); //$NON-NLS-1$
        this.enabled = enabled;
    }

    public String toString() {
        return name;
    }

    public <T> T getAdapter( Class<T> adapter ) {
        return adapter.isInstance( target ) ? adapter.cast( target ) : super.getAdapter( adapter );
    }
}

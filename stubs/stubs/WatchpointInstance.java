package stubs;

import java.math.BigInteger;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICWatchpointInstance;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugTarget;

/**
 * Stand-in for a watchpoint instance as a debugger resolves it: a BreakpointInstance that also
 * watches reads, writes or both over a range; a null range is one it can't give.
 */
public class WatchpointInstance extends BreakpointInstance implements ICWatchpointInstance {

    public boolean read;
    public boolean write;
    public BigInteger range;

    public WatchpointInstance( ICBreakpoint breakpoint, String name, String typeName, String addressSpace, IAddress address, IDebugTarget target, boolean read, boolean write, BigInteger range ) {
        super( breakpoint, name, typeName, 0, addressSpace, address, target );
        this.read = read;
        this.write = write;
        this.range = range;
    }

    public boolean isReadType() {
        return read;
    }

    public boolean isWriteType() {
        return write;
    }

    public BigInteger getRange() throws DebugException {
        return known( range );
    }
}

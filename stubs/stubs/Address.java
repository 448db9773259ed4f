package stubs;

import org.eclipse.cdt.core.IAddress;

/**
 * Stand-in for an address that a debugger hands in: a number, shown as "0x" and its hex digits.
 */
public record Address( long value ) implements IAddress {

    public String toHexAddressString() {
        return "0x" + Long.toHexString( value ); //$NON-NLS-1$
    }
}

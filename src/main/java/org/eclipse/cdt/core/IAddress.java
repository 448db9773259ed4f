package org.eclipse.cdt.core;

/**
 * Represents a C/C++ address.
 */
public interface IAddress {

    /**
     * Returns the address as a hex string with its "0x" prefix.
     */
    String toHexAddressString();
}

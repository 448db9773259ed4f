package org.eclipse.cdt.debug.core.model;

import org.eclipse.debug.core.DebugException;

/**
 * An element that can be enabled or disabled on its own.
 */
public interface IEnableDisableTarget {

    boolean canEnableDisable();

    boolean isEnabled();

    void setEnabled( boolean enabled ) throws DebugException;
}

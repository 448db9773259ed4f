/*
 * Keeps, per C/C++ breakpoint, the sub-elements that debuggers report, in arrival order, and
 * notifies listeners of each addition, removal or change. The map is changed only while holding
 * this object's monitor. Listeners are called after the monitor is released, so their code never
 * runs while other threads wait for the lock.
 */
package org.eclipse.cdt.debug.internal.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.debug.core.ICBreakpointSubElementListener;
import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointSubElement;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.debug.core.DebugException;

/**
 * Holds the sub-elements (resolved instances) that debuggers report for each C/C++ breakpoint,
 * in the order they came, and tells its listeners of each change.
 */
public class CBreakpointSubElementManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final CBreakpointSubElementManager fgInstance = new CBreakpointSubElementManager();

    /**
     * Keyed by the breakpoint's equals and hashCode and guarded by this. A breakpoint's list
     * exists only after its first addSubElement.
     */
    private final Map<ICBreakpoint, List<ICBreakpointSubElement>> fSubElements = new HashMap<ICBreakpoint, List<ICBreakpointSubElement>>();

    private final ListenerList<ICBreakpointSubElementListener> fListeners = new ListenerList<ICBreakpointSubElementListener>();

    public static CBreakpointSubElementManager getInstance() {
        return fgInstance;
    }

    public synchronized ICBreakpointSubElement[] getSubElements( ICBreakpoint breakpoint ) {
        List<ICBreakpointSubElement> list = fSubElements.get( breakpoint );
        // Returns a copy, so callers can't change the stored list; a breakpoint never seen gets an
        // empty array.
        return ( list != null ) ? list.toArray( new ICBreakpointSubElement[list.size()] ) : new ICBreakpointSubElement[0];
    }

    public void addListener( ICBreakpointSubElementListener listener ) {
        fListeners.add( listener );
    }

    public void removeListener( ICBreakpointSubElementListener listener ) {
        fListeners.remove( listener );
    }

    public void addSubElement( ICBreakpointSubElement subElement ) throws DebugException {
        int index;
        synchronized( this ) {
            List<ICBreakpointSubElement> list = fSubElements.computeIfAbsent( subElement.getBreakpoint(), b -> new ArrayList<ICBreakpointSubElement>() );
            list.add( subElement );
            // The index is taken inside the lock: the second instance of a breakpoint gets 1.
            index = list.size() - 1;
        }
        for ( ICBreakpointSubElementListener listener : fListeners )
            listener.breakpointSubElementAdded( subElement, index );
    }

    /**
     * Each element is removed by equals from its breakpoint's list. Elements not found are
     * skipped, yet listeners still receive the whole array.
     */
    public void removeSubElements( ICBreakpointSubElement[] subElements ) throws DebugException {
        synchronized( this ) {
            for ( ICBreakpointSubElement subElement : subElements ) {
                List<ICBreakpointSubElement> list = fSubElements.get( subElement.getBreakpoint() );
                if ( list != null )
                    list.remove( subElement );
            }
        }
        for ( ICBreakpointSubElementListener listener : fListeners )
            listener.breakpointSubElementRemoved( subElements );
    }

    /**
     * Changes no state; it only passes the change on to the listeners.
     */
    public void subElementChanged( ICBreakpointSubElement subElement ) {
        for ( ICBreakpointSubElementListener listener : fListeners )
            listener.breakpointSubElementChanged( subElement );
    }
}

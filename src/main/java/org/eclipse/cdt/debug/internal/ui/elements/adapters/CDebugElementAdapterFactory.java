/*
 * Maps C/C++ Breakpoints view elements to their view adapters. The manager input gets the column
 * presentation factory. A breakpoint gets content and label providers and a model proxy factory,
 * and an instance gets label and memento providers. Each adapter is one shared static object,
 * returned for every element of its kind. Any other element and adapter type pair yields null.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointInstance;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentationFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IElementContentProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IElementLabelProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IElementMementoProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxyFactory2;
import org.eclipse.debug.ui.IDebugUIConstants;

/**
 * Gives the Breakpoints view the adapters of C/C++ breakpoints and their instances.
 */
public class CDebugElementAdapterFactory implements IAdapterFactory {

    private static IColumnPresentationFactory fgBreakpointColumnPresentationFactory = new CBreakpointColumnPresentationFactory();
    private static IElementContentProvider fgBreakpointContentProvider = new CBreakpointContentProvider();
    private static IElementLabelProvider fgBreakpointLabelProvider = new CBreakpointLabelProvider();
    private static IElementLabelProvider fgBreakpointInstanceLabelProvider = new CBreakpointInstanceLabelProvider();
    private static IElementMementoProvider fgBreakpointInstanceMementoProvider = new CBreakpointInstanceMementoProvider();
    /**
     * Each call builds a new proxy for the breakpoint that ends the path. Other views get null, so
     * they watch no breakpoint for changes.
     */
    private static IModelProxyFactory2 fgBreakpointModelProxyFactory = ( input, path, context ) -> {
        if ( IDebugUIConstants.ID_BREAKPOINT_VIEW.equals( context.getId() ) )
            return new CBreakpointModelProxy( (ICBreakpoint)path.getLastSegment(), input, path );
        return null;
    };

    public <T> T getAdapter( Object adaptableObject, Class<T> adapterType ) {
        Object adapter = null;
        // The instanceof checks run in order, so an object matching more than one kind gets only
        // the adapters of its first match.
        if ( adaptableObject instanceof CBreakpointManagerInput ) {
            if ( adapterType.equals( IColumnPresentationFactory.class ) )
                adapter = fgBreakpointColumnPresentationFactory;
        }
        else if ( adaptableObject instanceof ICBreakpoint ) {
            if ( adapterType.equals( IElementContentProvider.class ) )
                adapter = fgBreakpointContentProvider;
            else if ( adapterType.equals( IElementLabelProvider.class ) )
                adapter = fgBreakpointLabelProvider;
            else if ( adapterType.equals( IModelProxyFactory2.class ) )
                adapter = fgBreakpointModelProxyFactory;
        }
        else if ( adaptableObject instanceof ICBreakpointInstance ) {
            if ( adapterType.equals( IElementLabelProvider.class ) )
                adapter = fgBreakpointInstanceLabelProvider;
            else if ( adapterType.equals( IElementMementoProvider.class ) )
                adapter = fgBreakpointInstanceMementoProvider;
        }
        // Casting null is allowed, so a pair with no adapter returns null and throws nothing.
        return adapterType.cast( adapter );
    }

    /**
     * Lists every adapter type this factory can return. The host in the example instead registers
     * only the types plugin.xml declares.
     */
    public Class<?>[] getAdapterList() {
        return new Class<?>[] {
            IColumnPresentationFactory.class,
            IElementContentProvider.class,
            IElementLabelProvider.class,
            IModelProxyFactory2.class,
            IElementMementoProvider.class
        };
    }
}

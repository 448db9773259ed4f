/*
 * Gives every C/C++ breakpoint and breakpoint sub-element one shared image, loaded on first
 * request from breakpoint.png next to this class on the default display, and gives null for any
 * other element. The other presentation hooks do nothing or return null. One instance is shared
 * through getDefault, and getImage is synchronized so the image is made only once.
 */
package org.eclipse.cdt.debug.internal.ui;

import org.eclipse.cdt.debug.core.model.ICBreakpoint;
import org.eclipse.cdt.debug.core.model.ICBreakpointSubElement;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.IValueDetailListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;

/**
 * The presentation of the C/C++ debug model's elements.
 */
public class CDebugModelPresentation extends LabelProvider implements IDebugModelPresentation {

    private static CDebugModelPresentation fgInstance = null;

    private Image fBreakpointImage = null;

    public static synchronized CDebugModelPresentation getDefault() {
        if ( fgInstance == null )
            fgInstance = new CDebugModelPresentation();
        return fgInstance;
    }

    public synchronized Image getImage( Object element ) {
        // A plain String, for example, gets no image here.
        if ( !(element instanceof ICBreakpoint || element instanceof ICBreakpointSubElement) )
            return null;
        // Every later call returns this same Image object, so callers share it and must not
        // dispose it.
        if ( fBreakpointImage == null )
            fBreakpointImage = new Image( Display.getDefault(), getClass().getResourceAsStream( "breakpoint.png" ) ); //$NON-NLS-1$
        return fBreakpointImage;
    }

    public void setAttribute( String attribute, Object value ) {
    }

    public void computeDetail( IValue value, IValueDetailListener listener ) {
    }

    public IEditorInput getEditorInput( Object element ) {
        return null;
    }

    public String getEditorId( IEditorInput input, Object element ) {
        return null;
    }
}

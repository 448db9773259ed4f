/*
 * Runs the C/C++ Breakpoints view adapters without a workbench and prints what the view would
 * show, one text row per element. main gets a view context and the input's column presentation,
 * then reports three instances of two address breakpoints to the shared sub-element manager. It
 * prints each breakpoint's subtree, then builds a model proxy for the first breakpoint and prints
 * every delta it fires while an instance is added and another unchecked. printTree fetches a row's
 * labels and check state and then its children, through request. request answers each update with
 * a reflective proxy and blocks until the provider calls done.
 */
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.eclipse.cdt.debug.core.model.ICBreakpointType;
import org.eclipse.cdt.debug.internal.core.CBreakpointSubElementManager;
import org.eclipse.cdt.debug.internal.ui.elements.adapters.CBreakpointManagerInput;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.internal.ui.viewers.model.provisional.*;
import org.eclipse.jface.viewers.TreePath;

import stubs.*;

/**
 * The short example: plays the Breakpoints view against the stand-ins in stubs/, through the
 * adapters' public interfaces only, and prints the view as text.
 */
public class BreakpointsViewExample {

    public static void main( String[] args ) throws Exception {
        PresentationContext context = EclipseHost.breakpointsView();
        CBreakpointManagerInput input = new CBreakpointManagerInput( context );
        // Adapters.adapt finds CDebugElementAdapterFactory's column presentation factory only
        // because breakpointsView() has already registered the factories from plugin.xml.
        IColumnPresentation columns = Adapters.adapt( input, IColumnPresentationFactory.class ).createColumnPresentation( context, input );
        // Every label update later reports these ids as its columns, and printTree prints one cell
        // per id.
        context.setColumns( columns.getInitialColumns() );
        // The leading cell stands for the check box column that the context's PROP_CHECK property
        // turns on.
        StringBuilder header = new StringBuilder( "[x]" );
        for ( String id : context.getColumns() )
            header.append( " | " ).append( columns.getHeader( id ) );
        System.out.println( header );

        // What a debugger reports: three instances of two C breakpoints.
        CBreakpointSubElementManager manager = CBreakpointSubElementManager.getInstance();
        IDebugTarget target = DebugTarget.named( "gdb (process 4242)" );
        AddressBreakpoint hardware = new AddressBreakpoint( "0x1000", ICBreakpointType.HARDWARE );
        AddressBreakpoint software = new AddressBreakpoint( "0x2040", ICBreakpointType.SOFTWARE );
        // Kept in a variable because it is unchecked later and its child path is printed again.
        BreakpointInstance first = new BreakpointInstance( hardware, "/home/u/src/main.c:12", "hw breakpoint", ICBreakpointType.HARDWARE, "", new Address( 0x1000 ), target );
        // The manager appends each instance to the list of its getBreakpoint(), so the software
        // breakpoint ends up with two children (index 0 and 1) and the hardware one with one.
        manager.addSubElement( first );
        manager.addSubElement( new BreakpointInstance( software, "/home/u/src/util.c:40", "breakpoint", ICBreakpointType.SOFTWARE, "code", new Address( 0x2040 ), target ) );
        manager.addSubElement( new WatchpointInstance( software, "/home/u/src/util.c:41", "watchpoint", "data", new Address( 0x8000 ), target, false, true, BigInteger.valueOf( 4 ) ) );
        TreePath path = new TreePath( new Object[] { hardware } );
        printTree( path, context, "" );
        printTree( new TreePath( new Object[] { software } ), context, "" );

        // The first breakpoint's live rows: one more instance, then its first instance unchecked.
        IModelProxy2 proxy = (IModelProxy2)Adapters.adapt( hardware, IModelProxyFactory2.class ).createTreeModelProxy( input, path, context );
        // The proxy must be installed before the changes below, or their deltas could not reach
        // the listener.
        EclipseHost.install( proxy, context );
        proxy.addModelChangedListener( ( delta, source ) -> System.out.print( "\nDelta:\n" + delta ) );
        manager.addSubElement( new BreakpointInstance( hardware, "/home/u/src/main.c:80", "hw breakpoint", ICBreakpointType.HARDWARE, "", new Address( 0x10a0 ), target ) );
        ((ICheckboxModelProxy)proxy).setChecked( context, input, path.createChildPath( first ), false );
        System.out.println( "After unchecking " + first.name + ":" );
        // Indented as a child row, to line up with the earlier tree output.
        printTree( path.createChildPath( first ), context, "    " );
        proxy.dispose();
    }

    /**
     * Prints the row of the element that ends the path, then the rows of its children.
     */
    static void printTree( TreePath path, IPresentationContext context, String indent ) throws Exception {
        Object element = path.getLastSegment();
        // A check update is also a label update, so one request collects the labels, the images
        // and the setChecked(checked, grayed) pair, stored as setChecked0 and setChecked1.
        Map<String, Object> row = request( ICheckUpdate.class, path, context, 0, Adapters.adapt( element, IElementLabelProvider.class )::update );
        // A missing answer is null, which prints as unchecked and not grayed.
        StringBuilder text = new StringBuilder( indent + ( row.get( "setChecked0" ) == Boolean.TRUE ? "[x]" : "[ ]" ) + ( row.get( "setChecked1" ) == Boolean.TRUE ? " grayed" : "" ) );
        for ( int i = 0; i < context.getColumns().length; i++ )
            text.append( row.get( "setImageDescriptor" + i ) != null ? " | <icon> " : " | " ).append( Objects.toString( row.get( "setLabel" + i ), "" ) );
        System.out.println( text );
        // The adapter factory gives instances no content provider, so adapt returns null here and
        // instance rows stay leaves.
        IElementContentProvider content = Adapters.adapt( element, IElementContentProvider.class );
        if ( content == null )
            return;
        // setChildCount takes one int, so its answer is stored as setChildCount0; if the provider
        // never sets it, the unboxing throws.
        int count = (Integer)request( IChildrenCountUpdate.class, path, context, 0, content::update ).get( "setChildCount0" );
        // Asks for children 0 to count-1. setChild(child, index) stores each child under its own
        // index, e.g. setChild1 for the second instance.
        Map<String, Object> children = request( IChildrenUpdate.class, path, context, count, content::update );
        for ( int i = 0; i < count; i++ )
            printTree( path.createChildPath( children.get( "setChild" + i ) ), context, indent + "    " );
    }

    /**
     * Sends the provider one update of the given type, as the viewer would, waits until it is done,
     * and returns what the provider set on it: an answer for an index under its setter's name and
     * that index (setLabel0, setChild2), any other under its setter's name and its place (setChecked1).
     */
    @SuppressWarnings( "unchecked" )
    static <U> Map<String, Object> request( Class<U> type, TreePath path, IPresentationContext context, int length, Consumer<U[]> provider ) throws InterruptedException {
        // Synchronized because the provider may answer from another thread before it calls done.
        Map<String, Object> answers = Collections.synchronizedMap( new HashMap<String, Object>() );
        CountDownLatch done = new CountDownLatch( 1 );
        // A generic array can't be created with new, so it is built by reflection with the runtime
        // element type.
        U[] updates = (U[])Array.newInstance( type, 1 );
        updates[0] = type.cast( Proxy.newProxyInstance( type.getClassLoader(), new Class<?>[] { type }, ( proxy, method, args ) -> {
            switch ( method.getName() ) {
                case "getElement": return path.getLastSegment();
                case "getElementPath": return path;
                case "getPresentationContext": return context;
                case "getColumnIds": return context.getColumns();
                case "getOffset": return 0;
                case "getLength": return length;
                case "isCanceled": return false;
                // Identity hashCode and equals let the update sit in hash-based collections;
                // without these cases the handler would return null for an int result and throw.
                case "hashCode": return System.identityHashCode( proxy );
                case "equals": return proxy == args[0];
                // Releases the await below; every other setter call only records its arguments.
                case "done": done.countDown(); return null;
            }
            // Two arguments ending in an Integer are a value and its index: setLabel("x", 2)
            // becomes setLabel2. Any other call keys each argument by its place: setChecked(true,
            // false) gives setChecked0 and setChecked1.
            if ( args != null && args.length == 2 && args[1] instanceof Integer )
                answers.put( method.getName() + args[1], args[0] );
            else for ( int i = 0; args != null && i < args.length; i++ )
                answers.put( method.getName() + i, args[i] );
            return null;
        } ) );
        provider.accept( updates );
        // Blocks until done() is called, whether the provider answered on this thread or on
        // another.
        done.await();
        return answers;
    }
}

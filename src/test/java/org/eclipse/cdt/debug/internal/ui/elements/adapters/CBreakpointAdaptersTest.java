/*
 * Checks the adapters that C/C++ breakpoints and their debugger-resolved instances get in the
 * Breakpoints view: columns, labels, check boxes, children, mementos, the view input's equality
 * and the model proxy's deltas. Adapters are looked up through Adapters.adapt against the
 * factories that EclipseHost registers from plugin.xml, so the host must be started in start()
 * first. Sub-elements reach the view through the shared CBreakpointSubElementManager, whose add,
 * change and remove events a proxy for the breakpoint turns into deltas.
 */
package org.eclipse.cdt.debug.internal.ui.elements.adapters;

import static org.eclipse.cdt.debug.internal.ui.elements.adapters.CBreakpointColumnPresentation.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.net.URL;
import java.util.*;
import java.util.function.Consumer;
import java.util.jar.Manifest;

import org.eclipse.cdt.debug.core.model.*;
import org.eclipse.cdt.debug.internal.core.CBreakpointSubElementManager;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.internal.ui.elements.adapters.DefaultBreakpointsViewInput;
import org.eclipse.debug.internal.ui.viewers.model.provisional.*;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.ui.XMLMemento;
import org.junit.jupiter.api.*;

import stubs.*;

class CBreakpointAdaptersTest {

    static PresentationContext context;
    static final PresentationContext variables = new PresentationContext( IDebugUIConstants.ID_VARIABLE_VIEW );
    /**
     * One manager for the whole run: sub-elements added in one test stay for later ones, but they
     * belong to that test's own bp, which breakpointChildren shows is all that gets counted.
     */
    static final CBreakpointSubElementManager manager = CBreakpointSubElementManager.getInstance();
    /**
     * JUnit Jupiter makes a new test object per method by default, so each test starts with this
     * breakpoint enabled and its instance unchanged.
     */
    final AddressBreakpoint bp = new AddressBreakpoint( "0x1000", ICBreakpointType.HARDWARE );
    final BreakpointInstance inst = instance( bp );
    final TreePath bpPath = new TreePath( new Object[] { bp } ), instPath = bpPath.createChildPath( inst );
    final CBreakpointManagerInput input = new CBreakpointManagerInput( context );

    @BeforeAll
    static void start() throws Exception {
        // Starts the display, registry and adapter factories on the first call, and gives a
        // Breakpoints view context with check boxes on.
        context = EclipseHost.breakpointsView();
    }

    static BreakpointInstance instance( ICBreakpoint breakpoint ) {
        // The name is a full path so tests can tell it from its last segment; the empty address
        // space must add no prefix; the target's name feeds the Context column.
        return new BreakpointInstance( breakpoint, "/home/u/src/main.c:12", "hw breakpoint", ICBreakpointType.HARDWARE, "", new Address( 0x1000 ), DebugTarget.named( "gdb" ) );
    }

    static WatchpointInstance watchpoint() {
        // A read-only watchpoint over a range of 10, with no breakpoint and no target; its
        // resolved type is 0, which WatchpointInstance's constructor passes.
        return new WatchpointInstance( null, "a.c:3", "watchpoint", "data", new Address( 0x8000 ), null, true, false, BigInteger.TEN );
    }

    @SuppressWarnings( "unchecked" )
    static <T> T adapt( Object element, Class<? super T> type ) {
        // The unchecked cast lets callers assign the adapter straight to the concrete class they
        // expect; any other class fails there with ClassCastException.
        return (T)Adapters.adapt( element, type );
    }

    /** The labels of a row: its text with no columns, then Name, Context, Address and Type. */
    static List<String> row( TreePath path, IPresentationContext context ) throws CoreException {
        List<String> row = new ArrayList<String>();
        // Breakpoints and instances get different label provider classes, so the cast below is
        // picked by the adapter's class.
        Object labels = adapt( path.getLastSegment(), IElementLabelProvider.class );
        // A null column asks for the label the view shows when it has no columns.
        for ( String column : new String[] { null, COLUMN_BREAKPOINT_NAME, COLUMN_BREAKPOINT_CONTEXT, COLUMN_BREAKPOINT_ADDRESS, COLUMN_BREAKPOINT_TYPE } )
            row.add( labels instanceof CBreakpointLabelProvider ? ((CBreakpointLabelProvider)labels).getLabel( path, context, column )
                : ((CBreakpointInstanceLabelProvider)labels).getLabel( path, context, column ) );
        return row;
    }

    CBreakpointModelProxy proxy() {
        // Each call makes a new proxy; checkBoxes uses them uninstalled, while the deltas helper
        // installs them.
        return (CBreakpointModelProxy)adapt( bp, IModelProxyFactory2.class ).createTreeModelProxy( input, bpPath, context );
    }

    /** Installs the proxy as the viewer does; returns the breakpoint's deltas that it fires. */
    List<IModelDelta> deltas( CBreakpointModelProxy proxy ) throws InterruptedException {
        // install joins every pending job, so the listener is added only afterwards and nothing
        // fired during installation is recorded.
        EclipseHost.install( proxy, context );
        List<IModelDelta> deltas = new ArrayList<IModelDelta>();
        // The root delta's first child is kept, which liveRows expects to be the breakpoint's
        // delta, with the sub-element's delta under it.
        proxy.addModelChangedListener( ( delta, source ) -> deltas.add( delta.getChildDeltas()[0] ) );
        return deltas;
    }

    @Test
    void columns() {
        IColumnPresentationFactory factory = adapt( input, IColumnPresentationFactory.class );
        IColumnPresentation columns = factory.createColumnPresentation( context, input );
        String[] all = { COLUMN_BREAKPOINT_NAME, COLUMN_BREAKPOINT_CONTEXT, COLUMN_BREAKPOINT_ADDRESS, COLUMN_BREAKPOINT_TYPE };
        assertArrayEquals( all, columns.getAvailableColumns() );
        assertArrayEquals( all, columns.getInitialColumns() );
        assertEquals( List.of( "Name", "Context", "Address", "Type" ), List.of( all ).stream().map( columns::getHeader ).toList() );
        assertTrue( columns.isOptional() );
        assertEquals( columns.getId(), factory.getColumnPresentationId( context, input ) );
    }

    @Test
    void breakpointRows() throws Exception {
        CBreakpointLabelProvider labels = adapt( bp, IElementLabelProvider.class );
        // The text and the Name column both give the breakpoint's toString; a breakpoint has no
        // Context; type id HARDWARE (1) shows as Hardware, the CBreakpointTypes display name.
        assertEquals( Arrays.asList( bp.toString(), bp.toString(), null, "0x1000", "Hardware" ), row( bpPath, context ) );
        assertNotNull( labels.getImageDescriptor( bpPath, context, COLUMN_BREAKPOINT_NAME ) );
        assertNull( labels.getImageDescriptor( bpPath, context, COLUMN_BREAKPOINT_TYPE ) );
        assertTrue( labels.getChecked( bpPath, context ) );
        bp.setEnabled( false );
        assertFalse( labels.getChecked( bpPath, context ) );
    }

    @Test
    void breakpointRowsWithUnknownTypeOrNoAddress() throws Exception {
        AddressBreakpoint other = new AddressBreakpoint( null, 99 );
        // Type 99 has no CBreakpointTypes descriptor and getAddress throws DebugException for a
        // null address; both columns must come out null rather than fail.
        assertEquals( Arrays.asList( other.toString(), other.toString(), null, null, null ), row( new TreePath( new Object[] { other } ), context ) );
    }

    @Test
    void breakpointChildren() throws Exception {
        BreakpointInstance second = instance( bp );
        manager.addSubElement( inst );
        manager.addSubElement( instance( new AddressBreakpoint( "0x2000", ICBreakpointType.SOFTWARE ) ) );
        manager.addSubElement( second );
        CBreakpointContentProvider content = adapt( bp, IElementContentProvider.class );
        // Of three sub-elements added, one belongs to the breakpoint at 0x2000, so bp has 2
        // children, in the order they were added.
        assertEquals( 2, content.getChildCount( bp, context, null ) );
        assertArrayEquals( new Object[] { inst, second }, content.getChildren( bp, 0, 2, context, null ) );
        assertEquals( 0, content.getChildCount( new AddressBreakpoint( "0x3000", ICBreakpointType.REGULAR ), context, null ) );
    }

    @Test
    void subElementOrderAndIndicesAfterAddsAndRemoves() throws Exception {
        BreakpointInstance second = instance( bp ), third = instance( bp ), fourth = instance( bp );
        List<IModelDelta> deltas = deltas( proxy() );
        manager.addSubElement( inst );
        manager.addSubElement( second );
        manager.addSubElement( third );
        manager.removeSubElements( new ICBreakpointSubElement[] { second } );
        manager.addSubElement( fourth );
        // The indices trace the list: inst, second and third land at 0, 1 and 2; removing second
        // reports -1; fourth then goes at 2, after inst and third, the final order checked next.
        assertEquals( List.of( 0, 1, 2, -1, 2 ), deltas.stream().map( delta -> delta.getChildDeltas()[0].getIndex() ).toList() );
        assertArrayEquals( new Object[] { inst, third, fourth }, manager.getSubElements( bp ) );
    }

    @Test
    void instanceRows() throws Exception {
        CBreakpointInstanceLabelProvider labels = adapt( inst, IElementLabelProvider.class );
        // The name is cut to its last segment, main.c:12, and the text adds the address as
        // CDebugUtils does; Type is the instance's type name, not the breakpoint's Hardware.
        assertEquals( List.of( "main.c:12 [address: 0x1000]", "main.c:12", "gdb", "0x1000", "hw breakpoint" ), row( instPath, context ) );
        assertNotNull( labels.getImageDescriptor( instPath, context, COLUMN_BREAKPOINT_NAME ) );
        assertNull( labels.getImageDescriptor( instPath, context, COLUMN_BREAKPOINT_ADDRESS ) );
        assertTrue( labels.getChecked( instPath, context ) );
        assertFalse( labels.getGrayed( instPath, context ) );
    }

    @Test
    void instanceFullNamesAndFailingDebuggerCalls() throws Exception {
        CBreakpointInstanceLabelProvider labels = adapt( inst, IElementLabelProvider.class );
        PresentationContext fullPaths = EclipseHost.breakpointsView();
        fullPaths.setProperty( "DISPLAY_FULL_PATHS", Boolean.TRUE );
        inst.addressSpace = "code";
        // With DISPLAY_FULL_PATHS set, the whole path stays; an address space that isn't empty
        // goes before the address with a colon.
        assertEquals( List.of( "/home/u/src/main.c:12 [address: 0x1000]", "/home/u/src/main.c:12", "gdb", "code:0x1000", "hw breakpoint" ), row( instPath, fullPaths ) );
        inst.address = null;
        // With the address failing, only the address space is left, with no colon.
        assertEquals( "code", labels.getLabel( instPath, context, COLUMN_BREAKPOINT_ADDRESS ) );
        inst.addressSpace = inst.typeName = null;
        inst.target = null;
        // When both fail the address is empty, while a failing type name and a missing target give
        // null.
        assertEquals( "", labels.getLabel( instPath, context, COLUMN_BREAKPOINT_ADDRESS ) );
        assertNull( labels.getLabel( instPath, context, COLUMN_BREAKPOINT_TYPE ) );
        assertNull( labels.getLabel( instPath, context, COLUMN_BREAKPOINT_CONTEXT ) );
    }

    @Test
    void grayedRules() throws Exception {
        CBreakpointInstanceLabelProvider labels = adapt( inst, IElementLabelProvider.class );
        inst.canEnableDisable = false;
        assertTrue( labels.getGrayed( instPath, context ) );
        inst.canEnableDisable = true;
        bp.setEnabled( false );
        // A disabled breakpoint grays its instances even while they are enabled and can be
        // switched.
        assertTrue( labels.getGrayed( instPath, context ) );
        inst.enabled = false;
        assertFalse( labels.getChecked( instPath, context ) );
    }

    @Test
    void instanceMementos() throws Exception {
        CBreakpointInstanceMementoProvider mementos = adapt( inst, IElementMementoProvider.class );
        XMLMemento memento = XMLMemento.createWriteRoot( "element" );
        assertTrue( mementos.encodeElement( inst, memento, context ) );
        // A fresh instance with the same parts matches, so matching goes by values, not identity.
        assertTrue( mementos.isEqual( instance( bp ), memento, context ) );
        assertTrue( mementos.encodeElement( watchpoint(), memento = XMLMemento.createWriteRoot( "element" ), context ) );
        // A watchpoint's memento holds no breakpoint type, yet it still encodes and matches.
        assertNull( memento.getInteger( "BREAKPOINT_TYPE" ) );
        assertTrue( mementos.isEqual( watchpoint(), memento, context ) );
    }

    @Test
    void mementoComparesThatFail() throws Exception {
        CBreakpointInstanceMementoProvider mementos = adapt( inst, IElementMementoProvider.class );
        XMLMemento memento = XMLMemento.createWriteRoot( "element" );
        mementos.encodeElement( watchpoint(), memento, context );
        // Each change alters one part the memento must hold; the last makes getAddress throw,
        // which must give a mismatch, not an exception.
        List<Consumer<WatchpointInstance>> changes = List.of( w -> w.address = new Address( 0x8004 ), w -> w.addressSpace = "code",
            w -> w.name = "a.c:4", w -> w.read = false, w -> w.write = true, w -> w.range = BigInteger.ONE, w -> w.address = null );
        for ( Consumer<WatchpointInstance> change : changes ) {
            WatchpointInstance other = watchpoint();
            change.accept( other );
            assertFalse( mementos.isEqual( other, memento, context ) );
        }
        // For an instance that isn't a watchpoint, the resolved type does count.
        mementos.encodeElement( inst, memento = XMLMemento.createWriteRoot( "element" ), context );
        inst.resolvedType = ICBreakpointType.SOFTWARE;
        assertFalse( mementos.isEqual( inst, memento, context ) );
    }

    @Test
    void viewInput() {
        assertEquals( input, new CBreakpointManagerInput( context ) );
        // Inputs are equal when their contexts are, null included; a platform input with the same
        // context still differs.
        assertEquals( new CBreakpointManagerInput( null ), new CBreakpointManagerInput( null ) );
        assertNotEquals( input, new CBreakpointManagerInput( variables ) );
        assertNotEquals( input, new CBreakpointManagerInput( null ) );
        assertNotEquals( new CBreakpointManagerInput( null ), input );
        assertNotEquals( input, new DefaultBreakpointsViewInput( context ) );
    }

    @Test
    void liveRows() throws Exception {
        List<IModelDelta> deltas = deltas( proxy() );
        manager.addSubElement( inst );
        manager.subElementChanged( inst );
        manager.removeSubElements( new ICBreakpointSubElement[] { inst } );
        assertEquals( List.of( bp, bp, bp ), deltas.stream().map( IModelDelta::getElement ).toList() );
        // Adding the first sub-element flags the breakpoint's delta EXPAND and nothing else.
        assertEquals( IModelDelta.EXPAND, deltas.get( 0 ).getFlags() );
        assertEquals( List.of( inst, inst, inst ), deltas.stream().map( delta -> delta.getChildDeltas()[0].getElement() ).toList() );
        // Add, change and remove map to ADDED, STATE and REMOVED, and they are read with no wait,
        // so each arrives before its manager call returns.
        assertEquals( List.of( IModelDelta.ADDED, IModelDelta.STATE, IModelDelta.REMOVED ), deltas.stream().map( delta -> delta.getChildDeltas()[0].getFlags() ).toList() );
    }

    @Test
    void proxyIgnoresOtherBreakpointsAndStopsAfterDispose() throws Exception {
        CBreakpointModelProxy proxy = proxy();
        List<IModelDelta> deltas = deltas( proxy );
        BreakpointInstance other = instance( new AddressBreakpoint( "0x2000", ICBreakpointType.SOFTWARE ) );
        manager.addSubElement( other );
        manager.subElementChanged( other );
        manager.removeSubElements( new ICBreakpointSubElement[] { other } );
        proxy.dispose();
        manager.addSubElement( inst );
        // Another breakpoint's sub-elements give no delta, and after dispose even bp's own give
        // none.
        assertEquals( List.of(), deltas );
    }

    @Test
    void checkBoxes() {
        // Unchecking a breakpoint's row disables the breakpoint; unchecking an instance's row
        // disables the instance.
        assertTrue( proxy().setChecked( context, input, bpPath, false ) );
        assertFalse( bp.isEnabled() );
        assertTrue( proxy().setChecked( context, input, instPath, false ) );
        assertFalse( inst.isEnabled() );
    }

    @Test
    void checkBoxesThatAreRefused() {
        inst.canEnableDisable = false;
        // An instance that can't be switched refuses the check and stays enabled.
        assertFalse( proxy().setChecked( context, input, instPath, false ) );
        assertTrue( inst.isEnabled() );
        // A row whose element is neither a breakpoint nor an instance is refused too.
        assertFalse( proxy().setChecked( context, input, new TreePath( new Object[] { "text" } ), false ) );
    }

    @Test
    void nothingOutsideTheBreakpointsView() {
        CBreakpointManagerInput other = new CBreakpointManagerInput( variables );
        IColumnPresentationFactory factory = adapt( other, IColumnPresentationFactory.class );
        assertNull( factory.createColumnPresentation( variables, other ) );
        assertNull( factory.getColumnPresentationId( variables, other ) );
        assertFalse( ((CBreakpointContentProvider)adapt( bp, IElementContentProvider.class )).supportsContextId( variables.getId() ) );
        // In the Variables view every adapter declines: no columns, no content, no proxy.
        assertNull( adapt( bp, IModelProxyFactory2.class ).createTreeModelProxy( other, bpPath, variables ) );
    }

    @Test
    void startAndRegistration() throws Exception {
        Map<Object, List<Class<?>>> answered = Map.of( input, List.of( IColumnPresentationFactory.class ),
            bp, List.of( IElementContentProvider.class, IElementLabelProvider.class, IModelProxyFactory2.class ),
            inst, List.of( IElementLabelProvider.class, IElementMementoProvider.class ), "text", List.of() );
        // Each adapter type the factory lists must be given exactly when it is in that element's
        // list; the String gets none.
        for ( Object element : answered.keySet() )
            for ( Class<?> type : new CDebugElementAdapterFactory().getAdapterList() )
                assertEquals( answered.get( element ).contains( type ), adapt( element, type ) != null, element + " " + type );
        // Resolving the relative path against plugin.xml's URL reads the manifest from the same
        // root that plugin.xml came from.
        Manifest manifest = new Manifest( new URL( getClass().getResource( "/plugin.xml" ), "META-INF/MANIFEST.MF" ).openStream() );
        assertEquals( "org.eclipse.cdt.debug.ui;singleton:=true", manifest.getMainAttributes().getValue( "Bundle-SymbolicName" ) );
    }
}

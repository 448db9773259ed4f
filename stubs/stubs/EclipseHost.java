package stubs;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cdt.debug.internal.ui.CDebugModelPresentation;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.internal.ui.viewers.model.provisional.ICheckUpdate;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxy2;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.VirtualTreeModelViewer;
import org.eclipse.debug.internal.ui.views.DebugModelPresentationContext;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the Eclipse host, outside OSGi: what the workbench does for this plug-in before
 * and while the Breakpoints view asks it for adapters, and no more.
 */
public class EclipseHost {

    private static boolean fgStarted = false;

    /**
     * Starts the host once (a display, an extension registry, and the adapter factories that
     * plugin.xml registers), then gives a new context of the Breakpoints view, with check boxes.
     */
    public static synchronized DebugModelPresentationContext breakpointsView() throws Exception {
        if ( !fgStarted ) {
            Display.getDefault();
            IExtensionRegistry registry = RegistryFactory.createRegistry( null, new Object(), new Object() );
            RegistryFactory.setDefaultRegistryProvider( () -> registry );
            NodeList factories = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse( EclipseHost.class.getResourceAsStream( "/plugin.xml" ) ).getElementsByTagName( "factory" ); //$NON-NLS-1$ //$NON-NLS-2$
            for ( int i = 0; i < factories.getLength(); i++ ) {
                Element factory = (Element)factories.item( i );
                IAdapterFactory adapters = (IAdapterFactory)Class.forName( factory.getAttribute( "class" ) ).getConstructor().newInstance(); //$NON-NLS-1$
                NodeList declared = factory.getElementsByTagName( "adapter" ); //$NON-NLS-1$
                Class<?>[] types = new Class<?>[declared.getLength()];
                for ( int j = 0; j < types.length; j++ )
                    types[j] = Class.forName( ((Element)declared.item( j )).getAttribute( "type" ) ); //$NON-NLS-1$
                // As Eclipse does, ask the factory only for the adapter types that plugin.xml declares.
                AdapterManager.getDefault().registerAdapters( new IAdapterFactory() {
                    public <T> T getAdapter( Object adaptableObject, Class<T> adapterType ) {
                        return adapters.getAdapter( adaptableObject, adapterType );
                    }

                    public Class<?>[] getAdapterList() {
                        return types;
                    }
                }, Class.forName( factory.getAttribute( "adaptableType" ) ) ); //$NON-NLS-1$
            }
            fgStarted = true;
        }
        DebugModelPresentationContext context = new DebugModelPresentationContext( IDebugUIConstants.ID_BREAKPOINT_VIEW, null, CDebugModelPresentation.getDefault() );
        context.setProperty( ICheckUpdate.PROP_CHECK, Boolean.TRUE );
        return context;
    }

    /**
     * Installs a model proxy as the view's viewer does, and waits until it is installed.
     */
    public static void install( IModelProxy2 proxy, IPresentationContext context ) throws InterruptedException {
        proxy.initialize( new VirtualTreeModelViewer( Display.getDefault(), SWT.NONE, context ) );
        Job.getJobManager().join( null, null );
    }
}

/*
 * Looks up UI strings by key in a resource bundle loaded once at class initialization; an unknown
 * key throws MissingResourceException.
 */
package org.eclipse.cdt.debug.internal.ui;

import java.util.ResourceBundle;

public class CDebugUIMessages {

    private static final String BUNDLE_NAME = "org.eclipse.cdt.debug.internal.ui.CDebugUIMessages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle( BUNDLE_NAME );

    private CDebugUIMessages() {
    }

    public static String getString( String key ) {
        return RESOURCE_BUNDLE.getString( key );
    }
}

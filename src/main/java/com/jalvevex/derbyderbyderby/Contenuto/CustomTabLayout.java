/*
 * Subclasses TabLayout only to pass the XML inflation constructor through; it adds no behaviour of
 * its own.
 */
package com.jalvevex.derbyderbyderby.Contenuto;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The design library's TabLayout under the app's own name, as layout_contenuto declares it.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

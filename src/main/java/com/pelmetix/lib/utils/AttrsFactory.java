/*
 * Builds AttributeReader instances bound to a namespace, with shortcuts for the library namespace
 * and for the Android framework namespace. It also holds the boolean lookup that AttrsContext
 * delegates to.
 */
package com.pelmetix.lib.utils;

import android.content.Context;
import android.util.AttributeSet;

public final class AttrsFactory {
    public static AttributeReader create(Context context, AttributeSet attrs, String namespace) {
        AttributeReader result = new AttrsContext(context, attrs);
        // Calling setNamespace after construction replaces the default namespace that the
        // constructor installs.
        result.setNamespace(namespace);
        return result;
    }

    public static AttributeReader create(Context context, AttributeSet attrs) {
        return create(context, attrs, "http://schemas.android.com/apk/lib/com.pelmetix.lib");
    }

    public static AttributeReader createFramework(Context context, AttributeSet attrs) {
        // Binding to the framework namespace lets the same reader API read standard android:
        // attributes.
        return create(context, attrs, "http://schemas.android.com/apk/res/android");
    }

    public static boolean getBooleanAttr(Context context, AttributeSet attrs, String namespace, String name, boolean defaultValue) {
        // Resource references resolve through getBoolean; otherwise the literal is parsed, falling
        // back to defaultValue.
        int id = attrs.getAttributeResourceValue(namespace, name, 0);
        return id != 0 ? context.getResources().getBoolean(id): attrs.getAttributeBooleanValue(namespace, name, defaultValue);
    }
}

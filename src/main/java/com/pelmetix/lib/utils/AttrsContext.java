/*
 * Reads view attributes from an AttributeSet in one namespace. When an attribute holds a resource
 * reference, the value is resolved through the Context's resources; otherwise the raw XML literal
 * is read. The namespace starts as the library's own and can be replaced with setNamespace before
 * any reads. AttrsFactory creates instances and supplies the shared boolean lookup.
 */
package com.pelmetix.lib.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Attributes utility class
 * Functions treat attribute value as resource Id if possible
 */
class AttrsContext implements AttributeReader {
    private Context context;
    private AttributeSet attributes;
    private String namespace;

    public AttrsContext(Context context, AttributeSet attributes) {
        this.context = context;
        this.attributes = attributes;
        // The library's own namespace is the default, so a reader built directly reads library
        // attributes until setNamespace changes it.
        this.namespace = "http://schemas.android.com/apk/lib/com.pelmetix.lib";
    }

    @Override
    public final void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    @Override
    public final int getResourceId(String name) {
        // Returns 0 when the attribute is absent or is not a resource reference, and every other
        // getter here uses 0 to mean "no reference".
        return attributes.getAttributeResourceValue(namespace, name, 0);
    }

    @Override
    public final String getString(String name) {
        int id = attributes.getAttributeResourceValue(namespace, name, 0);
        // A reference such as @string/x resolves to its text; a plain literal is returned as
        // written, and a missing attribute gives null.
        return id != 0 ? context.getString(id) : attributes.getAttributeValue(namespace, name);
    }

    @Override
    public final int getInt(String name, int defaultValue) {
        int id = attributes.getAttributeResourceValue(namespace, name, 0);
        // defaultValue is used only on the literal path, when the attribute is absent or cannot be
        // read as an int.
        return id != 0 ? context.getResources().getInteger(id) : attributes.getAttributeIntValue(namespace, name, defaultValue);
    }

    @Override
    public final float getFloat(String name, float defaultValue) {
        // Floats are never resolved through resources; only literal values are read.
        return attributes.getAttributeFloatValue(namespace, name, defaultValue);
    }

    @Override
    public final boolean getBoolean(String name) {
        return AttrsFactory.getBooleanAttr(this.context, this.attributes, namespace, name, false);
    }

    @Override
    public final String[] getStringArray(String name) {
        int id = attributes.getAttributeResourceValue(namespace, name, 0);
        // An array has no literal form, so a non-reference or missing attribute gives null rather
        // than an empty array.
        return id != 0 ? context.getResources().getStringArray(id) : null;
    }

    @Override
    public final int[] getIntArray(String name) {
        int id = attributes.getAttributeResourceValue(namespace, name, 0);
        return id != 0 ? context.getResources().getIntArray(id) : null;
    }
}

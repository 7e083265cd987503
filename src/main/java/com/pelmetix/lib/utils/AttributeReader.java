package com.pelmetix.lib.utils;

/**
 * Attributes utility class
 * Functions treat attribute value as resource Id if possible
 */
public interface AttributeReader {
    /**
     * Applies to every later read on this reader.
     */
    public void setNamespace(String namespace);

    public int getResourceId(String name);

    public String getString(String name);

    public int getInt(String name, int defaultValue);

    public float getFloat(String name, float defaultValue);

    public boolean getBoolean(String name);

    /**
     * Returns null unless the attribute references an array resource.
     */
    public String[] getStringArray(String name);

    public int[] getIntArray(String name);
}

/*
 * A bare holder; whoever fills values must keep size in step.
 */
package app.collection;

/**
 * Values in the first size slots of a reusable array.
 */
public final class IndexedStore {
    public int size;
    public Object[] values = new Object[0];
}

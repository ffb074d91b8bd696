/*
 * One-method function type that takes and returns untyped Objects, so a lambda can implement it.
 */
package app.functions;

public interface SingleArgFunction {
    Object invoke(Object arg);
}

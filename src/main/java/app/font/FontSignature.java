/*
 * Declares no members, so it carries no state and no behaviour.
 */
package app.font;

public final class FontSignature {
}

/*
 * Declares an empty abstract class with no fields or methods.
 */
package melbenex.recoveryfilez;

public abstract class PlaceholderBase {
}

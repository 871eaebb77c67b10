package app.functions;

/**
 * Represents a function that takes three arguments and returns a result.
 */
public interface TernaryFunction extends kotlin.Function {
    /**
     * Arguments are passed in declaration order; implementations cast them to the types they
     * expect.
     */
    Object invoke(Object first, Object second, Object third);
}

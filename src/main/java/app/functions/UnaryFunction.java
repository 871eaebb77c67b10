package app.functions;

/**
 * Represents a unary function that takes a single argument and returns a result.
 */
public interface UnaryFunction extends kotlin.Function {
    /**
     * Invokes the function with the given argument and returns the result.
     *
     * @param t the argument
     * @return the result of the function
     */
    Object invoke(Object t);
}

package app.functions;

/**
 * Represents a function that takes two arguments and produces a result.
 */
public interface BinaryFunction extends kotlin.Function {
    /**
     * Invokes the function with two arguments and returns a result.
     *
     * @param t the first argument
     * @param u the second argument
     * @return the result of the function
     */
    Object invoke(Object t, Object u);
}

package app.functions;

/**
 * Function type taking no arguments; callers here ignore the returned value.
 */
public interface NoArgFunction extends kotlin.Function {
    /**
     * Invokes the function with no arguments.
     *
     * @return the result of the function
     */
    Object invoke();
}

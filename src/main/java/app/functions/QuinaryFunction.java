/*
 * Kotlin function type whose invoke method takes five untyped arguments.
 */
package app.functions;

public interface QuinaryFunction extends kotlin.Function {

    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}

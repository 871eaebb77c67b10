package app.functions;

/**
 * Marker interface with no methods of its own beyond those of kotlin.Function.
 */
public interface FunctionMarkerM extends kotlin.Function {

}

package app.functions;

/**
 * Marker interface with no methods of its own beyond those of c6.c_2.
 */
public interface FunctionMarkerB extends c6.c_2 {

}

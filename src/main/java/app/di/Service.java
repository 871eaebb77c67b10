package app.di;

/**
 * What ServiceModule provides, under two names: the core service and the secondary one.
 */
public interface Service {
}

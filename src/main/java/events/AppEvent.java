package events;

/**
 * Marker for the events a view model sends its screen: navigation and state changes.
 */
public interface AppEvent {
}

/*
 * Event states for the main screen, each a single shared instance; the private constructor keeps
 * subclasses limited to these nested classes.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main;

import events.AppEvent;

public abstract class MainState implements AppEvent {
    private MainState() {
    }

    public static final class IdleState extends MainState {
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
        }
    }

    public static final class ReadyState extends MainState {
        public static final ReadyState INSTANCE = new ReadyState();

        private ReadyState() {
        }
    }
}

package dalvoto.videomp4tomp3.mp3videoconverter.features.main;

import events.AppEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Screen states. The private constructor limits subclasses to the nested singletons.
 */
public abstract class MainState implements AppEvent {
    private MainState() {
    }

    public static final class IdleState extends MainState {
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super(null);
        }
    }

    public static final class ReadyState extends MainState {
        public static final ReadyState INSTANCE = new ReadyState();

        private ReadyState() {
            super(null);
        }
    }

    /**
     * Only forwards to the private constructor; the nested states pass null.
     */
    public MainState(DefaultConstructorMarker marker) {
        this();
    }
}

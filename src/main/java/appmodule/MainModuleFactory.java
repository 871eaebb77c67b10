package appmodule;

import com.squareup.moshi.Moshi;

/**
 * Calls MainModule's binding for the component.
 */
public final class MainModuleFactory {
    private MainModuleFactory() {
    }

    /**
     * Only delegates to the module and caches nothing, so each call yields a new Moshi.
     */
    public static Moshi provide(MainModule module) {
        return module.provideMoshi();
    }
}

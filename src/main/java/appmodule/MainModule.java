package appmodule;

import com.squareup.moshi.Moshi;

/**
 * The app's own bindings: the Moshi that parses remote-config JSON.
 */
public final class MainModule {
    /**
     * A plain Moshi with no adapters added. Each call builds a new one.
     */
    public Moshi provideMoshi() {
        return new Moshi.Builder().build();
    }
}

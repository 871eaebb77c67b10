package melbenex.recoveryfilez;

import n6.v_2;

/**
 * Key function returning the property's name; used when no key is given to longPref.
 */
final class LongKeyName extends v_2 {
    public static final LongKeyName INSTANCE = new LongKeyName();

    LongKeyName() {
        super(kotlin.reflect.k_2.class, "name", "getName()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object property) {
        return ((kotlin.reflect.k_2) property).getName();
    }
}

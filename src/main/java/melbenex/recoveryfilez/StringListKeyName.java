package melbenex.recoveryfilez;

import n6.v_2;

/**
 * Key function returning the property's name; used when no key is given to stringListPref.
 */
final class StringListKeyName extends v_2 {
    public static final StringListKeyName INSTANCE = new StringListKeyName();

    StringListKeyName() {
        super(kotlin.reflect.k_2.class, "name", "getName()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object property) {
        return ((kotlin.reflect.k_2) property).getName();
    }
}

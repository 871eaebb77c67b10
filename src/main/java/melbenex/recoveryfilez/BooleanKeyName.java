/*
 * Property reference that maps a Kotlin property to its name, so the property's name can serve as
 * a key string.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

final class BooleanKeyName extends PropertyReference1Impl {
    public static final BooleanKeyName INSTANCE = new BooleanKeyName();

    BooleanKeyName() {
        super(KProperty.class, "name", "getName()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object property) {
        return ((KProperty) property).getName();
    }
}

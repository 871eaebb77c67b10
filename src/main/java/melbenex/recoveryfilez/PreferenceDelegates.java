/*
 * Factories for Kotlin ReadWriteProperty delegates backed by SharedPreferences, for boolean, int,
 * long, String and ArrayList<String> values. Each delegate computes its key from the property with
 * the key function on every access, reads with the typed getter and writes through edit().apply().
 * setValue receives an Object and casts or unboxes it before passing it to the typed writeValue.
 * The $default variants treat a bit mask as the set of arguments to replace with defaults, then
 * call the full factory.
 */
package melbenex.recoveryfilez;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public abstract class PreferenceDelegates {

    // Primitive helpers
    public static ReadWriteProperty booleanPref(final SharedPreferences preferences,
                                     final boolean defaultValue,
                                     final Function1 key) {

        // These checks run when the delegate is made, so a null receiver or key function throws at
        // once rather than on first access.
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        return (ReadWriteProperty) (new ReadWriteProperty() {
            @Override
            public Boolean getValue(Object thisRef, KProperty property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // A missing key yields defaultValue; a key holding another type, such as an int
                // stored by intPref under the same key, makes getBoolean throw ClassCastException.
                return preferences.getBoolean((String) key.invoke(property), defaultValue);
            }

            public void writeValue(Object thisRef, KProperty property, boolean value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so the next read already sees the new value.
                preferences.edit().putBoolean((String) key.invoke(property), value).apply();
            }

            @Override
            public void setValue(Object thisRef, KProperty property, Object value) {
                // A null value throws NullPointerException when unboxed for writeValue, before
                // anything is stored.
                this.writeValue(thisRef, property, (Boolean) value);
            }
        });
    }

    public static ReadWriteProperty booleanPref$default(SharedPreferences preferences,
                                     boolean defaultValue,
                                     Function1 key,
                                     int mask,
                                     Object object) {
        // Bit 1 selects the default for defaultValue and bit 2 for key: mask 3 gives a delegate
        // defaulting to false and keyed by BooleanKeyName.INSTANCE, while mask 0 keeps both
        // arguments.
        if ((mask & 1) != 0) {
            defaultValue = false;
        }
        if ((mask & 2) != 0) {
            key = (Function1) BooleanKeyName.INSTANCE;
        }

        return booleanPref(preferences, defaultValue, key);
    }

    public static ReadWriteProperty intPref(final SharedPreferences preferences,
                                 final int defaultValue,
                                 final Function1 key) {

        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        return (ReadWriteProperty) (new ReadWriteProperty() {
            @Override
            public Integer getValue(Object thisRef, KProperty property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Reading a key that holds a long, for example one written by longPref, makes
                // getInt throw ClassCastException rather than convert the value.
                return preferences.getInt((String) key.invoke(property), defaultValue);
            }

            public void writeValue(Object thisRef, KProperty property, int value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                preferences.edit().putInt((String) key.invoke(property), value).apply();
            }

            @Override
            public void setValue(Object thisRef, KProperty property, Object value) {
                // Any Number is accepted and cut down by intValue: a Long of 5000000000 is stored
                // as 705032704.
                this.writeValue(thisRef, property, ((Number) value).intValue());
            }
        });
    }

    public static ReadWriteProperty intPref$default(SharedPreferences preferences,
                                 int defaultValue,
                                 Function1 key,
                                 int mask,
                                 Object object) {
        // With mask 1 the default becomes 0 while the caller's key function is kept.
        if ((mask & 1) != 0) {
            defaultValue = 0;
        }
        if ((mask & 2) != 0) {
            key = (Function1) IntKeyName.INSTANCE;
        }

        return intPref(preferences, defaultValue, key);
    }

    public static ReadWriteProperty longPref(final SharedPreferences preferences,
                                  final long defaultValue,
                                  final Function1 key) {

        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        return (ReadWriteProperty) (new ReadWriteProperty() {
            @Override
            public Long getValue(Object thisRef, KProperty property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                return preferences.getLong((String) key.invoke(property), defaultValue);
            }

            public void writeValue(Object thisRef, KProperty property, long value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                preferences.edit().putLong((String) key.invoke(property), value).apply();
            }

            @Override
            public void setValue(Object thisRef, KProperty property, Object value) {
                // Through longValue an Integer 7 is widened to 7L, but a Double 2.9 is truncated
                // to 2.
                this.writeValue(thisRef, property, ((Number) value).longValue());
            }
        });
    }

    public static ReadWriteProperty longPref$default(SharedPreferences preferences,
                                  long defaultValue,
                                  Function1 key,
                                  int mask,
                                  Object object) {
        if ((mask & 1) != 0) {
            // Mask 2 keeps the given default and switches the key function to
            // LongKeyName.INSTANCE.
            defaultValue = 0L;
        }
        if ((mask & 2) != 0) {
            key = (Function1) LongKeyName.INSTANCE;
        }

        return longPref(preferences, defaultValue, key);
    }

    public static ReadWriteProperty stringPref(final SharedPreferences preferences,
                                    final String defaultValue,
                                    final Function1 key) {

        Intrinsics.checkNotNullParameter(preferences, "<this>");
        // Only this factory and stringListPref require a non-null default, since here it also
        // stands in for a null returned by getString.
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(key, "key");
        return (ReadWriteProperty) (new ReadWriteProperty() {
            @Override
            public String getValue(Object thisRef, KProperty property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                String value = preferences.getString((String) key.invoke(property), defaultValue);
                // The fallback keeps the delegate's result non-null even if getString returns
                // null.
                if (value == null)
                    value = defaultValue;
                Intrinsics.checkNotNullExpressionValue(value, "getString(key(property),\u2026ultValue) ?: defaultValue");
                return value;
            }

            public void writeValue(Object thisRef, KProperty property, String value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Null is refused here, so a String property cannot be cleared through this
                // delegate.
                Intrinsics.checkNotNullParameter(value, "value");
                preferences.edit().putString((String) key.invoke(property), value).apply();
            }

            @Override
            public void setValue(Object thisRef, KProperty property, Object value) {
                this.writeValue(thisRef, property, (String) value);
            }
        });
    }

    // Stores an ArrayList<String> as a single string joined with the delimiter
    public static ReadWriteProperty stringListPref(final SharedPreferences preferences,
                                        final ArrayList<String> defaultValue,
                                        final Function1 key,
                                        final String delimiter) {
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(delimiter, "delimiter");
        return (new ReadWriteProperty() {
            @Override
            public ArrayList getValue(Object thisRef, KProperty property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Reading with a null default tells an absent key apart from a stored empty
                // string; an absent key returns defaultValue itself, not a copy, so changes made
                // to that list show up in later reads.
                String raw = preferences.getString((String) key.invoke(property), (String) null);
                if (raw != null
                ) {
                    // A stored empty string reads back as an empty list; an element holding the
                    // delimiter splits into several on read.
                    if (raw.isEmpty()) return new ArrayList();
                    // With limit 0 the split is unlimited and keeps empty pieces: with delimiter
                    // "," the string "a,,b" reads back as [a, , b].
                    Collection parts = (Collection) kotlin.text.StringsKt.split(raw, new String[]{delimiter}, false, 0);
                    // Copied into a new ArrayList because split returns a plain List and this
                    // getter returns ArrayList.
                    return new ArrayList(parts);
                } else {
                    return defaultValue;
                }
            }

            public void writeValue(Object thisRef, KProperty property, ArrayList value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                Intrinsics.checkNotNullParameter(value, "value");
                // Empty prefix and postfix with limit -1 join every element: [a, b] with delimiter
                // "," becomes "a,b"; a list holding just one empty string also becomes "" and so
                // reads back as an empty list.
                String joined = kotlin.collections.CollectionsKt.joinToString(value, delimiter, "", "", -1, "...", null);
                preferences.edit().putString((String) key.invoke(property), joined).apply();
            }

            @Override
            public void setValue(Object thisRef, KProperty property, Object value) {
                // Only an ArrayList is accepted; any other List type makes this cast throw
                // ClassCastException.
                this.writeValue(thisRef, property, (ArrayList) value);
            }
        });
    }

    public static ReadWriteProperty stringListPref$default(final SharedPreferences preferences,
                                        ArrayList defaultValue,
                                        Function1 key,
                                        String delimiter,
                                        int mask,
                                        Object object) {
        // Mask 7 takes all three defaults: a new empty list for each call,
        // StringListKeyName.INSTANCE as the key function, and the delimiter below.
        if ((mask & 1) != 0) {
            defaultValue = new ArrayList();
        }
        if ((mask & 2) != 0) {
            key = (Function1) StringListKeyName.INSTANCE;
        }
        if ((mask & 4) != 0) {
            delimiter = "\u203c";
        }

        return stringListPref(preferences, defaultValue, key, delimiter);
    }
}

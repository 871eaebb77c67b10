package melbenex.recoveryfilez;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;

public abstract class SharedPreferencesDelegatesKt {

    // Primitive helpers
    public static q6.d_2 booleanPref(final SharedPreferences preferences,
                                     final boolean defaultValue,
                                     final m6.l_2 key) {

        n6.l_2.e(preferences, "<this>");
        n6.l_2.e(key, "key");
        // Each delegate reads and writes the key on every access; nothing is cached in memory.
        return (q6.d_2) (new q6.d_2() {
            @Override
            public Boolean a(Object thisRef, kotlin.reflect.k_2 property) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                // The key comes from the property through the key function, so renaming the
                // property changes the stored key.
                return preferences.getBoolean((String) key.u(property), defaultValue);
            }

            public void d(Object thisRef, kotlin.reflect.k_2 property, boolean value) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                // apply() writes asynchronously, so a read right after sees the new value in
                // memory but it may not yet be on disk.
                preferences.edit().putBoolean((String) key.u(property), value).apply();
            }

            @Override
            public void b(Object thisRef, kotlin.reflect.k_2 property, Object paramObject) {
                this.d(thisRef, property, (Boolean) paramObject);
            }
        });
    }

    public static q6.d_2 booleanPref(SharedPreferences preferences,
                                     boolean defaultValue,
                                     m6.l_2 key,
                                     int mask,
                                     Object object) {
        // Bit 1 selects the default value false and bit 2 the property name as key.
        if ((mask & 1) != 0) {
            defaultValue = false;
        }
        if ((mask & 2) != 0) {
            key = (m6.l_2) BooleanKeyName.INSTANCE;
        }

        return booleanPref(preferences, defaultValue, key);
    }

    public static q6.d_2 intPref(final SharedPreferences preferences,
                                 final int defaultValue,
                                 final m6.l_2 key) {

        n6.l_2.e(preferences, "<this>");
        n6.l_2.e(key, "key");
        return (q6.d_2) (new q6.d_2() {
            @Override
            public Integer a(Object thisRef, kotlin.reflect.k_2 property) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                return preferences.getInt((String) key.u(property), defaultValue);
            }

            public void d(Object thisRef, kotlin.reflect.k_2 property, int value) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                preferences.edit().putInt((String) key.u(property), value).apply();
            }

            @Override
            public void b(Object thisRef, kotlin.reflect.k_2 property, Object paramObject) {
                this.d(thisRef, property, ((Number) paramObject).intValue());
            }
        });
    }

    public static q6.d_2 intPref(SharedPreferences preferences,
                                 int defaultValue,
                                 m6.l_2 key,
                                 int mask,
                                 Object object) {
        // Bit 1 selects default 0 and bit 2 the property name as key.
        if ((mask & 1) != 0) {
            defaultValue = 0;
        }
        if ((mask & 2) != 0) {
            key = (m6.l_2) IntKeyName.INSTANCE;
        }

        return intPref(preferences, defaultValue, key);
    }

    public static q6.d_2 longPref(final SharedPreferences preferences,
                                  final long defaultValue,
                                  final m6.l_2 key) {

        n6.l_2.e(preferences, "<this>");
        n6.l_2.e(key, "key");
        return (q6.d_2) (new q6.d_2() {
            @Override
            public Long a(Object thisRef, kotlin.reflect.k_2 property) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                return preferences.getLong((String) key.u(property), defaultValue);
            }

            public void d(Object thisRef, kotlin.reflect.k_2 property, long value) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                preferences.edit().putLong((String) key.u(property), value).apply();
            }

            @Override
            public void b(Object thisRef, kotlin.reflect.k_2 property, Object paramObject) {
                this.d(thisRef, property, ((Number) paramObject).longValue());
            }
        });
    }

    public static q6.d_2 longPref(SharedPreferences preferences,
                                  long defaultValue,
                                  m6.l_2 key,
                                  int mask,
                                  Object object) {
        // Bit 1 selects default 0L and bit 2 the property name as key.
        if ((mask & 1) != 0) {
            defaultValue = 0L;
        }
        if ((mask & 2) != 0) {
            key = (m6.l_2) LongKeyName.INSTANCE;
        }

        return longPref(preferences, defaultValue, key);
    }

    public static q6.d_2 stringPref(final SharedPreferences preferences,
                                    final String defaultValue,
                                    final m6.l_2 key) {

        n6.l_2.e(preferences, "<this>");
        // The default must be non-null because it also replaces a stored null.
        n6.l_2.e(defaultValue, "defaultValue");
        n6.l_2.e(key, "key");
        return (q6.d_2) (new q6.d_2() {
            @Override
            public String a(Object thisRef, kotlin.reflect.k_2 property) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                String value = preferences.getString((String) key.u(property), defaultValue);
                // A null stored value falls back to the default, so the getter never returns null.
                if (value == null)
                    value = defaultValue;
                n6.l_2.d(value, "getString(key(property),\u2026ultValue) ?: defaultValue");
                return value;
            }

            public void d(Object thisRef, kotlin.reflect.k_2 property, String value) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                n6.l_2.e(value, "value");
                preferences.edit().putString((String) key.u(property), value).apply();
            }

            @Override
            public void b(Object thisRef, kotlin.reflect.k_2 property, Object paramObject) {
                this.d(thisRef, property, (String) paramObject);
            }
        });
    }

    // Stores an ArrayList<String> as a single string joined with the delimiter
    public static q6.d_2 stringListPref(final SharedPreferences preferences,
                                        final ArrayList<String> defaultValue,
                                        final m6.l_2 key,
                                        final String delimiter) {
        n6.l_2.e(preferences, "<this>");
        n6.l_2.e(defaultValue, "defaultValue");
        n6.l_2.e(key, "key");
        n6.l_2.e(delimiter, "delimiter");
        return (new q6.d_2() {
            @Override
            public ArrayList a(Object thisRef, kotlin.reflect.k_2 property) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                // A missing key returns the default list itself, not a copy, so changes to it
                // affect later reads.
                String raw = preferences.getString((String) key.u(property), (String) null);
                if (raw != null
                ) {
                    // A stored empty string splits into one empty element, not an empty list; an
                    // element holding the delimiter splits into several on read.
                    Collection parts = (Collection) kotlin.text.l_2.e0(raw, new String[]{delimiter}, false, 0, 6, (Object) null);
                    return new ArrayList(parts);
                } else {
                    return defaultValue;
                }
            }

            public void d(Object thisRef, kotlin.reflect.k_2 property, ArrayList value) {
                n6.l_2.e(thisRef, "thisRef");
                n6.l_2.e(property, "property");
                n6.l_2.e(value, "value");
                // Joined with the delimiter and no prefix or suffix, e.g. ["a","b"] becomes "a‼b"
                // with the default delimiter.
                String joined = kotlin.collections.p_2.d0(value, delimiter, null, null, 0, null, null, 62, null);
                preferences.edit().putString((String) key.u(property), joined).apply();
            }

            @Override
            public void b(Object thisRef, kotlin.reflect.k_2 property, Object paramObject) {
                this.d(thisRef, property, (ArrayList) paramObject);
            }
        });
    }

    public static q6.d_2 stringListPref(final SharedPreferences preferences,
                                        ArrayList defaultValue,
                                        m6.l_2 key,
                                        String delimiter,
                                        int mask,
                                        Object object) {
        if ((mask & 1) != 0) {
            // Bit 1 gives a new empty list per call, so delegates never share a default.
            defaultValue = new ArrayList();
        }
        if ((mask & 2) != 0) {
            key = (m6.l_2) StringListKeyName.INSTANCE;
        }
        if ((mask & 4) != 0) {
            // Bit 4 selects "‼" as delimiter; values must not contain it or they split on read.
            delimiter = "\u203c";
        }

        return stringListPref(preferences, defaultValue, key, delimiter);
    }
}

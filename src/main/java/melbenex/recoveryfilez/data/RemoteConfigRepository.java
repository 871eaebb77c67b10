/*
 * Reads app and ad settings from Firebase Remote Config and turns them into model objects or
 * lists. One FirebaseRemoteConfig instance is built lazily by RemoteConfigProvider, which applies
 * fetch settings and XML defaults, and every getter reads through getRemoteConfig, so the first
 * call of any kind pays that setup cost. whenFetchComplete fetches and activates server values;
 * getters called before it finishes see whatever values are active then, falling back to the
 * defaults. Object getters parse a JSON string with the injected Moshi and return null on a blank
 * or unreadable value, while list getters return an empty list instead. Nothing is cached here, so
 * each getter call re-reads and re-parses the current value.
 */
package melbenex.recoveryfilez.data;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import melbenex.recoveryfilez.data.model.AdPlaceModel;
import melbenex.recoveryfilez.data.model.AppConfigModel;
import melbenex.recoveryfilez.data.model.AppOpenAdConfigModel;
import melbenex.recoveryfilez.data.model.BannerAdConfigModel;
import melbenex.recoveryfilez.data.model.InterstitialAdConfigModel;
import melbenex.recoveryfilez.data.model.NativeAdConfigModel;
import melbenex.recoveryfilez.data.model.PreventAdClickConfigModel;
import melbenex.recoveryfilez.data.model.RequestConsentConfigModel;
import melbenex.recoveryfilez.data.model.RewardedAdConfigModel;
import melbenex.recoveryfilez.data.model.RewardedInterstitialAdConfigModel;
import melbenex.recoveryfilez.data.model.SplashScreenConfigModel;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;

import app.functions.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import o5.RemoteConfigKey;

public final class RemoteConfigRepository {

    /**
     * Starts a fetch that also activates the fetched values, then passes the task's success flag
     * to onComplete when the task ends. A failed fetch, for example no network or the 30 second
     * timeout set in RemoteConfigSettingsBlock, still calls onComplete, with false. isSuccessful
     * is true even when nothing new was activated, because the task's own Boolean result, which
     * tells whether new values were activated, is not read.
     */
    public final void whenFetchComplete(UnaryFunction onComplete) {
        // addOnCompleteListener without an executor delivers the callback on the main thread.
        getRemoteConfig().fetchAndActivate().addOnCompleteListener(task -> {
                onComplete.invoke(task.isSuccessful());
        });
    }

    /**
     * Parses the ad-free countries key as a JSON array of strings. A value of ["US","DE"] yields a
     * two-element list. Every failure path ends in an empty list: blank text such as "" or "  ",
     * the JSON literal null, malformed text such as ["US" that makes Moshi throw, or a wrong shape
     * such as {"US":1}.
     */
    public final List<String> getAdFreeCountries() {
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.AdFreeCountries.INSTANCE;
        List<String> list;
        try {
            String json = remoteConfig.getString(key.getKey());
            // The ternary only turns blank text into null for this test, so just non-blank text
            // reaches the parser.
            if ((!StringsKt.isBlank(json) ? json : null) != null) {
                // newParameterizedType builds the List<String> type so Moshi chooses a list
                // adapter with String elements; a raw List.class would not carry the element type.
                JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
                list = adapter.fromJson(json);
                // fromJson returns null when the whole value is the JSON literal null.
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                return list;
            }
        } catch (Exception e) {
            // Catches both the IOException subtypes Moshi throws for malformed text and the
            // runtime data exceptions for a wrong JSON type, so no parse error reaches the caller.
            return CollectionsKt.emptyList();
        }
        // Reached only when the stored value is blank.
        list = CollectionsKt.emptyList();
        return list;
    }

    private final Moshi moshi;
    /**
     * LazyKt.lazy with a single argument uses synchronized initialization, so the
     * FirebaseRemoteConfig is built once even if two threads call a getter together, and not
     * before the first getRemoteConfig call.
     */
    private final Lazy<FirebaseRemoteConfig> remoteConfigLazy = LazyKt.lazy(RemoteConfigProvider.INSTANCE);

    @Inject
    public RemoteConfigRepository(Moshi moshi) {
        this.moshi = moshi;
    }

    /**
     * Returns the parsed AppConfigModel, or null when the value is blank, is the JSON literal
     * null, or fails to parse. No default model is substituted, so callers must handle null.
     */
    public final AppConfigModel getAppConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.AppConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(AppConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            // The (int) cast keeps only the low 32 bits of the long, so 4294967297 becomes 1 and
            // 2147483648 becomes -2147483648.
            value = (int) remoteConfig.getLong(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = remoteConfig.getBoolean(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            // Narrowing double to float keeps only about seven significant digits.
            value = (float) remoteConfig.getDouble(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = remoteConfig.getDouble(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = remoteConfig.getLong(key.getKey());
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                // An unset string key reads as an empty string, and this turns it into null so the
                // parser is skipped and the result is null rather than a parse exception.
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                // Null can come from here in two ways: a blank value, or fromJson returning null
                // for the JSON literal null.
                value = json != null ? moshi.adapter(AppConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                // Any exception, including a data exception for a wrong JSON type, is swallowed
                // and becomes null.
                value = null;
            }
        }
        Object obj = value;
        // The instanceof test passes null through as null and keeps the cast below from throwing
        // ClassCastException, whatever value the branches produced.
        if (!(obj instanceof AppConfigModel)) {
            obj = null;
        }
        return (AppConfigModel) obj;
    }

    /**
     * App-open ad settings, with the same null rules as getAppConfig.
     */
    public final AppOpenAdConfigModel getAppOpenAdConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.AppOpenAdConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(AppOpenAdConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                // A new adapter is requested on each call; Moshi serves repeat requests for the
                // same type from its adapter cache.
                value = json != null ? moshi.adapter(AppOpenAdConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        // A boxed primitive from the branches above would also fail this test and become null.
        if (!(obj instanceof AppOpenAdConfigModel)) {
            obj = null;
        }
        return (AppOpenAdConfigModel) obj;
    }

    /**
     * Same rules as getAdFreeCountries, but each element is parsed as an AdPlaceModel. Never returns
     * null.
     */
    public final List<AdPlaceModel> getBannerPlaces() {
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.BannerPlaces.INSTANCE;
        List<AdPlaceModel> list;
        try {
            String json = remoteConfig.getString(key.getKey());
            if ((!StringsKt.isBlank(json) ? json : null) != null) {
                // One element that does not match AdPlaceModel makes fromJson throw, so the whole
                // list falls back to empty rather than keeping the elements that did parse; a
                // valid object followed by the number 5 yields an empty list.
                JsonAdapter<List<AdPlaceModel>> adapter = moshi.adapter(Types.newParameterizedType(List.class, AdPlaceModel.class));
                list = adapter.fromJson(json);
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                return list;
            }
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
        list = CollectionsKt.emptyList();
        return list;
    }

    /**
     * Banner ad settings; returns null, not a default model, when the key is unset, because the
     * unset value reads as "" and is treated as blank.
     */
    public final BannerAdConfigModel getBannerAdConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.BannerAdConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(BannerAdConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                // isBlank also treats whitespace-only text, such as three spaces, as empty.
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                value = json != null ? moshi.adapter(BannerAdConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof BannerAdConfigModel)) {
            obj = null;
        }
        return (BannerAdConfigModel) obj;
    }

    /**
     * Interstitial placements, with the same list rules as getAdFreeCountries. The empty fallback
     * is Kotlin's read-only emptyList, so adding to that result throws
     * UnsupportedOperationException.
     */
    public final List<AdPlaceModel> getInterstitialPlaces() {
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.InterstitialPlaces.INSTANCE;
        List<AdPlaceModel> list;
        try {
            String json = remoteConfig.getString(key.getKey());
            if ((!StringsKt.isBlank(json) ? json : null) != null) {
                JsonAdapter<List<AdPlaceModel>> adapter = moshi.adapter(Types.newParameterizedType(List.class, AdPlaceModel.class));
                list = adapter.fromJson(json);
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                // Elements keep the order they have in the JSON array.
                return list;
            }
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
        list = CollectionsKt.emptyList();
        return list;
    }

    /**
     * Interstitial ad settings; null when the key is blank, holds null or fails to parse, leaving
     * each caller to choose its own fallback.
     */
    public final InterstitialAdConfigModel getInterstitialAdConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.InterstitialAdConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(InterstitialAdConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                // The model class is passed directly here, unlike the list getters, which need
                // newParameterizedType to carry the element type.
                value = json != null ? moshi.adapter(InterstitialAdConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof InterstitialAdConfigModel)) {
            obj = null;
        }
        return (InterstitialAdConfigModel) obj;
    }

    /**
     * Native ad settings; each call builds a new object from the value active at that moment, so
     * values activated by a later whenFetchComplete show up on the next call.
     */
    public final NativeAdConfigModel getNativeAdConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.NativeAdConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(NativeAdConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                value = json != null ? moshi.adapter(NativeAdConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof NativeAdConfigModel)) {
            obj = null;
        }
        return (NativeAdConfigModel) obj;
    }

    /**
     * Settings read from the prevent-ad-click key, with the same null rules as the other object
     * getters.
     */
    public final PreventAdClickConfigModel getPreventAdClickConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.PreventAdClickConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(PreventAdClickConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                value = json != null ? moshi.adapter(PreventAdClickConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof PreventAdClickConfigModel)) {
            obj = null;
        }
        return (PreventAdClickConfigModel) obj;
    }

    /**
     * Consent-request settings. If called before whenFetchComplete finishes, the result reflects
     * the last activated values or the XML defaults.
     */
    public final RequestConsentConfigModel getRequestConsentConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.RequestConsentConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(RequestConsentConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                value = json != null ? moshi.adapter(RequestConsentConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof RequestConsentConfigModel)) {
            obj = null;
        }
        return (RequestConsentConfigModel) obj;
    }

    /**
     * Rewarded ad settings; a value that is valid JSON of the wrong shape, such as an array, makes
     * Moshi throw and the method returns null.
     */
    public final RewardedAdConfigModel getRewardedAdConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.RewardedAdConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(RewardedAdConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                value = json != null ? moshi.adapter(RewardedAdConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof RewardedAdConfigModel)) {
            obj = null;
        }
        return (RewardedAdConfigModel) obj;
    }

    /**
     * Rewarded interstitial ad settings, parsed and filtered by the same steps as the other object
     * getters.
     */
    public final RewardedInterstitialAdConfigModel getRewardedInterstitialAdConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.RewardedInterstitialAdConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(RewardedInterstitialAdConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                value = json != null ? moshi.adapter(RewardedInterstitialAdConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof RewardedInterstitialAdConfigModel)) {
            obj = null;
        }
        return (RewardedInterstitialAdConfigModel) obj;
    }

    /**
     * Native ad placements, with the same rules as getBannerPlaces. An empty result means either
     * that no placements are configured or that the value was unreadable, and callers cannot tell
     * the two apart.
     */
    public final List<AdPlaceModel> getNativePlaces() {
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.NativePlaces.INSTANCE;
        List<AdPlaceModel> list;
        try {
            String json = remoteConfig.getString(key.getKey());
            if ((!StringsKt.isBlank(json) ? json : null) != null) {
                JsonAdapter<List<AdPlaceModel>> adapter = moshi.adapter(Types.newParameterizedType(List.class, AdPlaceModel.class));
                list = adapter.fromJson(json);
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                return list;
            }
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
        list = CollectionsKt.emptyList();
        return list;
    }

    /**
     * Splash screen settings; null covers unset and invalid values alike.
     */
    public final SplashScreenConfigModel getSplashScreenConfig() {
        Object value;
        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        Moshi moshi = this.moshi;
        RemoteConfigKey key = RemoteConfigKey.SplashScreenConfig.INSTANCE;
        // Primitive types are read directly; any other type is parsed from JSON.
        KClass kClass = Reflection.getOrCreateKotlinClass(SplashScreenConfigModel.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            value = remoteConfig.getString(key.getKey());
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            value = Integer.valueOf((int) remoteConfig.getLong(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            value = Boolean.valueOf(remoteConfig.getBoolean(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            value = Float.valueOf((float) remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
            value = Double.valueOf(remoteConfig.getDouble(key.getKey()));
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            value = Long.valueOf(remoteConfig.getLong(key.getKey()));
        } else {
            try {
                String json = remoteConfig.getString(key.getKey());
                if (StringsKt.isBlank(json)) {
                    json = null;
                }
                value = json != null ? moshi.adapter(SplashScreenConfigModel.class).fromJson(json) : null;
            } catch (Exception e) {
                value = null;
            }
        }
        Object obj = value;
        if (!(obj instanceof SplashScreenConfigModel)) {
            obj = null;
        }
        return (SplashScreenConfigModel) obj;
    }

    /**
     * How many times the select-videos guide may show; 0 when the key is unset.
     */
    public final int getSelectVideoGuideLimit() {
        // The long is cast to int without clamping, so 2147483648 would wrap to -2147483648.
        return (int) getRemoteConfig().getLong(RemoteConfigKey.SelectVideoGuideLimit.INSTANCE.getKey());
    }


    /**
     * Every getter and whenFetchComplete goes through here; the first call runs
     * RemoteConfigProvider.invoke.
     */
    private final FirebaseRemoteConfig getRemoteConfig() {
        return this.remoteConfigLazy.getValue();
    }

    /**
     * Kotlin function object with no parameters, used as the lazy initializer; Lambda's
     * constructor takes the arity, 0 here.
     */
    private static final class RemoteConfigProvider extends Lambda<FirebaseRemoteConfig> implements Function0<FirebaseRemoteConfig> {
        final static RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

        RemoteConfigProvider() {
            super(0);
        }

        @Override
        public final FirebaseRemoteConfig invoke() {
            // remoteConfigSettings runs RemoteConfigSettingsBlock on a fresh settings builder and
            // returns the built settings.
            FirebaseRemoteConfigSettings settings = RemoteConfigKt.remoteConfigSettings(RemoteConfigSettingsBlock.INSTANCE);
            FirebaseRemoteConfig remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            // setConfigSettingsAsync and setDefaultsAsync both return Tasks that are not awaited,
            // so the instance is returned before they finish; settings are requested before
            // defaults.
            remoteConfig.setConfigSettingsAsync(settings);
            // Defaults come from an XML resource; a key missing both there and on the server reads
            // as the static default: empty string, 0 or false.
            remoteConfig.setDefaultsAsync(ResourceIds.remoteConfigDefaults);
            return remoteConfig;
        }

        /**
         * Configuration block passed to remoteConfigSettings, with arity 1 for its single builder
         * argument.
         */
        private static final class RemoteConfigSettingsBlock extends Lambda<Unit> implements Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
            final static RemoteConfigSettingsBlock INSTANCE = new RemoteConfigSettingsBlock();

            RemoteConfigSettingsBlock() {
                super(1);
            }

            public final void applySettings(FirebaseRemoteConfigSettings.Builder receiver) {
                // A fetch taking more than 30 seconds fails, and whenFetchComplete then reports
                // false.
                receiver.setFetchTimeoutInSeconds(30L);
                // Cached values older than one second count as stale, so nearly every
                // fetchAndActivate call goes to the backend; two calls made two seconds apart both
                // fetch.
                receiver.setMinimumFetchIntervalInSeconds(1L);
            }

            @Override
            public Unit invoke(FirebaseRemoteConfigSettings.Builder builder) {
                // Returns Unit.INSTANCE because Function1 must return a value;
                // remoteConfigSettings only needs the builder changes.
                applySettings(builder);
                return Unit.INSTANCE;
            }
        }
    }
}

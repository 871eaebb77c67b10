/*
 * Turns a raw ad-placement record into one concrete AdSlot, chosen by the ad format parsed from
 * the record's type string. Null strings become "" before enum lookup, and null flags become fixed
 * defaults. Fields that belong to only one format, such as template size, banner size, collapsible
 * and show limit, are read only inside that format's branch.
 */
package app.config.mapper;

import config.AdSlot;
import config.AdFormat;
import config.AdUnitType;
import config.AppOpenAdSlot;
import config.BannerAdSlot;
import config.BannerSize;
import config.InterstitialAdSlot;
import config.NativeAdSlot;
import config.NativeTemplateSize;
import config.NoneAdSlot;
import config.RewardedAdSlot;
import config.RewardedInterstitialAdSlot;

import melbenex.recoveryfilez.data.model.AdPlaceModel;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class AdPlaceMapper {

    @Inject public AdPlaceMapper() {}

    public AdSlot map(AdPlaceModel model) {

        AdUnitType.Companion companion = AdUnitType.Companion;
        String adPlace = model.getAdPlace();
        // A null place name is looked up as "", so the value stored depends on how fromValue
        // treats the empty string.
        AdUnitType adUnitType = companion.fromValue(adPlace != null ? adPlace : "");
        String adId = model.getAdId();
        if (adId == null) {
            adId = "";
        }

        AdFormat.Companion adTypeCompanion = AdFormat.Companion;
        String adType = model.getAdType();
        AdFormat adTypeValue = adTypeCompanion.fromValue(adType != null ? adType : "");

        Boolean isEnableObj = model.getIsEnable();
        // Missing flags default as follows: enable is false, auto-load after dismiss is true, and
        // ignore interval is false.
        boolean enable = isEnableObj != null ? isEnableObj.booleanValue() : false;

        Boolean autoLoadObj = model.getIsAutoLoadAfterDismiss();
        boolean autoLoadAfterDismiss = autoLoadObj != null ? autoLoadObj.booleanValue() : true;

        Boolean ignoreIntervalObj = model.getIsIgnoreInterval();
        boolean ignoreInterval = ignoreIntervalObj != null ? ignoreIntervalObj.booleanValue() : false;

        // Branches compare against each format singleton in turn. The first match decides which
        // slot subclass is built, and the six common arguments are passed in the same order every
        // time.
        if (Intrinsics.areEqual(adTypeValue, AdFormat.RewardedInterstitial.INSTANCE)) {
            return new RewardedInterstitialAdSlot(adUnitType, adId, enable, adTypeValue, autoLoadAfterDismiss, ignoreInterval);

        } else if (Intrinsics.areEqual(adTypeValue, AdFormat.Rewarded.INSTANCE)) {
            return new RewardedAdSlot(adUnitType, adId, enable, adTypeValue, autoLoadAfterDismiss, ignoreInterval);

        } else if (Intrinsics.areEqual(adTypeValue, AdFormat.Interstitial.INSTANCE)) {
            return new InterstitialAdSlot(adUnitType, adId, enable, adTypeValue, autoLoadAfterDismiss, ignoreInterval);

        } else if (Intrinsics.areEqual(adTypeValue, AdFormat.Native.INSTANCE)) {
            NativeTemplateSize.Companion nativeCompanion = NativeTemplateSize.Companion;
            String nativeTemplateSize = model.getNativeTemplateSize();
            NativeTemplateSize nativeTemplate = nativeCompanion.fromValue(nativeTemplateSize != null ? nativeTemplateSize : "");

            // Passed through unchanged and may be null; it gets no empty-string fallback like the
            // other strings.
            String backgroundCta = model.getBackgroundCta();

            return new NativeAdSlot(nativeTemplate, backgroundCta, adUnitType, adId, enable, adTypeValue, autoLoadAfterDismiss, ignoreInterval);

        } else if (Intrinsics.areEqual(adTypeValue, AdFormat.Banner.INSTANCE)) {
            BannerSize.Companion bannerCompanion = BannerSize.Companion;
            String bannerSize = model.getBannerSize();
            BannerSize bannerSizeValue = bannerCompanion.fromValue(bannerSize != null ? bannerSize : "");

            Boolean collapsibleObj = model.getIsCollapsible();
            // A missing collapsible flag means a non-collapsible banner.
            boolean collapsible = collapsibleObj != null ? collapsibleObj.booleanValue() : false;

            return new BannerAdSlot(bannerSizeValue, collapsible, adUnitType, adId, enable, adTypeValue, autoLoadAfterDismiss, ignoreInterval);

        } else if (Intrinsics.areEqual(adTypeValue, AdFormat.AppOpen.INSTANCE)) {
            Integer limitShowObj = model.getLimitShow();
            // A missing show limit becomes 10000.
            int limitShow = limitShowObj != null ? limitShowObj.intValue() : 10000;

            return new AppOpenAdSlot(limitShow, adUnitType, adId, enable, adTypeValue, autoLoadAfterDismiss, ignoreInterval);

        } else if (Intrinsics.areEqual(adTypeValue, AdFormat.None.INSTANCE)) {
            // Every constructor argument takes its default value.
            return new NoneAdSlot();

        } else {
            // Reached only if fromValue returns an AdFormat that none of the branches above
            // matches.
            throw new NoWhenBranchMatchedException();
        }
    }
}

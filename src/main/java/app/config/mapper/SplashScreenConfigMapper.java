/*
 * Builds the splash screen configuration from its raw record. Unset values take these defaults: a
 * timeout of 30, a minimum duration of 5, a retry interval of 5, retry on, at most 10 retries, an
 * initial retry interval of 1000, and showing on cold start. Both ad format fields default to the
 * AppOpen format.
 */
package app.config.mapper;

import config.AdFormat;
import config.SplashScreenConfig;

import melbenex.recoveryfilez.data.model.SplashScreenConfigModel;

import javax.inject.Inject;

public final class SplashScreenConfigMapper {

    @Inject public SplashScreenConfigMapper() {}

    public SplashScreenConfig map(SplashScreenConfigModel model) {

        Long timeoutSeconds = model.getTimeoutSeconds();
        long timeoutSecondsValue = timeoutSeconds != null ? timeoutSeconds.longValue() : 30;

        Long minimumDuration = model.getMinimumDuration();
        long minimumDurationValue = minimumDuration != null ? minimumDuration.longValue() : 5;

        AdFormat.Companion formatCompanion = AdFormat.Companion;

        String primaryAdUnitId = model.getPrimaryAdUnitId();
        // The string is parsed as an AdFormat, not kept as an id. When it is null, AppOpen's own
        // value string is parsed, so a missing field yields whatever fromValue returns for that
        // string.
        AdFormat primaryFormat = formatCompanion.fromValue(primaryAdUnitId != null ? primaryAdUnitId : AdFormat.AppOpen.INSTANCE.getValue());

        String secondaryAdUnitId = model.getSecondaryAdUnitId();
        AdFormat secondaryFormat = formatCompanion.fromValue(secondaryAdUnitId != null ? secondaryAdUnitId : AdFormat.AppOpen.INSTANCE.getValue());

        Long retryIntervalSeconds = model.getRetryIntervalSeconds();
        long retryIntervalSecondsValue = retryIntervalSeconds != null ? retryIntervalSeconds.longValue() : 5;

        Boolean isEnableRetry = model.getIsEnableRetry();
        // Retry defaults to on here with 10 attempts, unlike the ad mappers, which default to off
        // with 5.
        boolean isEnableRetryValue = isEnableRetry != null ? isEnableRetry.booleanValue() : true;

        Integer maxRetryCount = model.getMaxRetryCount();
        int maxRetryCountValue = maxRetryCount != null ? maxRetryCount.intValue() : 10;

        Long initialRetryIntervalMillis = model.getInitialRetryIntervalMillis();
        long initialRetryIntervalMillisValue = initialRetryIntervalMillis != null ? initialRetryIntervalMillis.longValue() : 1000;

        Boolean showAppOpenAdOnColdStart = model.getShowAppOpenAdOnColdStart();
        boolean showAppOpenAdOnColdStartValue = showAppOpenAdOnColdStart != null ? showAppOpenAdOnColdStart.booleanValue() : true;

        // Nine positional arguments, five of them longs. The order must match the
        // SplashScreenConfig constructor, or values swap without a compile error.
        return new SplashScreenConfig(
                timeoutSecondsValue,
                minimumDurationValue,
                primaryFormat,
                secondaryFormat,
                retryIntervalSecondsValue,
                isEnableRetryValue,
                maxRetryCountValue,
                initialRetryIntervalMillisValue,
                showAppOpenAdOnColdStartValue
        );
    }
}

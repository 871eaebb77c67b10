/*
 * Builds the interstitial ad configuration from its raw record. Unset fields take these defaults:
 * no waiting for load, 50 ads per session, a session time of 600, an interval of 37, retry off, at
 * most 5 retries, and the shared retry interval list.
 */
package app.config.mapper;

import config.InterstitialConfig;

import melbenex.recoveryfilez.data.model.InterstitialAdConfigModel;

import java.util.List;

import javax.inject.Inject;

import retry.RetryDefaults;

public final class InterstitialAdConfigMapper {

    @Inject public InterstitialAdConfigMapper() {}

    public InterstitialConfig map(InterstitialAdConfigModel model) {

        Boolean isWaitLoadToShow = model.getIsWaitLoadToShow();
        boolean isWaitLoadToShowValue = isWaitLoadToShow != null ? isWaitLoadToShow.booleanValue() : false;

        Integer adsPerSession = model.getAdsPerSession();
        int adsPerSessionValue = adsPerSession != null ? adsPerSession.intValue() : 50;

        Long timePerSession = model.getTimePerSession();
        long timePerSessionValue = timePerSession != null ? timePerSession.longValue() : 600;

        Long timeInterval = model.getTimeInterval();
        long timeIntervalValue = timeInterval != null ? timeInterval.longValue() : 37;

        Boolean isEnableRetry = model.getIsEnableRetry();
        boolean isEnableRetryValue = isEnableRetry != null ? isEnableRetry.booleanValue() : false;

        Integer maxRetryCount = model.getMaxRetryCount();
        int maxRetryCountValue = maxRetryCount != null ? maxRetryCount.intValue() : 5;

        List retryIntervalSecondList = model.getRetryIntervalSecondList();
        if (retryIntervalSecondList == null) {
            retryIntervalSecondList = RetryDefaults.Companion.defaultIntervals();
        }

        // Arguments are positional, and three of them are longs, so their order must match the
        // InterstitialConfig constructor exactly.
        return new InterstitialConfig(
                isWaitLoadToShowValue,
                adsPerSessionValue,
                timePerSessionValue,
                timeIntervalValue,
                isEnableRetryValue,
                maxRetryCountValue,
                retryIntervalSecondList
        );
    }
}

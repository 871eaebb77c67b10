/*
 * Builds the rewarded-interstitial ad settings from the raw record. Enable and auto-load after
 * dismiss both default to false, and the retry limit defaults to 5. A null interval list is
 * replaced by the shared defaults from RetryDefaults.
 */
package app.config.mapper;

import config.RewardedInterstitialConfig;

import melbenex.recoveryfilez.data.model.RewardedInterstitialAdConfigModel;

import java.util.List;

import javax.inject.Inject;

import retry.RetryDefaults;

public final class RewardedInterstitialAdConfigMapper {

    @Inject public RewardedInterstitialAdConfigMapper() {}

    public RewardedInterstitialConfig map(RewardedInterstitialAdConfigModel model) {

        Boolean enabledObj = model.getIsEnable();
        boolean enabled = enabledObj != null ? enabledObj.booleanValue() : false;

        Boolean autoLoadObj = model.getIsAutoLoadAfterDismiss();
        // Defaults to false here, while AdPlaceMapper defaults the same flag to true for slots.
        boolean autoLoadAfterDismiss = autoLoadObj != null ? autoLoadObj.booleanValue() : false;

        Integer maxRetryCount = model.getMaxRetryCount();
        int maxRetryCountValue = maxRetryCount != null ? maxRetryCount.intValue() : 5;

        List retryIntervalList = model.getRetryIntervalSecondList();
        if (retryIntervalList == null) {
            retryIntervalList = RetryDefaults.Companion.defaultIntervals();
        }

        return new RewardedInterstitialConfig(
                enabled,
                autoLoadAfterDismiss,
                maxRetryCountValue,
                retryIntervalList
        );
    }
}

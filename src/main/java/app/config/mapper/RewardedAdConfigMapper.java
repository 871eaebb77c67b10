/*
 * Builds the rewarded ad settings from the raw record. Enable and auto-load after dismiss both
 * default to false, and the retry limit defaults to 5. A null interval list is replaced by the
 * shared defaults from RetryDefaults.
 */
package app.config.mapper;

import config.RewardedConfig;

import melbenex.recoveryfilez.data.model.RewardedAdConfigModel;

import java.util.List;

import javax.inject.Inject;

import retry.RetryDefaults;

public final class RewardedAdConfigMapper {

    @Inject public RewardedAdConfigMapper() {}

    public RewardedConfig map(RewardedAdConfigModel model) {

        Boolean enabledObj = model.getIsEnable();
        boolean enabled = enabledObj != null ? enabledObj.booleanValue() : false;

        Boolean autoLoadObj = model.getIsAutoLoadAfterDismiss();
        // Defaults to false here, while AdPlaceMapper defaults the same flag to true.
        boolean autoLoadAfterDismiss = autoLoadObj != null ? autoLoadObj.booleanValue() : false;

        Integer maxRetryCount = model.getMaxRetryCount();
        int maxRetryCountValue = maxRetryCount != null ? maxRetryCount.intValue() : 5;

        List retryIntervalSecondList = model.getRetryIntervalSecondList();
        if (retryIntervalSecondList == null) {
            retryIntervalSecondList = RetryDefaults.Companion.defaultIntervals();
        }

        return new RewardedConfig(
                enabled,
                autoLoadAfterDismiss,
                maxRetryCountValue,
                retryIntervalSecondList
        );
    }
}

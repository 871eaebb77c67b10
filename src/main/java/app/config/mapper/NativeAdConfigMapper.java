/*
 * Builds the native ad retry settings from the raw record. Retry is off and the retry limit is 5
 * when unset, and a null interval list is replaced by the shared defaults from RetryDefaults.
 */
package app.config.mapper;

import config.NativeConfig;

import melbenex.recoveryfilez.data.model.NativeAdConfigModel;

import java.util.List;

import javax.inject.Inject;

import retry.RetryDefaults;

public final class NativeAdConfigMapper {

    @Inject public NativeAdConfigMapper() {}

    public NativeConfig map(NativeAdConfigModel model) {

        Boolean isEnableRetry = model.getIsEnableRetry();
        boolean isEnableRetryValue = isEnableRetry != null ? isEnableRetry.booleanValue() : false;

        Integer maxRetryCount = model.getMaxRetryCount();
        int maxRetryCountValue = maxRetryCount != null ? maxRetryCount.intValue() : 5;

        List retryIntervalSecondList = model.getRetryIntervalSecondList();
        if (retryIntervalSecondList == null) {
            retryIntervalSecondList = RetryDefaults.Companion.defaultIntervals();
        }

        return new NativeConfig(
                isEnableRetryValue,
                maxRetryCountValue,
                retryIntervalSecondList
        );
    }
}

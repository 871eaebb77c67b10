/*
 * Builds the app-open ad configuration from its raw record, filling any null field with a default.
 * The defaults are a delay of 200 before showing, an interval of 3600, retry off, at most 5
 * retries, and the shared retry interval list.
 */
package app.config.mapper;

import config.AppOpenConfig;

import melbenex.recoveryfilez.data.model.AppOpenAdConfigModel;

import java.util.List;

import javax.inject.Inject;

import retry.RetryDefaults;

public final class AppOpenAdConfigMapper {

    @Inject public AppOpenAdConfigMapper() {}

    public AppOpenConfig map(AppOpenAdConfigModel model) {

        Long timeMillisDelayBeforeShow = model.getTimeMillisDelayBeforeShow();
        long timeMillisDelayBeforeShowValue = timeMillisDelayBeforeShow != null ? timeMillisDelayBeforeShow.longValue() : 200;

        Long timeInterval = model.getTimeInterval();
        long timeIntervalValue = timeInterval != null ? timeInterval.longValue() : 3600;

        Boolean isEnableRetry = model.getIsEnableRetry();
        boolean isEnableRetryValue = isEnableRetry != null ? isEnableRetry.booleanValue() : false;

        Integer maxRetryCount = model.getMaxRetryCount();
        int maxRetryCountValue = maxRetryCount != null ? maxRetryCount.intValue() : 5;

        List retryIntervalSecondList = model.getRetryIntervalSecondList();
        if (retryIntervalSecondList == null) {
            // A missing interval list is replaced by the shared defaults from RetryDefaults, so
            // the config never receives null here.
            retryIntervalSecondList = RetryDefaults.Companion.defaultIntervals();
        }

        return new AppOpenConfig(
                timeMillisDelayBeforeShowValue,
                timeIntervalValue,
                isEnableRetryValue,
                maxRetryCountValue,
                retryIntervalSecondList
        );
    }
}

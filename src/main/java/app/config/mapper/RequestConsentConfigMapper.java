/*
 * Builds the consent-request settings from the raw record. Both flags default to false when unset,
 * and the test device list is never null in the result.
 */
package app.config.mapper;

import config.RequestConsentConfig;

import melbenex.recoveryfilez.data.model.RequestConsentConfigModel;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

public final class RequestConsentConfigMapper {

    @Inject public RequestConsentConfigMapper() {}

    public RequestConsentConfig map(RequestConsentConfigModel model) {

        Boolean enabledObj = model.getIsEnable();
        boolean enabled = enabledObj != null ? enabledObj.booleanValue() : false;

        Boolean canRequestObj = model.getCanRequestAdsDuringUMPShowing();
        boolean canRequestAdsDuringUMPShowing = canRequestObj != null ? canRequestObj.booleanValue() : false;

        List testDeviceIdList = model.getTestDeviceIdList();
        if (testDeviceIdList == null) {
            // A null list is replaced by an empty list instead of being passed on as null.
            testDeviceIdList = CollectionsKt.emptyList();
        }

        return new RequestConsentConfig(
                enabled,
                canRequestAdsDuringUMPShowing,
                testDeviceIdList
        );
    }
}

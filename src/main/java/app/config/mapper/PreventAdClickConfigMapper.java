/*
 * Builds the ad-click limiting settings from the raw record. Unset fields default to at most 6
 * clicks per session, a session time of 120, and a disable period of 1800 after the limit is
 * reached.
 */
package app.config.mapper;

import config.PreventAdClickConfig;

import melbenex.recoveryfilez.data.model.PreventAdClickConfigModel;

import javax.inject.Inject;

public final class PreventAdClickConfigMapper {

    @Inject public PreventAdClickConfigMapper() {}

    public PreventAdClickConfig map(PreventAdClickConfigModel model) {

        Integer maxAdClickPerSession = model.getMaxAdClickPerSession();
        int maxAdClickPerSessionValue = maxAdClickPerSession != null ? maxAdClickPerSession.intValue() : 6;

        Long timePerSession = model.getTimePerSession();
        long timePerSessionValue = timePerSession != null ? timePerSession.longValue() : 120;

        Long timeDisableAdsWhenReachedMaxAdClick = model.getTimeDisableAdsWhenReachedMaxAdClick();
        long timeDisableAdsWhenReachedMaxAdClickValue = timeDisableAdsWhenReachedMaxAdClick != null ? timeDisableAdsWhenReachedMaxAdClick.longValue() : 1800L;

        // Both long arguments are positional; swapping the session time and the disable time would
        // still compile.
        return new PreventAdClickConfig(
                maxAdClickPerSessionValue,
                timePerSessionValue,
                timeDisableAdsWhenReachedMaxAdClickValue
        );
    }
}

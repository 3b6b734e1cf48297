package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetOverallRecommendationsResult;

/**
 * Gets the current Wi-Fi device's overall and per-interface recommendations.
 */
public class GetOverallRecommendationsCommand extends ServiceCommand<GetOverallRecommendationsResult> {

    public static final String TAG = GetOverallRecommendationsCommand.class.getSimpleName();

    public GetOverallRecommendationsCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetOverallRecommendationsResult> createRequest() {
        return request(GetOverallRecommendationsResult.class, ServicesAPI.ObtainOverallRecommendations.PATH, ServicesAPI.ObtainOverallRecommendations.VERB,
                Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(), null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_OVERALL_RECOMMENDATIONS;
    }
}

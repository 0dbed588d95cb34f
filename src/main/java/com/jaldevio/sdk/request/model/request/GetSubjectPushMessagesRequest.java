package com.jaldevio.sdk.request.model.request;

/**
 * Request pairing an engagement id with a device id; the constructor takes them in that order.
 */
public class GetSubjectPushMessagesRequest {
    public String EngagementId;
    public String DeviceId;

    public GetSubjectPushMessagesRequest(String engagementId, String deviceId) {
        this.EngagementId = engagementId;
        this.DeviceId = deviceId;
    }
}

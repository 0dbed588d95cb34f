package com.jaldevio.sdk.request.model.request;

/**
 * Request body pairing an activation code with a device id; the constructor takes them in that
 * order.
 */
public class ActivateSubjectRequest {
    public String ActivationCode;
    public String DeviceId;

    public ActivateSubjectRequest(String activationCode, String deviceId) {
        this.ActivationCode = activationCode;
        this.DeviceId = deviceId;
    }
}

/*
 * Pairs a capture point id with its captured Data, both Strings.
 */
package com.jaldevio.sdk.request.model;

public class EnrolmentCapturePointApiModel {
    public String EnrolmentCapturePointId;
    public String Data;
}

/*
 * Public-field holder for a capture point option: two identifiers, an order and its translated
 * contents.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class CapturePointOptionApiModel {
    public String EnrolmentCapturePointOptionId;
    public String EnrolmentCapturePointOptionGlobalIdentifier;
    public int Order;
    public List<TranslationApiModel> TranslatedContents;
}

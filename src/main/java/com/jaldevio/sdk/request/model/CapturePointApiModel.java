/*
 * Public-field holder for a capture point's title, translations, limits, flags, order, type and
 * options.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class CapturePointApiModel {
    public String Id;
    public String Title;
    public List<TranslationApiModel> TitleTranslations;
    public String Description;
    /**
     * Lengths come in text and numeric min/max pairs; every int here reads 0 until set.
     */
    public int MinimumLength;
    public int MaximumLength;
    public int MinimumLengthNumeric;
    public int MaximumLengthNumeric;
    public boolean IsRequiredDuringEnrolment;
    public boolean IsPersonalIdentifiableInformation;
    public boolean CanBeInPast;
    public boolean ShowAsDropDown;
    public int Order;
    public int EnrolmentCapturePointType;
    public List<CapturePointOptionApiModel> Options;
}

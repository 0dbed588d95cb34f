package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Body of a questionnaire submission: the subject and questionnaire ids, the list of answers,
 * start and completion times as long values, an int timezone offset, and version token and app
 * version strings. No field has a default beyond Java's null, zero or empty.
 */
public class SubmitQuestionnaireRequestApiModel {
    public String SubjectId;
    public String ABPublishedQuestionnaireId;
    public String QuestionnaireGlobalIdentifier;
    public String AssessmentId;
    public long CompletedDateTime;
    public int TimezoneOffset;
    public List<QuestionAnswerApiModel> Answers;
    public String VersionToken;
    public long StartDateTime;
    public String AppVersion;
}

package com.jaldevio.sdk.baselineapp.subject;

/**
 * The PIN lock of a site-mode subject, started for result 11011 with the extra "SiteModeSubjectId":
 * RESULT_OK once that subject's PIN is entered, RESULT_CANCELED on back (the protected screen then
 * closes).
 */
public class SiteSubjectAuthActivity extends SubjectAuthActivity {

    @Override
    public void onSubjectLogin() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}

/*
 * Fixed ids used by the app: visit window ids, questionnaire global ids and custom field keys. The
 * arrays are package-private, so they are reachable only from other classes in utils.
 */
package com.jaldevio.sdk.baselineapp.utils;

public class Constants {

    private static final String VISIT_1 = "8B3C2D42-9099-4002-A7A6-A6125118B003";
    private static final String VISIT_2 = "2AAF66F2-A398-4139-B5AE-1124776E0776";
    private static final String VISIT_3 = "CA3284B1-63C1-447F-B08C-D7A8B57B8EAA";
    private static final String VISIT_4 = "AC2ECAE8-98FB-4490-8E17-CCF8E2FD6054";
    private static final String VISIT_5 = "C8352569-04EA-4A59-8734-620DCCF13124";
    private static final String VISIT_6 = "B1A44B4E-7261-480C-99C1-8DF980B78E79";
    private static final String VISIT_7 = "584421C3-1E9F-459F-8AAD-616DF67BE308";
    private static final String VISIT_8 = "493DC638-67A1-4379-B9DD-B03431E8ADF6";
    private static final String VISIT_9 = "C035E3B6-5936-4C47-A404-F9045DB19CC2";
    private static final String VISIT_10 = "C0BB2EF8-39AA-44B4-9A30-E40863BE98EA";
    private static final String VISIT_11 = "3F22721F-F3B2-429B-BCB5-0FFE95287308";
    private static final String VISIT_12 = "9703AF6E-0202-4420-90DC-7C75E0533AD9";
    private static final String VISIT_13 = "64B7FB3D-B6B6-412C-AE67-558C946C2639";

    /**
     * Visit ids in upper case, running from VISIT_1 to VISIT_13.
     */
    static final String[] WINDOW_VISITS = {VISIT_1, VISIT_2, VISIT_3, VISIT_4, VISIT_5, VISIT_6, VISIT_7, VISIT_8, VISIT_9, VISIT_10, VISIT_11, VISIT_12, VISIT_13, VISIT_13};

    public static final String RSQ_QUESTIONNAIRE_GLOBAL_ID = "bdba698e-45a3-47b5-b302-f9f98fdd45e5";
    public static final String COUGH_VAS_QUESTIONNAIRE_GLOBAL_ID ="6a420dec-6a5c-474c-bec2-09f54c0602a3";
    public static final String MMRC_QUESTIONNAIRE_GLOBAL_ID ="2181e42f-40ad-4349-a1ed-ab77a270d20d";
    public static final String TRAINING_QUESTIONNAIRE_GLOBAL_ID ="53c22ef2-2871-43c7-b904-ac2209a1d9e8";
    /**
     * Holds the same characters as VISIT_1 but in lower case, so a case-sensitive comparison must
     * use the matching form.
     */
    public static final String VISIT_1_WINDOW_GLOBAL_ID = "8b3c2d42-9099-4002-a7a6-a6125118b003";
    /**
     * Lists only the RSQ and cough VAS ids; the MMRC and training ids are not in this array.
     */
    static final String[] subjectQuestionnaires = {RSQ_QUESTIONNAIRE_GLOBAL_ID, COUGH_VAS_QUESTIONNAIRE_GLOBAL_ID};

    /**
     * Custom field keys exist here only for visits 1, 5, 9 and 13, plus one key for training.
     */
    public static final String VISIT_1_CUSTOM_FIELD = "V1";
    public static final String VISIT_5_CUSTOM_FIELD = "V5";
    public static final String VISIT_9_CUSTOM_FIELD = "V9";
    public static final String VISIT_13_CUSTOM_FIELD = "V13";
    public static final String TRAINING_CUSTOM_FIELD = "TRAINING_COMPLETE";

}

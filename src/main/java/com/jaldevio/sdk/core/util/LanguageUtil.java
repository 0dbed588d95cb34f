package com.jaldevio.sdk.core.util;

import android.content.Context;

import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.db.DbManager;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.db.model.Translation;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Picks the text to show from a list of translations.
 */
public class LanguageUtil {

    /**
     * The content in the device subject's language, else the primary translation, else the first;
     * "" when there is none.
     */
    public static String getContentFromTranslation(Context context, RealmList<Translation> translations) {
        if (translations == null || translations.isEmpty()) {
            return "";
        }
        Realm realm = DbManager.getInstance(context);
        Subject subject = CoreDataLayer.getSubject(realm);
        String languageId = subject == null || subject.realmGet$Language() == null
                ? null : subject.realmGet$Language().realmGet$Id();
        realm.close();

        Translation chosen = null;
        for (Translation translation : translations) {
            if (languageId != null && languageId.equals(translation.realmGet$LanguageId())) {
                chosen = translation;
                break;
            }
        }
        if (chosen == null) {
            for (Translation translation : translations) {
                if (translation.realmGet$IsPrimary()) {
                    chosen = translation;
                    break;
                }
            }
        }
        if (chosen == null) {
            chosen = translations.get(0);
        }
        return chosen.realmGet$Content() == null ? "" : chosen.realmGet$Content();
    }
}

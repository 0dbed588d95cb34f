/*
 * Checks how LanguageUtil picks one Content from a list of translations. The stored Subject's
 * language wins, then the translation marked primary, then the first entry. An empty list gives an
 * empty string.
 */
package com.jaldevio.sdk.core.util;

import com.jaldevio.sdk.db.model.SiteLanguage;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.db.model.Translation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    @Test
    public void prefersSubjectLanguageThenPrimaryThenFirst() {
        Realm realm = Realm.getDefaultInstance();
        // The store is shared by every test in the process, so it is emptied first. A Subject left
        // behind by another test would change which translation wins.
        realm.executeTransaction(r -> r.deleteAll());
        RealmList<Translation> translations = new RealmList<>();
        translations.add(translation("lang-fr", false, "Bonjour"));
        translations.add(translation("lang-en", true, "Hello"));
        translations.add(translation("lang-de", false, "Hallo"));

        assertEquals("Hello", LanguageUtil.getContentFromTranslation(RuntimeEnvironment.getApplication(), translations));
        Subject subject = new Subject();
        subject.realmSet$Id("subject-1");
        SiteLanguage german = new SiteLanguage();
        german.realmSet$Id("lang-de");
        subject.realmSet$Language(german);
        realm.executeTransaction(r -> r.copyToRealm(subject));
        assertEquals("Hallo", LanguageUtil.getContentFromTranslation(RuntimeEnvironment.getApplication(), translations));
        // Removing index 2 before index 1 keeps the indices valid. Only the non-primary French
        // entry is left, and it matches neither the German subject nor a primary flag, so the
        // first entry is used.
        translations.remove(2);
        translations.remove(1);
        assertEquals("Bonjour", LanguageUtil.getContentFromTranslation(RuntimeEnvironment.getApplication(), translations));
        assertEquals("", LanguageUtil.getContentFromTranslation(RuntimeEnvironment.getApplication(), new RealmList<>()));
    }

    private static Translation translation(String languageId, boolean primary, String content) {
        Translation translation = new Translation();
        translation.realmSet$LanguageId(languageId);
        translation.realmSet$IsPrimary(primary);
        translation.realmSet$Content(content);
        return translation;
    }
}

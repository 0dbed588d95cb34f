/*
 * Checks the subject id pattern rule. check writes a Formatting value into the first stored study,
 * builds an EnrolmentFragmentVM and returns formattingError. A null result means the id is
 * accepted; otherwise the error text quotes the pattern.
 */
package com.jaldevio.sdk.baselineapp.site.deviceenrolment;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.site.SiteTestBase;
import com.jaldevio.sdk.db.model.Study;

import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The subject id rule of Study.Formatting, as SiteAdminVM applies it (the length rule: SiteModeTest). */
public class EnrolmentFormattingTest extends SiteTestBase {

    @Test
    public void anythingButAnIntegerIsAPatternAndEmptyAcceptsAll() {
        activate();
        assertNull(check("[A-Z]{2}\\d{3}", "AB123"));
        // One digit too many breaks the pattern.
        assertEquals(string(R.string.subject_id_pattern_no_match, "[A-Z]{2}\\d{3}"), check("[A-Z]{2}\\d{3}", "AB1234"));
        // Empty or null formatting accepts any id, even an empty one.
        assertNull(check("", "any name"));
        assertNull(check(null, ""));
    }

    private String check(String formatting, String subjectId) {
        Realm.getDefaultInstance().executeTransaction(r -> r.where(Study.class).findFirst().realmSet$Formatting(formatting));
        EnrolmentFragmentVM vm = new EnrolmentFragmentVM(context, null);
        vm.onCreateVM(null);
        return vm.formattingError(subjectId);
    }
}

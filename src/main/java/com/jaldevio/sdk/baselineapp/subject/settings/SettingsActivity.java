/*
 * Reads the site's languages once through a SubjectDataLayer and lists their names. A tap sets the
 * chosen language's ISO 639 code through LocaleHelper and then restarts the app.
 */
package com.jaldevio.sdk.baselineapp.subject.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldevio.sdk.baselineapp.BaselineApplication;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.baselineapp.utils.LocaleHelper;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.SiteLanguage;

import java.util.List;

/**
 * The languages of the subject's site; choosing one makes it the app's language and restarts the
 * app.
 */
public class SettingsActivity extends BaseSubjectActivity {

    private SubjectDataLayer dataLayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        initToolbar(getString(R.string.settings), true);
        dataLayer = new SubjectDataLayer(this);
        // Read once, so the screen does not follow later changes to the site's languages. The
        // click handler reads this list again later, while the layer is still open.
        List<SiteLanguage> languages = dataLayer.getSubject().realmGet$Site().realmGet$Languages();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (SiteLanguage language : languages) {
            adapter.add(language.realmGet$Name());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes languages directly, because the adapter got one entry per language
            // in the same order.
            LocaleHelper.setLocale(this, languages.get(position).realmGet$Iso639());
            // The locale is set before the restart.
            BaselineApplication.restartApp(this);
        });
    }

    @Override
    protected void onDestroy() {
        dataLayer.close();
        super.onDestroy();
    }
}

/*
 * Keeps the form as observable texts and flags for the layout, plus the chosen Site, JourneyGroup,
 * Journey and SiteLanguage objects behind them. onCreateVM loads the Study that the pickers, the
 * capture points and the Formatting check read from. Each onClick* opens a list dialog through
 * choose, and the picked item sets both its object and its label; picking a site or group resets
 * the language or journey that depends on it. onEnrolClicked goes on only when the id, all four
 * choices and the required capture points pass.
 */
package com.jaldevio.sdk.baselineapp.site.deviceenrolment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseNavigator;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.site.activation.SiteSubjectActivationActivity;
import com.jaldevio.sdk.core.datalayer.SiteDataLayer;
import com.jaldevio.sdk.core.datalayer.generic.Listener;
import com.jaldevio.sdk.db.model.Journey;
import com.jaldevio.sdk.db.model.JourneyGroup;
import com.jaldevio.sdk.db.model.Site;
import com.jaldevio.sdk.db.model.SiteLanguage;
import com.jaldevio.sdk.db.model.Study;

import java.util.List;

/**
 * View model of the device enrolment form (fragment_enrolment): site, journey group, journey
 * (once a group is chosen), language (once a site is chosen), the subject id checked by
 * Study.Formatting, and the capture points. Enrol stores the enrolment and its ENROLLED_DEVICE
 * subject, submits it, and opens SiteSubjectActivationActivity for that subject.
 */
public class EnrolmentFragmentVM extends BaseViewModel<SiteDataLayer, BaseNavigator> {

    public ObservableField<String> instructions = new ObservableField<>("");
    public ObservableField<String> clientFacingSubjectId = new ObservableField<>("");
    public ObservableField<String> clientFacingSubjectIdHint = new ObservableField<>("");
    /** null hides the subject id error; any other value, even "", shows it. */
    public ObservableField<String> subjectIdError = new ObservableField<>();
    public ObservableField<String> selectedSite = new ObservableField<>("");
    public ObservableField<String> selectedJourneyGroup = new ObservableField<>("");
    public ObservableField<String> selectedJourney = new ObservableField<>("");
    public ObservableField<String> selectedLanguage = new ObservableField<>("");
    /**
     * Once true, journiesEnabled and languagesEnabled are never set back to false in this class.
     */
    public ObservableBoolean journiesEnabled = new ObservableBoolean(false);
    public ObservableBoolean languagesEnabled = new ObservableBoolean(false);

    private final DeviceEnrolmentDataCollectionAdapter adapter = new DeviceEnrolmentDataCollectionAdapter();
    private final LinearLayoutManager layoutManager;

    /**
     * study is null until onCreateVM; the pickers and formattingError read it unchecked, so they
     * need onCreateVM to have run.
     */
    private Study study;
    private Site site;
    private JourneyGroup journeyGroup;
    private Journey journey;
    private SiteLanguage language;

    public EnrolmentFragmentVM(Context context, BaseNavigator navigator) {
        super(context, navigator);
        layoutManager = new LinearLayoutManager(context);
    }

    @Override
    protected SiteDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
        return new SiteDataLayer(context);
    }

    @Override
    public void onCreateVM(@Nullable Bundle savedInstanceState) {
        super.onCreateVM(savedInstanceState);
        study = getDataLayer().getStudy();
        // The same subject word from resources goes into both the instructions and the id hint.
        String subject = getContext().getString(R.string.subject);
        instructions.set(getContext().getString(R.string.enrolment_instructions, subject));
        clientFacingSubjectIdHint.set(getContext().getString(R.string.subject_id_hint, subject));
        selectedSite.set(getContext().getString(R.string.select_site));
        selectedJourneyGroup.set(getContext().getString(R.string.select_journey_group));
        selectedJourney.set(getContext().getString(R.string.select_journey));
        selectedLanguage.set(getContext().getString(R.string.select_language));
        // The adapter sorts its own copy by Order and starts every value at "".
        adapter.setCapturePoints(study.realmGet$CapturePoints());
    }

    public Drawable getSubjectIcon() {
        return icon(android.R.drawable.ic_menu_edit);
    }

    public Drawable getSiteIcon() {
        return icon(android.R.drawable.ic_menu_mylocation);
    }

    public Drawable getJourneyGroupIcon() {
        return icon(android.R.drawable.ic_menu_agenda);
    }

    public Drawable getJourneyIcon() {
        return icon(android.R.drawable.ic_menu_directions);
    }

    public Drawable getLanguageIcon() {
        return icon(android.R.drawable.ic_menu_sort_alphabetically);
    }

    private Drawable icon(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public DeviceEnrolmentDataCollectionAdapter getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Its parameters match TextWatcher.onTextChanged's; any edit hides the error, even one that
     * leaves the id invalid.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new id is checked again on Enrol.
        subjectIdError.set(null);
    }

    public void onClickSite(View view) {
        // Choosing a site, even the same one again, clears the language, because the language list
        // comes from the chosen site.
        choose(R.string.select_site, study.realmGet$Sites(), Site::realmGet$SiteCode, chosen -> {
            site = chosen;
            selectedSite.set(chosen.realmGet$SiteCode());
            // The languages offered are the chosen site's.
            language = null;
            selectedLanguage.set(getContext().getString(R.string.select_language));
            languagesEnabled.set(true);
        });
    }

    public void onClickJourneyGroup(View view) {
        // Choosing a group, even the same one again, clears the journey, whose list comes from the
        // group.
        choose(R.string.select_journey_group, study.realmGet$JourneyGroups(), JourneyGroup::realmGet$Name, chosen -> {
            journeyGroup = chosen;
            selectedJourneyGroup.set(chosen.realmGet$Name());
            // The journeys offered are the chosen group's.
            journey = null;
            selectedJourney.set(getContext().getString(R.string.select_journey));
            journiesEnabled.set(true);
        });
    }

    public void onClickJourney(View view) {
        // journeyGroup is read without a null check; only onClickJourneyGroup's callback sets it,
        // in the same step that turns journiesEnabled on.
        choose(R.string.select_journey, journeyGroup.realmGet$Journeys(), Journey::realmGet$Name, chosen -> {
            journey = chosen;
            selectedJourney.set(chosen.realmGet$Name());
        });
    }

    public void onClickLanguage(View view) {
        // site is likewise set only by onClickSite's callback, the step where languagesEnabled
        // turns on.
        choose(R.string.select_language, site.realmGet$Languages(), SiteLanguage::realmGet$Name, chosen -> {
            language = chosen;
            selectedLanguage.set(chosen.realmGet$Name());
        });
    }

    public void onEnrolClicked(View view) {
        String name = clientFacingSubjectId.get();
        // A passing id yields null, which also clears an error left from an earlier try.
        subjectIdError.set(formattingError(name));
        if (subjectIdError.get() != null) {
            return;
        }
        // Checks run in order: id format, then the four choices, then required capture points;
        // only the first failure is shown.
        if (site == null || journeyGroup == null || journey == null || language == null) {
            getNavigator().showUIError(R.string.enrolment_incomplete);
        } else if (!adapter.isComplete()) {
            getNavigator().showUIError(R.string.capture_points_required);
        } else {
            // enrolSubject takes site, group and journey by Id but the SiteLanguage object itself,
            // and returns the new subject's id for the activation screen.
            String subjectId = getDataLayer().enrolSubject(name, site.realmGet$Id(), journeyGroup.realmGet$Id(),
                    journey.realmGet$Id(), language, adapter.getData());
            // Nothing here clears the form or closes this screen after the activation screen is
            // started.
            Activity activity = getNavigator().getActivity();
            activity.startActivity(new Intent(activity, SiteSubjectActivationActivity.class)
                    .putExtra(SiteSubjectActivationActivity.SUBJECT_ID, subjectId));
        }
    }

    /**
     * The subject id check of SiteAdminVM's new-name dialog (which has it inline): a Formatting
     * that parses as an integer is the exact length, any other is a pattern the whole id must
     * match, and an empty or missing one accepts any id.
     *
     * @return the error to show on the field, null when the id passes
     */
    String formattingError(String id) {
        // Formatting 8 parses as 8, so "12345678" passes and "1234567" gets the length error;
        // Formatting [A-Z]{2}\d{4} is a pattern, and matches needs the whole id, so "AB1234"
        // passes but "AB12345" fails.
        String formatting = study.realmGet$Formatting();
        if (formatting == null || formatting.isEmpty()) {
            return null;
        }
        // Any Formatting that Integer.parseInt rejects, such as one with spaces or a decimal
        // point, is used as a regular expression instead.
        try {
            int length = Integer.parseInt(formatting);
            return id.length() == length ? null : getContext().getString(R.string.subject_id_length_invalid, length);
        } catch (NumberFormatException e) {
            return id.matches(formatting) ? null : getContext().getString(R.string.subject_id_pattern_no_match, formatting);
        }
    }

    /**
     * Maps an item to its label in the dialog.
     */
    private interface Name<T> {
        String of(T item);
    }

    /** A list dialog of the items' names; a click hands the item on. */
    private <T> void choose(@StringRes int title, List<T> items, Name<T> name, Listener<T> chosen) {
        // Labels are built in list order, so the clicked index which picks the same item back out
        // of items.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = name.of(items.get(i));
        }
        // The dialog is built on the navigator's activity, since an AlertDialog needs an activity
        // window and getContext() may be the application context that EnrolmentFragment passes in.
        new AlertDialog.Builder(getNavigator().getActivity())
                .setTitle(title)
                .setItems(names, (dialog, which) -> chosen.onResult(items.get(which)))
                .show();
    }
}

package com.jaldevio.sdk.baselineapp.site.deviceenrolment;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.core.datalayer.SiteDataLayer;

// TODO(fill): site, journey group, journey, language, subject id (checked by Study.Formatting as
// SiteAdminVM checks it), capture points -> a stored SubjectEnrolment and its ENROLLED_DEVICE
// Subject -> submitted -> SiteSubjectActivationActivity for that subject (DESIGN.md).
/**
 * View model of the device enrolment form (fragment_enrolment).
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
    public ObservableBoolean journiesEnabled = new ObservableBoolean(false);
    public ObservableBoolean languagesEnabled = new ObservableBoolean(false);

    private final DeviceEnrolmentDataCollectionAdapter adapter = new DeviceEnrolmentDataCollectionAdapter();
    private final LinearLayoutManager layoutManager;

    public EnrolmentFragmentVM(Context context, BaseNavigator navigator) {
        super(context, navigator);
        layoutManager = new LinearLayoutManager(context);
    }

    @Override
    protected SiteDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
        return new SiteDataLayer(context);
    }

    public Drawable getSubjectIcon() {
        return null;
    }

    public Drawable getSiteIcon() {
        return null;
    }

    public Drawable getJourneyGroupIcon() {
        return null;
    }

    public Drawable getJourneyIcon() {
        return null;
    }

    public Drawable getLanguageIcon() {
        return null;
    }

    public DeviceEnrolmentDataCollectionAdapter getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void onClickSite(View view) {
    }

    public void onClickJourneyGroup(View view) {
    }

    public void onClickJourney(View view) {
    }

    public void onClickLanguage(View view) {
    }

    public void onEnrolClicked(View view) {
    }
}

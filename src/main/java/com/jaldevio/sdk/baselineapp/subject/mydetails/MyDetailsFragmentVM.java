/*
 * Fills the subject's My Details screen: app version, language, site, patient ID, study name and
 * description, last upload time, and whether a sync is possible. onCreateVM sets the version at
 * once and asks the SubjectDataLayer for everything else through callbacks. Two of those stay
 * registered as listeners, so the send button and the last-sent text follow later changes. The
 * send button hands the sync itself to the DetailsNavigator.
 */
package com.jaldevio.sdk.baselineapp.subject.mydetails;

import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyDetailsFragmentVM extends BaseViewModel<SubjectDataLayer, DetailsNavigator> {

    public ObservableField<String> versionNumber = new ObservableField<>("");
    public ObservableField<String> lastSentTime = new ObservableField<>("");
    public ObservableField<String> languageName = new ObservableField<>("");
    public ObservableField<String> siteText = new ObservableField<>("");
    public ObservableField<String> siteID = new ObservableField<>("");
    public ObservableField<String> patientID = new ObservableField<>("");
    public ObservableField<String> studyName = new ObservableField<>("");
    public ObservableField<String> studyDescription = new ObservableField<>("");
    /**
     * Starts true, so the send button is enabled until the first pending count arrives.
     */
    public ObservableBoolean canSendData = new ObservableBoolean(true);

    public MyDetailsFragmentVM(Context context, DetailsNavigator navigator) {
        super(context, navigator);
    }

    @Override
    public void onCreateVM(@Nullable Bundle extras) {
        super.onCreateVM(extras);
        // Fallback that goes into the version text if the package lookup throws.
        String appVersion = "Unknown";
        try {
            appVersion = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // app_version is a format string that takes the version name as its argument.
        versionNumber.set(getContext().getString(R.string.app_version, appVersion));

        // Get all the details we need to fill our UI
        getDataLayer().getSubjectLanguage(value -> languageName.set(value));
        // The site label comes from resources; only the site code beside it is fetched.
        siteText.set(getContext().getString(R.string.site));
        getDataLayer().getSubjectSiteCode(value -> siteID.set(value));
        getDataLayer().getSubjectName(value -> patientID.set(value));
        getDataLayer().getStudyName(value -> studyName.set(value));
        getDataLayer().getStudyDescription(value -> studyDescription.set(value));
        // Sending is allowed only while at least one questionnaire awaits sync; a count of 0
        // disables it.
        getDataLayer().listenForPendingSyncQuestionnaireCount(value -> canSendData.set(value > 0));
        getDataLayer().listenForLastSyncedQuestionnaireDate(value -> {
            // A value of 0 means nothing has been synced yet. Any other value is treated as epoch
            // milliseconds and shown as day/month/year with 24-hour time in the device locale,
            // wrapped in last_sent_time.
            if (value == 0) {
                lastSentTime.set(getContext().getString(R.string.no_data_sent));
            } else {
                Date date = new Date(value);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                lastSentTime.set(getContext().
                        getString(R.string.last_sent_time, sdf.format(date)));
            }
        });
    }

    @Override
    protected SubjectDataLayer getDataLayerInstance(Context context, @Nullable Bundle extras) {
        return new SubjectDataLayer(context);
    }

    public void sendDataButtonPress(View view) {
        // The view model only forwards the press; the navigator performs the sync.
        getNavigator().onSyncData();
    }
}

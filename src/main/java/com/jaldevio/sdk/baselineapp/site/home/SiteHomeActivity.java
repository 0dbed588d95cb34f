/*
 * Runs the site admin screen. Each text view is tied to a SiteAdminVM field, the buttons call the
 * model's handlers, and the model reports back through the SiteAdminNavigator methods here: send
 * data, lock, and unauthorised. The enrolment form is added as a fragment over the admin panel,
 * and showingFrag hides that panel while a fragment with a non-empty tag is shown. When the data
 * layer reports the app data cleared, the daily alarm is cancelled and the app restarts. The
 * model's data layer is closed in onDestroy.
 */
package com.jaldevio.sdk.baselineapp.site.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.BaselineApplication;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSiteActivity;
import com.jaldevio.sdk.baselineapp.receivers.AlarmBroadcastReceiver;
import com.jaldevio.sdk.baselineapp.site.admin.SiteAdminNavigator;
import com.jaldevio.sdk.baselineapp.site.admin.SiteAdminVM;
import com.jaldevio.sdk.baselineapp.site.deviceenrolment.EnrolmentFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.Observe;

/**
 * Site mode's home, behind the site login: the site admin screen (SiteAdminVM) and an "enrol"
 * action that opens the device enrolment form over it.
 */
public class SiteHomeActivity extends BaseSiteActivity implements SiteAdminNavigator {

    /**
     * Tag given to addFragment for the enrolment form, and so the tag showingFrag receives while
     * that form is shown.
     */
    private static final String ENROLMENT = "ENROLMENT";

    private SiteAdminVM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_home);
        // Built first, because every binding below reads this model's fields and the data-cleared
        // listener needs its data layer.
        viewModel = new SiteAdminVM(getApplicationContext(), this);
        viewModel.onCreateVM(savedInstanceState);
        // The SDK has deleted the stored data; the daily alarm and the screens are the app's part.
        viewModel.getDataLayer().listenForAppDataCleared(cleared -> {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // AlarmManager.cancel removes any alarm whose PendingIntent matches this one: request
            // code 0 and an intent for AlarmBroadcastReceiver. The alarm must have been set with
            // an equal intent, or it keeps firing after the restart.
            alarmManager.cancel(PendingIntent.getBroadcast(this, 0,
                    new Intent(this, AlarmBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
            BaselineApplication.restartApp(this);
        });

        show(R.id.versionNumber, viewModel.versionNumber);
        show(R.id.lastSentTime, viewModel.lastSentTime);
        show(R.id.languageName, viewModel.languageName);
        show(R.id.siteText, viewModel.siteText);
        show(R.id.siteID, viewModel.siteID);
        show(R.id.subjectText, viewModel.subjectText);
        show(R.id.subjectID, viewModel.subjectID);
        show(R.id.studyName, viewModel.studyName);
        show(R.id.studyDescription, viewModel.studyDescription);
        show(R.id.withdraw, viewModel.withdrawText);
        View sendData = findViewById(R.id.sendData);
        // Send data is enabled only while canSendData is true, and this is set now and again on
        // each change.
        Observe.onChange(viewModel.canSendData, () -> sendData.setEnabled(viewModel.canSendData.get()));

        sendData.setOnClickListener(viewModel::sendDataButtonPress);
        findViewById(R.id.clearDevice).setOnClickListener(viewModel::clearDeviceClick);
        findViewById(R.id.lockApp).setOnClickListener(viewModel::lockAppClick);
        findViewById(R.id.withdraw).setOnClickListener(viewModel::withdrawSubjectClick);
        TextView enrol = findViewById(R.id.enrol);
        enrol.setText(getString(R.string.enrol_subject, getString(R.string.subject)));
        enrol.setOnClickListener(v -> addFragment(R.id.fragment_container, new EnrolmentFragment(), ENROLMENT));
    }

    /**
     * Puts the field's current text in the view and updates it after each change of the field.
     */
    private void show(@IdRes int viewId, ObservableField<String> field) {
        Observe.text(findViewById(viewId), field);
    }

    @Override
    protected void listenForGenericResponses() {
        super.listenForGenericResponses();
        // Adds the display of handled errors to the base class's generic responses.
        showHandledErrors();
    }

    @Override
    public void showingFrag(String tag) {
        // An empty tag means no fragment is shown, so the admin panel reappears. Any other tag,
        // such as ENROLMENT, hides the panel so the fragment is not drawn over it.
        findViewById(R.id.admin).setVisibility(tag.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Back from the enrolment form returns to the admin screen. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // With nothing stacked, the activity's normal back handling applies.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        viewModel.getDataLayer().close();
        super.onDestroy();
    }

    @Override
    public void onSendDataClick() {
        // The syncing screen opens on top, and this activity stays beneath it in the task.
        startActivity(new Intent(this, SiteSyncingDataActivity.class));
    }

    @Override
    public void onLockAppClick() {
        BaselineApplication.lockSite(this);
    }

    @Override
    public void onUnauthorised() {
        // An unauthorised response is handled the same way as the lock button.
        BaselineApplication.lockSite(this);
    }
}

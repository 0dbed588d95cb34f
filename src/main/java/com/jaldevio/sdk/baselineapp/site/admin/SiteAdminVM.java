/*
 * Backs the site administration screen. onCreateVM fills the public observable fields from
 * SiteDataLayer callbacks and watches for failed subject enrolments. The click methods drive data
 * sending, device clearing, locking and withdrawal or re-enrolment through the navigator. State
 * shared between callbacks and clicks: canSendData blocks clearing while questionnaires await
 * sync; isEnrolled picks the withdraw or re-enrol path; mSiteUser supplies the password hash that
 * clearing checks; dialog keeps a second failed-enrolment dialog from opening over one still
 * showing. Password checks hash the trimmed input with Encrypt.encryptString and compare it with
 * the stored value.
 */
package com.jaldevio.sdk.baselineapp.site.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.core.datalayer.SiteDataLayer;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.db.model.SiteUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiteAdminVM extends BaseViewModel<SiteDataLayer, SiteAdminNavigator> {
    /**
     * Each text field starts empty and is filled asynchronously by the data-layer callbacks
     * registered in onCreateVM.
     */
    public ObservableField<String> versionNumber = new ObservableField<>("");
    public ObservableField<String> lastSentTime = new ObservableField<>("");
    public ObservableField<String> languageName = new ObservableField<>("");
    public ObservableField<String> siteText = new ObservableField<>("");
    public ObservableField<String> subjectText = new ObservableField<>("");
    public ObservableField<String> withdrawText = new ObservableField<>("");
    public ObservableField<String> siteID = new ObservableField<>("");
    public ObservableField<String> subjectID = new ObservableField<>("");
    public ObservableField<String> studyName = new ObservableField<>("");
    public ObservableField<String> studyDescription = new ObservableField<>("");
    /**
     * Starts true, so until the pending-count callback reports zero, clearDeviceClick shows the
     * data-remaining message instead of clearing.
     */
    public ObservableBoolean canSendData = new ObservableBoolean(true);
    /**
     * Starts false, so before the enrolment-status callback arrives withdrawSubjectClick takes the
     * re-enrol branch.
     */
    private ObservableBoolean isEnrolled = new ObservableBoolean();
    /**
     * Last failed-enrolment dialog shown; checked so only one such dialog is on screen at a time.
     */
    private AlertDialog dialog;

    /**
     * Set by listenForLatestUser and null until that callback fires; clearDevice reads its
     * password hash.
     */
    private SiteUser mSiteUser;

    public SiteAdminVM(Context context, SiteAdminNavigator navigator) {
        super(context, navigator);
    }

    @Override
    protected SiteDataLayer getDataLayerInstance(Context context, Bundle extras) {
        return new SiteDataLayer(context);
    }

    @Override
    public void onCreateVM(@Nullable Bundle bundle) {
        super.onCreateVM(bundle);
        // Shown in the version text if the package lookup throws.
        String appVersion = "Unknown";
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionNumber.set(getContext().getString(R.string.app_version, appVersion));
        getDataLayer().getSubjectLanguage(value -> languageName.set(value));
        siteText.set(getContext().getString(R.string.site));
        subjectText.set(getContext().getString(R.string.subject));

        // Sets the withdraw button text from the status, using withdraw_subject when enrolled and
        // re_enrol_subject otherwise, both formatted with the subject label.
        getDataLayer().getSubjectEnrolmentStatus(value -> {
            isEnrolled.set(value);
            if (isEnrolled.get())
                withdrawText.set(getContext().getString(R.string.withdraw_subject, subjectText.get()));
            else
                withdrawText.set(getContext().getString(R.string.re_enrol_subject, subjectText.get()));
        });

        getDataLayer().getSubjectSiteCode(value -> siteID.set(value));
        getDataLayer().getSubjectName(value -> subjectID.set(value));
        getDataLayer().getStudyName(value -> studyName.set(value));
        getDataLayer().getStudyDescription(value -> studyDescription.set(value));
        // True while at least one questionnaire is pending sync; a count of 0 allows the device to
        // be cleared.
        getDataLayer().listenForPendingSyncQuestionnaireCount(value -> canSendData.set(value > 0));
        getDataLayer().listenForLatestUser(siteUser -> mSiteUser = siteUser);
        // A value of 0 shows the no-data-sent text. Any other value is treated as epoch millis and
        // shown as dd/MM/yyyy HH:mm in the default locale.
        getDataLayer().listenForLastSyncedQuestionnaireDate(number -> {
            if (number == 0)
                lastSentTime.set(getContext().getString(R.string.no_data_sent));
            else {
                Date date = new Date(number);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                String dateText = sdf.format(date);
                lastSentTime.set(getContext().getString(R.string.last_sent_time, dateText));
            }

        });

        // Only the first failed enrolment is acted on, and only when no earlier dialog is still
        // showing. If it needs authentication, a password dialog is shown; otherwise a dialog asks
        // for a new subject name.
        getDataLayer().getErrorSubjectEnrolments(failedEnrolments -> {
            if (!failedEnrolments.isEmpty()) {
                if (dialog == null || !dialog.isShowing()) {
                    if (failedEnrolments.get(0).realmGet$NeedsAuthentication()) {
                        final EditText input = new EditText(getContext());
                        input.setTextColor(getContext().getResources().getColor(R.color.buttonBlackSecondary));
                        input.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // On a match with the hash stored for getDataLayer().getUser(), the
                        // enrolment's errors are reset before it is resubmitted. On a mismatch, an
                        // error is shown and onUnauthorised is called. The dialog is dismissed in
                        // both cases.
                        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                String inputPasswordHashed = Encrypt.encryptString(input.getText().toString().trim());
                                String currentPasswordHashed = getDataLayer().getUser().realmGet$Password();

                                if (inputPasswordHashed.equals(currentPasswordHashed)) {
                                    getDataLayer().resetErrorsOnSubjectEnrolment(failedEnrolments.get(0).realmGet$Id());
                                    getDataLayer().submitSubjectEnrolment(failedEnrolments.get(0).realmGet$Id());
                                } else {
                                    getNavigator().showSystemError(R.string.password_incorrect_clear_device);
                                    getNavigator().onUnauthorised();
                                }
                                dialog.dismiss();
                            }
                        };

                        // Not cancelable and with only a positive button, so the dialog stays
                        // until the user submits a password.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getNavigator().getActivity())
                                .setMessage(getContext().getString(R.string.failed_authentication) + "\n" + getContext().getString(R.string.clear_device_password_title, siteText.get()))
                                .setCancelable(false)
                                .setPositiveButton(R.string.re_authenticate, dialogClickListener);

                        builder.setView(input);
                        dialog = builder.create();
                        dialog.show();

                    } else {

                        final EditText input = new EditText(getContext());
                        input.setTextColor(getContext().getResources().getColor(R.color.buttonBlackSecondary));
                        input.setHint(getContext().getString(R.string.subject_name_hint, subjectText.get()));
                        input.setInputType(InputType.TYPE_CLASS_TEXT);

                        // The positive button gets a null listener here and its real handler after
                        // show(). A builder listener would dismiss the dialog on every press, and
                        // the button only exists once the dialog is shown.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getNavigator().getActivity())
                                .setMessage(getContext().getString(R.string.enrolment_failed_site_name_changing, subjectText.get(), failedEnrolments.get(0).realmGet$ClientFacingSubjectName()))
                                .setCancelable(false)
                                .setPositiveButton(R.string.submit, null);

                        builder.setView(input);
                        dialog = builder.create();
                        dialog.show();

                        // The dialog is dismissed only when the input passes validation; otherwise
                        // the error stays on the field and the dialog remains open.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                            boolean sendUpdate = false;
                            Editable text = input.getText();
                            // If formatting parses as an integer, it is the exact required length:
                            // with "6", input "12345" fails and "123456" passes. Any other
                            // non-empty value is a regular expression that the whole input must
                            // match. A null or empty value accepts any text, even empty.
                            String formatting = getDataLayer().getStudy().realmGet$Formatting();
                            if (formatting != null && !formatting.isEmpty()) {
                                
                                try {
                                    // Numeric
                                    int numericFormat = Integer.parseInt(formatting);
                                    if (text.toString().length() == numericFormat)
                                        sendUpdate = true;
                                    else
                                        input.setError(getContext().getString(R.string.subject_id_length_invalid, numericFormat));
                                } catch (NumberFormatException e) {
                                    // Pattern
                                    if (text.toString().matches(formatting))
                                        sendUpdate = true;
                                    else
                                        input.setError(getContext().getString(R.string.subject_id_pattern_no_match, formatting));
                                }
                            } else
                                sendUpdate = true;

                            if (sendUpdate) {
                                // Order: clear the errors, store the new name, then resubmit, so
                                // the resubmission carries the corrected name.
                                getDataLayer().resetErrorsOnSubjectEnrolment(failedEnrolments.get(0).realmGet$Id());
                                getDataLayer().updateSubjectEnrolmentName(failedEnrolments.get(0).realmGet$Id(), text.toString());
                                getDataLayer().submitSubjectEnrolment(failedEnrolments.get(0).realmGet$Id());
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    public void sendDataButtonPress(View view) {
        getNavigator().onSendDataClick();
    }

    /**
     * Logs the analytics event on every press, then refuses to clear while canSendData is true.
     */
    public void clearDeviceClick(View v) {
        AnalyticsHelper.getInstance(getContext()).logDateTimeEvent(AnalyticsEvent.SITE_CLEAR_DEVICE);
        if (canSendData.get()) {
            new AlertDialog.Builder(getNavigator().getActivity())
                    .setMessage(R.string.data_remaining_clear_device)
                    .setPositiveButton(R.string.ok, null).show();
        } else {
            clearDevice();
        }
    }

    /**
     * Asks for the site password and checks it against mSiteUser. On a match, it shows the loading
     * state and the clearing message, then calls clearAppData two seconds later. On a mismatch, it
     * shows an error and locks the app. Cancel shares the listener but does nothing, because only
     * the positive button is handled.
     */
    private void clearDevice() {

        final EditText input = new EditText(getContext());
        input.setTextColor(getContext().getResources().getColor(R.color.buttonBlackSecondary));
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                String inputPasswordHashed = Encrypt.encryptString(input.getText().toString().trim());
                String currentPasswordHashed = mSiteUser.realmGet$Password();

                if (inputPasswordHashed.equals(currentPasswordHashed)) {
                    getNavigator().onDataLoading();
                    getNavigator().showSystemError(R.string.clearing_device);

                    // Handler() binds to the calling thread's Looper, so clearAppData runs on that
                    // thread after the 2000 ms delay.
                    new Handler().postDelayed(() -> {
                        getDataLayer().clearAppData();
                    }, 2000);

                } else {
                    getNavigator().showSystemError(R.string.password_incorrect_clear_device);
                    getNavigator().onLockAppClick();
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getNavigator().getActivity())
                .setMessage(getContext().getString(R.string.clear_device_password_title, siteText.get()))
                .setPositiveButton(R.string.confirm, dialogClickListener)
                .setNegativeButton(R.string.cancel, dialogClickListener);

        builder.setView(input);
        builder.show();
    }

    public void lockAppClick(View view) {
        getNavigator().onLockAppClick();
    }

    /**
     * Withdraws when enrolled and re-enrols otherwise; each path asks for confirmation first.
     * After the data-layer call, listenForSubjectWithdrawn triggers a prompt offering to clear
     * data. Yes runs clearDeviceClick(null), which still refuses while data is pending.
     */
    public void withdrawSubjectClick(View view) {
        // Shared by both paths' follow-up prompt; only the positive button leads to clearing.
        DialogInterface.OnClickListener postwithdrawClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                clearDeviceClick(null);
            }
        };

        if (isEnrolled.get()) {

            AnalyticsHelper.getInstance(getContext()).logDateTimeEvent(AnalyticsEvent.SITE_WITHDRAW_CLICKED);

            DialogInterface.OnClickListener withdrawConfirmationListener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The withdrawn listener is registered only after withdrawSubject is called,
                    // so the clear-data prompt appears only once the user has confirmed.
                    getDataLayer().withdrawSubject();
                    getDataLayer().listenForSubjectWithdrawn(success -> {
                        new AlertDialog.Builder(getNavigator().getActivity())
                                .setMessage(R.string.post_withdraw_clear_device)
                                .setPositiveButton(R.string.yes_clear_data, postwithdrawClickListener)
                                .setNegativeButton(R.string.no, postwithdrawClickListener).show();
                    });
                }
            };

            new AlertDialog.Builder(getNavigator().getActivity())
                    .setTitle(getContext().getString(R.string.withdraw_subject, subjectText.get()))
                    .setMessage(getContext().getString(R.string.withdraw_subject_confirmation, subjectText.get(), subjectID.get()))
                    .setPositiveButton(R.string.yes, withdrawConfirmationListener)
                    .setNegativeButton(R.string.no, withdrawConfirmationListener).show();
        } else {

            AnalyticsHelper.getInstance(getContext()).logDateTimeEvent(AnalyticsEvent.SITE_REENROLL_CLICKED);

            DialogInterface.OnClickListener reenrolmentConfirmationListener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Re-enrolment uses the same withdrawn-status listener and the same follow-up
                    // clear-data prompt as withdrawal.
                    getDataLayer().reEnrolSubject(getDataLayer().getSubject().realmGet$Id());
                    getDataLayer().listenForSubjectWithdrawn(success -> {
                        new AlertDialog.Builder(getNavigator().getActivity())
                                .setMessage(R.string.post_withdraw_clear_device)
                                .setPositiveButton(R.string.yes_clear_data, postwithdrawClickListener)
                                .setNegativeButton(R.string.no, postwithdrawClickListener).show();
                    });
                }
            };

            new AlertDialog.Builder(getNavigator().getActivity())
                    .setTitle(getContext().getString(R.string.re_enrol_subject, subjectText.get()))
                    .setMessage(getContext().getString(R.string.re_enrol_subject_confirmation, subjectText.get(), subjectID.get()))
                    .setPositiveButton(R.string.yes, reenrolmentConfirmationListener)
                    .setNegativeButton(R.string.no, reenrolmentConfirmationListener).show();

        }
    }
}

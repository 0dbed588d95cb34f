/*
 * Checks a subject's PIN entered on a keypad. It runs either for the device's own subject, when
 * subjectId is null, or for a given subjectId. Every keypad change goes to checkSubjectPIN, which
 * tests the PIN once at least four characters are present. A correct PIN logs analytics and
 * navigates to login, unless the device's subject is withdrawn, in which case only a dialog is
 * shown. A wrong PIN counts a failure, shakes the keypad through animationInterface and clears the
 * entry. The device-subject mode alone loads the subject state and may offer fingerprint login,
 * and initializeAnimationInterface must be called before any wrong PIN.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.SubjectAuthNavigator;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticObject;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsParam;
import com.jaldevio.sdk.baselineapp.views.IKeypadListener;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.db.util.SubjectState;

public class LoginSubjectVM extends BaseViewModel<ActivationDataLayer,
  SubjectAuthNavigator> implements IKeypadListener {

  private PinAnimation animationInterface;
  /**
   * Filled asynchronously by getSubjectState, and only when subjectId is null; it is compared
   * against WITHDRAWN on a successful login.
   */
  private int subjectState;

  public ObservableField<String> welcomeMessage = new ObservableField<>("");
  /**
   * PIN length given to the keypad view; it matches the four-character threshold in
   * checkSubjectPIN.
   */
  public ObservableInt keyInputLength = new ObservableInt(4);
  public ObservableField<String> subjectPin = new ObservableField<>("");
  /**
   * Counts failed attempts for the life of this VM and is never reset here.
   */
  private ObservableInt errorCount = new ObservableInt(0);
  public ObservableBoolean forgottenPin = new ObservableBoolean(false);
  private final int LOGIN_ATTEMPTS_COUNTER = 3;

  /**
   * Set on each resume and placed into the withdrawn-subject message.
   */
  private ObservableField<String> siteTerminology = new ObservableField<>("");
  private final String subjectId;


  public LoginSubjectVM(Context context, SubjectAuthNavigator navigator) {
    super(context, navigator);
    subjectId = null;
    // Only the device-subject constructor logs the login start event.
    AnalyticsHelper.getInstance(getContext())
      .logDateTimeEvent(AnalyticsEvent.SUBJECT_LOGIN_START);
  }

  public LoginSubjectVM(Context context, SubjectAuthNavigator navigator, String subjectId) {
    super(context, navigator);
    this.subjectId = subjectId;
  }

  @Override
  public void onCreateVM(@Nullable Bundle savedInstanceState) {
    super.onCreateVM(savedInstanceState);

    getNavigator().setSiteTerminology(getContext().getString(R.string.site));
    welcomeMessage.set(getContext().getString(R.string.enter_pin, getContext().getString(R.string.subject)));
    getNavigator().setSubjectTerminology(getContext().getString(R.string.subject));

    // The alert cannot be cancelled, so only its button closes it, and the login screen still
    // loads behind it.
    if (getDataLayer().hasErrorSubjectEnrolments()) {
      DialogInterface.OnClickListener listener = (dialog, which) -> {
        dialog.dismiss();
      };

      new AlertDialog.Builder(getNavigator().getActivity()).setMessage(R.string.enrolment_failed_subject_alert).setCancelable(false)
        .setPositiveButton(R.string.understood, listener).show();
    }

    if (subjectId == null) {
      getDataLayer().getSubjectState(state -> {
        subjectState = state;
        getNavigator().setSubjectState(subjectState);
      });
    }

    // Fingerprint setup runs on creation and again on state restore.
    loadFingerPrint();
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    loadFingerPrint();
  }

  private void loadFingerPrint() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (subjectId == null) {
        // Needs API 23 or later, the device's own subject, a subject flag equal to 1 and the study
        // flag set.
        if (getDataLayer().getSubjectIsDeviceAuthEnabled() == 1 && (getDataLayer().getStudyIsDeviceAuthEnabled())) {
          initFingerPrintAuth();
        }
      }
    }
  }

  @Override
  public void onResumeVM() {
    // Refreshed before super.onResumeVM so the withdrawn message uses the current string.
    siteTerminology.set(getContext().getString(R.string.site));
    super.onResumeVM();
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
    return new ActivationDataLayer(getContext());
  }

  public void initializeAnimationInterface(PinAnimation animationInterface) {
    this.animationInterface = animationInterface;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private void initFingerPrintAuth() {
    getNavigator().enableFingerPrintAuth();
  }

  public void onForgottenPinClicked(View v) {
    getNavigator().onForgottenPinClicked();
  }

  private void checkSubjectPIN(String pin) {
    subjectPin.set(pin);
    // For example, "12" is only shown, while "1234" is checked against the stored PIN.
    if (pin.length() >= 4) {
      boolean successfulLogin;
      if (subjectId == null) {
        successfulLogin = getDataLayer().checkSubjectPIN(pin);
      } else {
        successfulLogin = getDataLayer().checkSubjectPIN(pin, subjectId);
      }
      if (successfulLogin) {
        // A withdrawn subject with a correct PIN sees the dialog only: nothing is logged and no
        // navigation happens.
        if (subjectId == null && subjectState == SubjectState.WITHDRAWN.getValue()) {
          DialogInterface.OnClickListener listener = (dialog, which) -> {
            dialog.dismiss();
          };

          new AlertDialog.Builder(getNavigator().getActivity())
            .setMessage(String.format(getContext().getString(R.string.subject_withdrawn_error), siteTerminology.get()))
            .setCancelable(false).setPositiveButton(R.string.understood, listener).show();
        } else {
          AnalyticsHelper.getInstance(getContext())
            .logDateTimeEvent(AnalyticsEvent.SUBJECT_LOGIN_END);
          // COUNT holds the number of failures before this success, for example "2" after two
          // wrong PINs.
          AnalyticsHelper.getInstance(getContext())
            .logEvent(AnalyticsEvent.SUBJECT_LOGIN_ATTEMPTS,
              new AnalyticObject(AnalyticsParam.DATE_TIME, AnalyticsHelper.getDateTime()),
              new AnalyticObject(AnalyticsParam.COUNT, Integer.toString(errorCount.get())));
          getNavigator().onDataLoading();
          getNavigator().onSubjectLogin();
        }
      } else {
        errorCount.set(errorCount.get() + 1);
        // On the third wrong PIN, errorCount becomes 3 and 3 >= 3 is true, so the forgotten-PIN
        // option appears and stays shown.
        if (errorCount.get() >= LOGIN_ATTEMPTS_COUNTER) {
          forgottenPin.set(true);
        }
        getNavigator().showUIError(R.string.incorrect_pin);
        animationInterface.playAnimation();
        subjectPin.set("");
      }
    }
  }

  @Override
  public void codeUpdated(String code) {
    checkSubjectPIN(code);
  }

  @Override
  public void onKeyPressed(String key) {
  }
}

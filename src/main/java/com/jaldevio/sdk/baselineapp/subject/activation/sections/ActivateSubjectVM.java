/*
 * Runs the subject activation screen, where a six-character code is typed on the keypad or read
 * from a scanned barcode. Both input paths end in updateCode, which starts activation once the
 * code is exactly six characters long. isKeyboard and scanCodeText switch together between keypad
 * mode and scanner mode, and scanner mode is entered only after the camera permission is granted.
 * The success listener is registered in onCreateVM. When activation succeeds, it sets the push
 * user id, logs analytics, tells the navigator, stores a preference and schedules a daily alarm.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.Manifest;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;
import com.jaldevio.sdk.baselineapp.utils.AlarmScheduler;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticObject;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsParam;
import com.jaldevio.sdk.baselineapp.utils.Constants;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.baselineapp.views.IKeypadListener;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.pushwoosh.PushManager;

import java.util.List;
import java.util.UUID;

public class ActivateSubjectVM extends BaseViewModel<ActivationDataLayer,
  SubjectActivationNavigator> implements IKeypadListener, BarcodeCallback {

  /**
   * Request code that tags the camera permission request sent from onScanCodeClicked.
   */
  public static final int PERMISSIONS_ACTIVATESUBJECT_CAMERA = 1002;
  /**
   * True while the keypad is shown and false while the scanner is shown; it turns false only
   * through setPermissionsForCamera(true).
   */
  public ObservableBoolean isKeyboard = new ObservableBoolean(true);
  /**
   * Label of the toggle button, naming the mode it switches to: scan_code in keypad mode and
   * type_code in scanner mode.
   */
  public ObservableField<String> scanCodeText = new ObservableField<>("");
  /**
   * Holds the latest code from either input; the success listener reads it to log which code was
   * activated.
   */
  public ObservableField<String> activationCode = new ObservableField<>("");

  public ActivateSubjectVM(Context context, SubjectActivationNavigator navigator) {
    super(context, navigator);
    init();
  }

  private void init() {
    scanCodeText.set(getContext().getString(R.string.scan_code));
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
    return new ActivationDataLayer(context);
  }

  @Override
  public void onCreateVM(@Nullable Bundle savedInstanceState) {
    super.onCreateVM(savedInstanceState);

    // The listener is registered once per VM creation, so any code submitted before onCreateVM
    // would get no success handling here.
    getDataLayer().listenActivateSubjectSuccess(subject -> {
      PushManager.getInstance(getContext().getApplicationContext()).setUserId(getContext(), subject.DeviceId);
      AnalyticsHelper.getInstance(getContext()).logEvent(AnalyticsEvent.SUBJECT_ENROLMENT_ACTIVATION_START,
        new AnalyticObject(AnalyticsParam.ACTIVATION_CODE, activationCode.get()),
        new AnalyticObject(AnalyticsParam.DATE_TIME, AnalyticsHelper.getDateTime()));
      // The navigator is told of completion and activation before the preference and the alarm are
      // set.
      getNavigator().onDataComplete();
      getNavigator().onSubjectActivated();
      SharedPrefHelper.putString(getContext(), Constants.TRAINING_CUSTOM_FIELD, "false");
      // Daily reminder at 09:00
      AlarmScheduler.scheduleRepeatingDailyExactAlarm(getContext(), 9, 0, 0, 0);
    });
  }

  public void onScanCodeClicked(View view) {
    // In keypad mode the click asks for the camera permission instead of switching straight away;
    // in scanner mode it goes back to the keypad at once.
    if (isKeyboard.get()) {
      getNavigator().requestPermissions(PERMISSIONS_ACTIVATESUBJECT_CAMERA, Manifest.permission.CAMERA);
    } else {
      isKeyboard.set(true);
      scanCodeText.set(getContext().getString(R.string.scan_code));
    }
  }

  @Override
  public void onKeyPressed(String key) {
  }

  public void setPermissionsForCamera(boolean isSuccess) {
    if (isSuccess) {
      isKeyboard.set(false);
      scanCodeText.set(getContext().getString(R.string.type_code));
    } else {
      // A refused permission leaves the VM in keypad mode and shows an error.
      getNavigator().showUIError(R.string.cannot_scan_code_permissions);
    }
  }

  private void updateCode(String code) {
    activationCode.set(code);
    // For example, "12345" is only stored, "123456" starts activation, and "1234567" shows the
    // too-long error without activating.
    if (code.length() == 6) {
      getNavigator().onDataLoading();
      // Each attempt sends a fresh random UUID, in upper case, next to the code.
      getDataLayer().activateSubject(code, UUID.randomUUID().toString().toUpperCase());
    } else if (code.length() > 6) {
      getNavigator().showUIError(R.string.exceed_max_characters);
    }

    // Every update, whatever its length, returns the screen to keypad mode, so a scan also ends
    // scanner mode.
    isKeyboard.set(true);
    scanCodeText.set(getContext().getString(R.string.scan_code));
  }

  @Override
  public void codeUpdated(String code) {
    updateCode(code);
  }

  @Override
  public void barcodeResult(BarcodeResult result) {
    // Scanned text takes the same path as typed text, so a barcode activates only if its text is
    // exactly six characters.
    updateCode(result.getText());
  }

  @Override
  public void possibleResultPoints(List<ResultPoint> resultPoints) {
  }
}

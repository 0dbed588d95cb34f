/*
 * Collects the study code in one of two modes. It is either typed, arriving through the keypad
 * listener, or read by the barcode callback. isKeyboard and the toggle label switch between the
 * modes, and the scanner appears only after camera permission is granted. Both paths end in
 * updateCode, which sends a six-character code to the data layer. Success is reported to the
 * navigator as data complete, then study activated.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.Manifest;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;
import com.jaldevio.sdk.baselineapp.views.IKeypadListener;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

/**
 * View model for the study-code step, the same as {@link ActivateSubjectVM} for the study: a
 * six-character code typed or scanned is sent to the study server.
 */
public class ActivateStudyVM extends BaseViewModel<ActivationDataLayer,
  SubjectActivationNavigator> implements IKeypadListener, BarcodeCallback {

  /**
   * Request code passed with the camera permission request.
   */
  public static final int PERMISSIONS_ACTIVATESTUDY_CAMERA = 1001;
  /**
   * True while the keypad is shown and false while the scanner is.
   */
  public ObservableBoolean isKeyboard = new ObservableBoolean(true);
  /**
   * Label of the mode toggle: the scan prompt in keypad mode, the type prompt in scanner mode.
   */
  public ObservableField<String> scanCodeText = new ObservableField<>("");
  /**
   * The code as last typed or scanned, shown back in the code field.
   */
  public ObservableField<String> activationCode = new ObservableField<>("");

  public ActivateStudyVM(Context context, SubjectActivationNavigator navigator) {
    super(context, navigator);
    scanCodeText.set(getContext().getString(R.string.scan_code));
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
    return new ActivationDataLayer(context);
  }

  @Override
  public void onCreateVM(@Nullable Bundle savedInstanceState) {
    super.onCreateVM(savedInstanceState);
    // Success first ends the loading state opened in updateCode, then moves the flow on to the
    // next step.
    getDataLayer().listenActivateStudySuccess(success -> {
      getNavigator().onDataComplete();
      getNavigator().onStudyActivated();
    });
  }

  public void onScanCodeClicked(View view) {
    // In keypad mode the toggle only asks for the camera; scanner mode starts when
    // setPermissionsForCamera(true) is called. In scanner mode the toggle goes straight back to
    // the keypad.
    if (isKeyboard.get()) {
      getNavigator().requestPermissions(PERMISSIONS_ACTIVATESTUDY_CAMERA, Manifest.permission.CAMERA);
    } else {
      isKeyboard.set(true);
      scanCodeText.set(getContext().getString(R.string.scan_code));
    }
  }

  public void setPermissionsForCamera(boolean isSuccess) {
    if (isSuccess) {
      isKeyboard.set(false);
      scanCodeText.set(getContext().getString(R.string.type_code));
    } else {
      getNavigator().showUIError(R.string.cannot_scan_code_permissions);
    }
  }

  /**
   * Six characters submits the code; more than six shows an error; fewer just stores it.
   */
  private void updateCode(String code) {
    // Example: "AB12" is only stored, "AB12CD" is sent and loading shows, and "AB12CD7" shows the
    // error with nothing sent.
    activationCode.set(code);
    if (code.length() == 6) {
      getNavigator().onDataLoading();
      getDataLayer().activateStudy(code);
    } else if (code.length() > 6) {
      getNavigator().showUIError(R.string.exceed_max_characters);
    }
    // Every update, scanned or typed, returns to keypad mode, so a scanned code ends up shown in
    // the field.
    isKeyboard.set(true);
    scanCodeText.set(getContext().getString(R.string.scan_code));
  }

  /**
   * Single keys are not used; the whole code arrives through codeUpdated.
   */
  @Override
  public void onKeyPressed(String key) {
  }

  @Override
  public void codeUpdated(String code) {
    updateCode(code);
  }

  @Override
  public void barcodeResult(BarcodeResult result) {
    updateCode(result.getText());
  }

  /**
   * Candidate points found during a scan are ignored; only the decoded result is used.
   */
  @Override
  public void possibleResultPoints(List<ResultPoint> resultPoints) {
  }
}

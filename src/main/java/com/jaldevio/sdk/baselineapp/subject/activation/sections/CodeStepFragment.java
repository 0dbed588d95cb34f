package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseFragment;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.views.IKeypadListener;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeView;

/**
 * The view shared by the study-code and subject-code steps. The code field is the keypad (codes
 * hold letters, so it is the device keyboard): each key sends the whole code to the model, and
 * it shows the code the model holds. While the model is not in keypad mode the scanner shows
 * instead and decodes into the model.
 */
abstract class CodeStepFragment<VM extends BaseViewModel & IKeypadListener & BarcodeCallback> extends BaseFragment<VM> {

  private BarcodeView scanner;
  private ObservableBoolean isKeyboard;

  View codeView(LayoutInflater inflater, ViewGroup container, @StringRes int title, ObservableBoolean isKeyboard,
                ObservableField<String> scanCodeText, ObservableField<String> activationCode, View.OnClickListener onScanCodeClicked) {
    View root = inflater.inflate(R.layout.fragment_activation_code, container, false);
    VM vm = getViewModel();
    this.isKeyboard = isKeyboard;
    ((TextView) root.findViewById(R.id.codeTitle)).setText(title);
    EditText code = root.findViewById(R.id.code);
    // A code the model set itself (a scan) is not sent again.
    Observe.onTextChanged(code, text -> {
      if (!text.equals(activationCode.get())) {
        vm.codeUpdated(text);
      }
    });
    Observe.text(code, activationCode);
    Button toggle = root.findViewById(R.id.scanToggle);
    toggle.setOnClickListener(onScanCodeClicked);
    Observe.text(toggle, scanCodeText);
    scanner = root.findViewById(R.id.scanner);
    Observe.onChange(isKeyboard, () -> {
      code.setVisibility(isKeyboard.get() ? View.VISIBLE : View.GONE);
      scanner.setVisibility(isKeyboard.get() ? View.GONE : View.VISIBLE);
      scan();
    });
    return root;
  }

  private void scan() {
    if (!isKeyboard.get() && isResumed()) {
      scanner.decodeSingle(getViewModel());
      scanner.resume();
    } else {
      scanner.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    scan();
  }

  @Override
  public void onPause() {
    scanner.pause();
    super.onPause();
  }
}

/*
 * Builds the PIN entry screen and wires it to SetPinVM. The keypad sends its input to the model,
 * which is set as its listener. The model's pin, secondPin and totalPin fields then drive what the
 * screen shows. Each dot row is redrawn from its own field whenever that field changes, and the
 * keypad's length limit comes from the model when the view is built.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupNavigator;
import com.jaldevio.sdk.baselineapp.views.KeypadView;

/**
 * The PIN step, bound to {@link SetPinVM}: the PIN, then the same PIN again.
 */
public class SetPinFragment extends BaseFragment<SetPinVM> {

  public static SetPinFragment getInstance() {
    return new SetPinFragment();
  }

  @Override
  protected SetPinVM instantiateViewModel(FragmentActivity host) {
    // The model gets the application context, and the host activity is passed in only as the
    // navigator. A host that does not implement SubjectSetupNavigator throws ClassCastException
    // here.
    return new SetPinVM(host.getApplicationContext(), (SubjectSetupNavigator) host);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.view_pin_entry, container, false);
    SetPinVM vm = getViewModel();
    Observe.text(root.findViewById(R.id.pinMessage), vm.welcomeCode);
    TextView pin = root.findViewById(R.id.pinDots);
    TextView secondPin = root.findViewById(R.id.secondPinDots);
    Observe.onChange(vm.pin, () -> pin.setText(Observe.dots(vm.pin.get())));
    Observe.onChange(vm.secondPin, () -> secondPin.setText(Observe.dots(vm.secondPin.get())));
    KeypadView keypad = root.findViewById(R.id.keypad);
    // The limit is read once, when the view is built; no observer passes a later change of
    // keyInputLength on to the keypad.
    keypad.setMaxLength(vm.keyInputLength.get());
    keypad.setKeypadListener(vm);
    // A refused confirmation empties totalPin: the input starts again.
    Observe.onChange(vm.totalPin, () -> {
      if (vm.totalPin.get().isEmpty()) {
        // The keypad and both dot rows are cleared together, so the next key press starts a fresh
        // first PIN.
        keypad.clear();
        pin.setText("");
        secondPin.setText("");
      }
    });
    return root;
  }
}

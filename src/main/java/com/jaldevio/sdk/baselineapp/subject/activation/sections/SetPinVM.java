/*
 * Lets the user create a four-digit PIN by typing it twice on one eight-key entry, for the
 * device's subject or for a given subjectId. Each keypad change goes to setPin, which splits the
 * entry into the PIN and its confirmation. When eight characters are present and both halves
 * match, it saves the PIN. The listener registered in onCreateVM then moves the navigator on.
 */
package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupNavigator;
import com.jaldevio.sdk.baselineapp.views.IKeypadListener;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;

public class SetPinVM extends BaseViewModel<ActivationDataLayer,
  SubjectSetupNavigator> implements IKeypadListener {

  private String subjectId = null;
  public ObservableField<String> pin = new ObservableField<>("");
  /**
   * Eight keys: four for the PIN and four for its confirmation.
   */
  public ObservableInt keyInputLength = new ObservableInt(8);
  public ObservableField<String> welcomeCode = new ObservableField<>("");
  public ObservableField<String> totalPin = new ObservableField<>("");
  public ObservableField<String> secondPin = new ObservableField<>("");

  public SetPinVM(Context context, SubjectSetupNavigator navigator) {
    super(context, navigator);
  }

  public SetPinVM(Context context, SubjectSetupNavigator navigator, String subjectId) {
    super(context, navigator);
    this.subjectId = subjectId;
  }

  @Override
  public void onCreateVM(@Nullable Bundle savedInstanceState) {
    super.onCreateVM(savedInstanceState);

    welcomeCode.set(getContext().getString(R.string.create_pin, getContext().getString(R.string.subject)));

    // Registered on creation, so it handles the result of any later setPin call on the data layer.
    getDataLayer().listenSetPinSuccess(success -> {
      getNavigator().onDataComplete();
      getNavigator().onSubjectPinSet();
    });
  }

  @Override
  protected ActivationDataLayer getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState) {
    return new ActivationDataLayer(context);
  }

  // The first four digits are the PIN, the next four its confirmation.
  public void setPin(String input) {
    totalPin.set(input);
    // For example, "123" makes pin "123" and clears any confirmation.
    if (totalPin.get().length() <= 4) {
      pin.set(totalPin.get());
      secondPin.set("");
    } else {
      // For example, "123456" makes secondPin "56", while pin keeps "1234" from the earlier
      // shorter inputs.
      String pinText = totalPin.get().substring(4, Math.min(totalPin.get().length(), 8));
      secondPin.set(pinText);
    }
    // For example, "12341234" saves "1234", and "12345678" compares "5678" with "1234" and shows
    // the mismatch error.
    if (totalPin.get().length() == 8) {
      if (secondPin.get().equals(pin.get())) {
        getNavigator().onDataLoading();
        if (subjectId == null) {
          getDataLayer().setPin(pin.get());
        } else {
          getDataLayer().setPin(pin.get(), subjectId);
        }
      } else {
        getNavigator().showUIError(R.string.pins_entered_do_not_match);
        // Only totalPin is cleared on a mismatch; pin and secondPin keep their values until the
        // next input overwrites them.
        totalPin.set("");
      }
    }
  }

  @Override
  public void codeUpdated(String code) {
    setPin(code);
  }

  @Override
  public void onKeyPressed(String key) {
  }
}

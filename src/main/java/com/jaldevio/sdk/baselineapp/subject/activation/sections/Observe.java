package com.jaldevio.sdk.baselineapp.subject.activation.sections;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jaldevio.sdk.core.datalayer.generic.Listener;

/**
 * Wires a view by hand to a view model's observable field (these screens have no binding class).
 */
public class Observe {

  /**
   * Runs the update now and after every change of the field.
   */
  public static void onChange(Observable field, Runnable update) {
    update.run();
    field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        update.run();
      }
    });
  }

  /**
   * Hands the view's whole text to the listener after every edit.
   */
  public static void onTextChanged(TextView view, Listener<String> listener) {
    view.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        listener.onResult(s.toString());
      }
    });
  }

  /**
   * Shows the field's text in the view (only when it differs, so an edit is not echoed back).
   */
  public static void text(TextView view, ObservableField<String> field) {
    onChange(field, () -> {
      if (!view.getText().toString().equals(field.get())) {
        view.setText(field.get());
      }
    });
  }

  /**
   * One dot per character typed.
   */
  public static String dots(String pin) {
    return pin.replaceAll(".", "\u25CF");
  }
}

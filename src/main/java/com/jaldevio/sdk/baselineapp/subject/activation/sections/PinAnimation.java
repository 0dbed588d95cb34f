package com.jaldevio.sdk.baselineapp.subject.activation.sections;

/**
 * Played by the PIN login view when a PIN is refused.
 */
public interface PinAnimation {

  void playAnimation();
}

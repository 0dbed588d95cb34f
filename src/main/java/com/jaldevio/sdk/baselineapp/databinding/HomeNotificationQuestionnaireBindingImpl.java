package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.generated.callback.OnClickListener;
import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;

/**
 * Binds home_notification_questionnaire to a {@link NotificationQuestionItemVM}: the name and status texts follow questionnaireName and
 * questionnaireStatus, the colour mark re-reads getColour() whenever statusColour changes, and a
 * click on the row calls onQuestionClicked.
 */
public class HomeNotificationQuestionnaireBindingImpl extends HomeNotificationQuestionnaireBinding implements OnClickListener.Listener {

  @NonNull
  private final View mboundView0;
  private final View.OnClickListener mCallback1;
  /**
   * Pending work as bits: 0x1 questionnaireName, 0x2 questionnaireStatus, 0x4 statusColour (the
   * local field ids 0 to 2), 0x8 model, 0x10 full refresh.
   */
  private long mDirtyFlags = -1L;

  public HomeNotificationQuestionnaireBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private HomeNotificationQuestionnaireBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    this.colourMark.setTag(null);
    this.questionnaireName.setTag(null);
    this.questionnaireStatus.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (15 == variableId) {
      setModel((NotificationQuestionItemVM) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable NotificationQuestionItemVM Model) {
    this.mModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NotificationQuestionItemVM model = mModel;

    // Each mask ORs its own bit with 0x8 (model) and 0x10 (full refresh).
    if ((dirtyFlags & 0x19L) != 0) {
      ObservableField<String> name = model != null ? model.questionnaireName : null;
      updateRegistration(0, name);
      TextViewBindingAdapter.setText(this.questionnaireName, name != null ? name.get() : null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      ObservableField<String> status = model != null ? model.questionnaireStatus : null;
      updateRegistration(1, status);
      TextViewBindingAdapter.setText(this.questionnaireStatus, status != null ? status.get() : null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ObservableInt colour = model != null ? model.statusColour : null;
      updateRegistration(2, colour);
      if (model != null) {
        this.colourMark.setBackgroundColor(model.getColour());
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // A click that arrives while no model is set is ignored.
    if (mModel != null) {
      mModel.onQuestionClicked(callbackArg_0);
    }
  }
}

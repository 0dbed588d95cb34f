package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.generated.callback.OnClickListener;

/**
 * The binding home_notification_questionnaire and view_all_questionnaires_list_item share (the
 * same row: binding_1 colour mark, binding_2 name, binding_3 status): the name and status texts
 * follow the model's questionnaireName and questionnaireStatus, the colour mark re-reads the
 * model's colour whenever statusColour changes, and a click on the row goes to the model. Each
 * layout's Impl says where these are in its model.
 *
 * @param <VM> the row's model
 */
public abstract class QuestionnaireRowBinding<VM> extends ViewDataBinding implements OnClickListener.Listener {
  @NonNull
  public final View colourMark;
  @NonNull
  public final TextView questionnaireName;
  @NonNull
  public final TextView questionnaireStatus;

  protected VM mModel;

  @NonNull
  private final View mboundView0;
  private final View.OnClickListener mCallback1;
  /**
   * Pending work as bits: 0x1 questionnaireName, 0x2 questionnaireStatus, 0x4 statusColour (the
   * local field ids 0 to 2), 0x8 model, 0x10 full refresh.
   */
  private long mDirtyFlags = -1L;

  protected QuestionnaireRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private QuestionnaireRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3);
    this.mboundView0 = (View) bindings[0];
    this.colourMark = (View) bindings[1];
    this.questionnaireName = (TextView) bindings[2];
    this.questionnaireStatus = (TextView) bindings[3];
    this.mboundView0.setTag(null);
    this.colourMark.setTag(null);
    this.questionnaireName.setTag(null);
    this.questionnaireStatus.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  protected abstract ObservableField<String> name(VM model);

  protected abstract ObservableField<String> status(VM model);

  protected abstract ObservableInt statusColour(VM model);

  /** The colour value the mark shows. */
  protected abstract int colour(VM model);

  protected abstract void onClick(VM model, View view);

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
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (15 == variableId) {
      setModel((VM) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable VM Model) {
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
    VM model = mModel;

    // Each mask ORs its own bit with 0x8 (model) and 0x10 (full refresh).
    if ((dirtyFlags & 0x19L) != 0) {
      ObservableField<String> name = model != null ? name(model) : null;
      updateRegistration(0, name);
      TextViewBindingAdapter.setText(this.questionnaireName, name != null ? name.get() : null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      ObservableField<String> status = model != null ? status(model) : null;
      updateRegistration(1, status);
      TextViewBindingAdapter.setText(this.questionnaireStatus, status != null ? status.get() : null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      updateRegistration(2, model != null ? statusColour(model) : null);
      if (model != null) {
        this.colourMark.setBackgroundColor(colour(model));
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
      onClick(mModel, callbackArg_0);
    }
  }
}

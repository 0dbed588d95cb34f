package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.generated.callback.OnClickListener;

/**
 * Binds a questionnaire row (binding_1 colour mark, binding_2 name, binding_3 status) to its
 * model: the name and status texts follow the model's questionnaireName and questionnaireStatus,
 * the colour mark re-reads the model's colour whenever statusColour changes, and a click on the
 * row goes to the model. Each subclass names those members of its model.
 *
 * @param <VM> the row's view model
 */
public abstract class QuestionnaireRowBinding<VM> extends ViewDataBinding implements OnClickListener.Listener {

  private final View mboundView0;
  private final View colourMark;
  private final TextView questionnaireName;
  private final TextView questionnaireStatus;
  private final View.OnClickListener mCallback1 = new OnClickListener(this, 1);
  private VM mModel;
  /**
   * Pending work as bits: 0x1 questionnaireName, 0x2 questionnaireStatus, 0x4 statusColour (the
   * local field ids 0 to 2), 0x8 model, 0x10 full refresh.
   */
  private long mDirtyFlags = -1L;

  QuestionnaireRowBinding(DataBindingComponent bindingComponent, View root) {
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
    invalidateAll();
  }

  abstract ObservableField<String> nameOf(VM model);

  abstract ObservableField<String> statusOf(VM model);

  abstract ObservableInt statusColourOf(VM model);

  /** The colour value to show for the model's statusColour. */
  abstract int colourOf(VM model);

  abstract void clicked(VM model, View view);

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
      ObservableField<String> name = model != null ? nameOf(model) : null;
      updateRegistration(0, name);
      TextViewBindingAdapter.setText(this.questionnaireName, name != null ? name.get() : null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      ObservableField<String> status = model != null ? statusOf(model) : null;
      updateRegistration(1, status);
      TextViewBindingAdapter.setText(this.questionnaireStatus, status != null ? status.get() : null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      updateRegistration(2, model != null ? statusColourOf(model) : null);
      if (model != null) {
        this.colourMark.setBackgroundColor(colourOf(model));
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
      clicked(mModel, callbackArg_0);
    }
  }
}

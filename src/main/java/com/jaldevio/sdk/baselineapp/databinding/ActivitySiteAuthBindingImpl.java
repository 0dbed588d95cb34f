/*
 * Keeps the sign-in screen's views in sync with a SiteAuthVM through a bitmask of dirty flags.
 * Changes to the model, its username, password and hasError observables each set one bit, and
 * requestRebind schedules executeBindings. That pass reads the values covered by the set bits and
 * pushes them into the views. Two-way text listeners copy edits in the username and password views
 * back into the model's fields. Clicks on the two buttons come back through
 * _internalCallbackOnClick, which calls the model's login and forgotten-PIN handlers.
 */
package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldevio.sdk.baselineapp.generated.callback.OnClickListener;
import com.jaldevio.sdk.baselineapp.site.auth.SiteAuthVM;
import com.jaldevio.sdk.baselineapp.views.BindingAdapters;
import com.jaldevio.sdk.baselineapp.views.PasswordEntryView;

/**
 * Implements OnClickListener.Listener so the two click wrappers built in the constructor can
 * report back with their source ids.
 */
public class ActivitySiteAuthBindingImpl extends ActivitySiteAuthBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts and no id-only lookups, so every bound view is located through
    // its binding tag.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final EditText mboundView2;
  @NonNull
  private final PasswordEntryView mboundView3;
  /**
   * Carries username edits from the view into model.username. If the model or its username field
   * is null, the edit is not stored anywhere.
   */
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textString = BindingAdapters.getText(mboundView2);
      SiteAuthVM model = ActivitySiteAuthBindingImpl.this.mModel;
      boolean modelUsernameJavaLangObjectNull = false;
      boolean modelJavaLangObjectNull = (model != null);
      if (modelJavaLangObjectNull) {
        ObservableField<String> username = model.username;
        modelUsernameJavaLangObjectNull = (username != null);
        if (modelUsernameJavaLangObjectNull) {
          username.set(textString);
        }
      }
    }
  };
  /**
   * Carries password edits back into model.password in the same way, reading the text from
   * PasswordEntryView through BindingAdapters.getText.
   */
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textString = BindingAdapters.getText(mboundView3);
      SiteAuthVM model = ActivitySiteAuthBindingImpl.this.mModel;
      boolean modelPasswordJavaLangObjectNull = false;
      boolean modelJavaLangObjectNull = (model != null);
      if (modelJavaLangObjectNull) {


        ObservableField<String> password = model.password;
        modelPasswordJavaLangObjectNull = (password != null);
        if (modelPasswordJavaLangObjectNull) {
          password.set(textString);
        }
      }
    }
  };
  /**
   * The source ids 2 and 1 given in the constructor decide which model handler a click reaches.
   */
  @Nullable
  private final View.OnClickListener mCallback94;
  @Nullable
  private final View.OnClickListener mCallback93;
  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true even before the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivitySiteAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the number of tagged views in the layout, and the private constructor relies on the
    // order of the resulting array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivitySiteAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 4 observable slots: 0 for password, 1 for the model, 2 for username and 3 for
    // hasError. Array indices 5, 4 and 1 supply the forgotten-password button, the login button
    // and the logo.
    super(bindingComponent, root, 4, (Button) bindings[5], (Button) bindings[4], (ImageView) bindings[1]);
    // The tags were only needed to locate the views, so they are cleared once mapping is done.
    this.forgottenPasswordBtn.setTag(null);
    this.loginBtn.setTag(null);
    this.logo.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);

    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (PasswordEntryView) bindings[3];
    this.mboundView3.setTag(null);
    // Lets this binding be found again later from its root view.
    setRootTag(root);
    // listeners
    mCallback94 = new OnClickListener(this, 2);
    mCallback93 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the catch-all bit, and every mask in executeBindings includes it. Assigning it
      // therefore forces every value to be read again and the listeners to be attached.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 15 is the variable id of the model. Any other id returns false, which tells the caller the
    // variable was not taken.
    if (15 == variableId) {
      setModel((SiteAuthVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable SiteAuthVM Model) {
    // Puts the new model under observation in slot 1, so its property notifications reach
    // onChangeModel.
    updateRegistration(1, Model);
    this.mModel = Model;
    synchronized (this) {
      // Bit 0x2 is part of every field mask, so a new model refreshes all views. The listeners are
      // attached only under 0x10, so they are not attached again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration. Returning true asks for a
    // rebind.
    switch (localFieldId) {
      case 0:
        return onChangeModelPassword((ObservableField<String>) object, fieldId);
      case 1:
        return onChangeModel((SiteAuthVM) object, fieldId);
      case 2:
        return onChangeModelUsername((ObservableField<String>) object, fieldId);
      case 3:
        return onChangeModelHasError((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModelPassword(ObservableField<String> modelPassword, int fieldId) {
    // Only fieldId 0, the all-properties id that ObservableField uses, marks the password bit 0x1.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModel(SiteAuthVM Model, int fieldId) {
    // The model counts as changed only on a whole-object notification. Notifications for single
    // property ids return false and trigger no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelUsername(ObservableField<String> modelUsername, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelHasError(ObservableBoolean modelHasError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    String modelPasswordGet = null;
    String modelUsernameGet = null;
    SiteAuthVM model = mModel;
    Drawable modelLogoGet = null;
    boolean modelJavaLangObjectNull = false;
    boolean modelHasErrorGet = false;
    int modelHasErrorVisibility = 0;



    // 0x1f covers all five input bits. If none is set, no model value is read.
    if ((dirtyFlags & 0x1fL) != 0) {


      // For example, a username edit sets only 0x4, and 0x4 & 0x13 is 0, so the password is
      // neither read again nor written back to its view.
      if ((dirtyFlags & 0x13L) != 0) {

        modelJavaLangObjectNull = (model != null);
        ObservableField<String> password = null;
        if (modelJavaLangObjectNull) {
          password = model.password;
        }
        // Registering slot 0 again follows the model to a new password field object. A null value
        // stops observing the old one.
        updateRegistration(0, password);

        if (password != null) {
          modelPasswordGet = password.get();
        }
      }
      // getLogo is not observable, so the logo is read again only when the model is replaced or
      // all flags are invalidated.
      if ((dirtyFlags & 0x12L) != 0) {

        if (model != null) {
          modelLogoGet = model.getLogo();
        }
      }


      if ((dirtyFlags & 0x16L) != 0) {

        modelJavaLangObjectNull = (model) != (null);
        ObservableField<String> username = null;
        if (modelJavaLangObjectNull) {
          username = model.username;
        }
        updateRegistration(2, username);

        if (username != null) {
          modelUsernameGet = username.get();
        }
      }
      if ((dirtyFlags & 0x1aL) != 0) {

        modelJavaLangObjectNull = (model) != (null);
        ObservableBoolean hasError = null;
        if (modelJavaLangObjectNull) {
          hasError = model.hasError;
        }
        updateRegistration(3, hasError);

        if (hasError != null) {
          modelHasErrorGet = hasError.get();
        }
        if ((dirtyFlags & 0x1aL) != 0) {
          if (modelHasErrorGet) {
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }


        // When hasError is false, GONE removes the button from layout entirely, rather than only
        // hiding it.
        modelHasErrorVisibility = (modelHasErrorGet) ? (View.VISIBLE) : (View.GONE);
      }
    }
    // Only invalidateAll sets 0x10 (plus the initial -1), so the click and text listeners are
    // attached once and not on every rebind.
    if ((dirtyFlags & 0x10L) != 0) {

      this.forgottenPasswordBtn.setOnClickListener(mCallback94);
      this.loginBtn.setOnClickListener(mCallback93);
      TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView2androidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView3androidTextAttrChanged);
    }

    if ((dirtyFlags & 0x1aL) != 0) {

      this.forgottenPasswordBtn.setVisibility(modelHasErrorVisibility);
    }


    if ((dirtyFlags & 0x12L) != 0) {

      ImageViewBindingAdapter.setImageDrawable(this.logo, modelLogoGet);
      // The password view also receives the model itself, under the same mask as the logo.
      mboundView3.setModel(model);
    }

    if ((dirtyFlags & 0x16L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView2, modelUsernameGet);
    }

    if ((dirtyFlags & 0x13L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView3, modelPasswordGet);
    }
  }

  // callback impls

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    boolean modelJavaLangObjectNull = false;
    // Source id 1 is the login button and 2 is the forgotten-password button. A click that arrives
    // while the model is null is ignored.
    switch (sourceId) {
      case 1: {
        SiteAuthVM model = mModel;
        modelJavaLangObjectNull = (model != null);
        if (modelJavaLangObjectNull) {
          model.onSiteLoginClicked(callbackArg_0);
        }
        break;
      }
      case 2: {
        SiteAuthVM model = mModel;
        modelJavaLangObjectNull = (model != null);
        if (modelJavaLangObjectNull) {
          model.onForgottenPinClicked(callbackArg_0);
        }
        break;
      }

    }
  }

}

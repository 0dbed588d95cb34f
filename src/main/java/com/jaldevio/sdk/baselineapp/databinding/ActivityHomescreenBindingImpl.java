package com.jaldevio.sdk.baselineapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.generated.callback.OnClickListener;
import com.jaldevio.sdk.baselineapp.subject.home.HomeVM;

/**
 * Binds activity_homescreen to a {@link HomeVM}: the clock texts follow currentDay and
 * currentDate, the two badges follow the model's syncItems (property 22) and toReadCount
 * (property 19), and the sheet's buttons call the model's click handlers.
 */
public class ActivityHomescreenBindingImpl extends ActivityHomescreenBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views found by id (no binding tag); their slots follow the tagged views 0 to 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_sheet, 12);
    sViewsWithIds.put(R.id.drawer_icon, 13);
  }

  @NonNull
  private final CoordinatorLayout mboundView0;
  // Source ids: 1 questionnaires, 2 messages, 3 events, 4 settings, 5 details, 6 send data,
  // 7 lock app.
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback4;
  private final View.OnClickListener mCallback5;
  private final View.OnClickListener mCallback6;
  private final View.OnClickListener mCallback7;
  /**
   * Pending work as bits: 0x1 currentDay, 0x2 currentDate, 0x4 model (replaced or property 0),
   * 0x8 syncItems (property 22), 0x10 toReadCount (property 19), 0x20 full refresh.
   */
  private long mDirtyFlags = -1L;

  public ActivityHomescreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityHomescreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields: 0 currentDay, 1 currentDate, 2 the model.
    super(bindingComponent, root, 3
        , (NestedScrollView) bindings[12]
        , (Button) bindings[8]
        , (Button) bindings[6]
        , (Button) bindings[11]
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (Button) bindings[9]
        , (Button) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (ImageView) bindings[13]
        , (TextView) bindings[10]
        , (TextView) bindings[5]
    );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.currentDay.setTag(null);
    this.currentDate.setTag(null);
    this.btnQuestionnaires.setTag(null);
    this.btnMessages.setTag(null);
    this.toReadCount.setTag(null);
    this.btnEvents.setTag(null);
    this.btnSettings.setTag(null);
    this.btnDetails.setTag(null);
    this.btnSendData.setTag(null);
    this.syncItems.setTag(null);
    this.btnLockApp.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    mCallback3 = new OnClickListener(this, 3);
    mCallback4 = new OnClickListener(this, 4);
    mCallback5 = new OnClickListener(this, 5);
    mCallback6 = new OnClickListener(this, 6);
    mCallback7 = new OnClickListener(this, 7);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x20L;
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
      setModel((HomeVM) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable HomeVM Model) {
    updateRegistration(2, Model);
    this.mModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeObservable(0x1L, fieldId);
      case 1:
        return onChangeObservable(0x2L, fieldId);
      case 2:
        return onChangeModel(fieldId);
    }
    return false;
  }

  private boolean onChangeObservable(long bit, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= bit;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModel(int fieldId) {
    long bit;
    switch (fieldId) {
      case 0:
        bit = 0x4L;
        break;
      case 22:
        bit = 0x8L;
        break;
      case 19:
        bit = 0x10L;
        break;
      default:
        return false;
    }
    synchronized (this) {
      mDirtyFlags |= bit;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HomeVM model = mModel;
    String currentDayGet = null;
    String currentDateGet = null;
    String syncItemsGet = null;
    String toReadCountGet = null;

    // Each mask ORs its own bit with 0x4 (model) and 0x20 (full refresh).
    if ((dirtyFlags & 0x25L) != 0) {
      ObservableField<String> day = model != null ? model.currentDay : null;
      updateRegistration(0, day);
      if (day != null) {
        currentDayGet = day.get();
      }
    }
    if ((dirtyFlags & 0x26L) != 0) {
      ObservableField<String> date = model != null ? model.currentDate : null;
      updateRegistration(1, date);
      if (date != null) {
        currentDateGet = date.get();
      }
    }
    if ((dirtyFlags & 0x2cL) != 0 && model != null) {
      syncItemsGet = model.getSyncItems();
    }
    if ((dirtyFlags & 0x34L) != 0 && model != null) {
      toReadCountGet = model.getToReadCount();
    }

    if ((dirtyFlags & 0x20L) != 0) {
      this.btnQuestionnaires.setOnClickListener(mCallback1);
      this.btnMessages.setOnClickListener(mCallback2);
      this.btnEvents.setOnClickListener(mCallback3);
      this.btnSettings.setOnClickListener(mCallback4);
      this.btnDetails.setOnClickListener(mCallback5);
      this.btnSendData.setOnClickListener(mCallback6);
      this.btnLockApp.setOnClickListener(mCallback7);
    }
    if ((dirtyFlags & 0x25L) != 0) {
      TextViewBindingAdapter.setText(this.currentDay, currentDayGet);
    }
    if ((dirtyFlags & 0x26L) != 0) {
      TextViewBindingAdapter.setText(this.currentDate, currentDateGet);
    }
    if ((dirtyFlags & 0x2cL) != 0) {
      TextViewBindingAdapter.setText(this.syncItems, syncItemsGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      TextViewBindingAdapter.setText(this.toReadCount, toReadCountGet);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    HomeVM model = mModel;
    // A click that arrives while no model is set is ignored.
    if (model == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        model.onClickQuestionnaires(callbackArg_0);
        break;
      case 2:
        model.onClickMessages(callbackArg_0);
        break;
      case 3:
        model.onClickEvents(callbackArg_0);
        break;
      case 4:
        model.onClickSettings(callbackArg_0);
        break;
      case 5:
        model.onClickDetails(callbackArg_0);
        break;
      case 6:
        model.onClickSendData(callbackArg_0);
        break;
      case 7:
        model.onClickLockApp(callbackArg_0);
        break;
    }
  }
}

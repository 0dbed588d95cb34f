/*
 * Keeps the enrolment screen's views in step with an EnrolmentFragmentVM model and sends clicks
 * and typed text back to it. Changes in the model's observable fields reach onFieldChange, which
 * sets one bit per field in mDirtyFlags and asks for a rebind. executeBindings then takes a copy
 * of the flags, clears them and updates only the views whose bits are set. The site button text
 * and the subject-id EditText are two-way: their watchers write edits back into the model. Clicks
 * go through five numbered OnClickListener wrappers into _internalCallbackOnClick, which calls the
 * model method for that id.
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
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.generated.callback.OnClickListener;
import com.jaldevio.sdk.baselineapp.site.deviceenrolment.DeviceEnrolmentDataCollectionAdapter;
import com.jaldevio.sdk.baselineapp.site.deviceenrolment.EnrolmentFragmentVM;
import com.jaldevio.sdk.baselineapp.views.BindingAdapters;

/**
 * View binding for the enrolment layout; it also receives the five click callbacks by source id.
 * Dirty bits map to observed local ids: 0x1 selectedJourneyGroup (0), 0x2 subjectIdError (1), 0x4
 * clientFacingSubjectId (2), 0x8 languagesEnabled (3), 0x10 model (4), 0x20 selectedSite (5), 0x40
 * hint (6), 0x80 selectedLanguage (7), 0x100 journiesEnabled (8), 0x200 instructions (9), 0x400
 * selectedJourney (10), and 0x800 marks a full invalidation.
 */
public class FragmentEnrolmentBindingImpl extends FragmentEnrolmentBinding implements OnClickListener.Listener {

    /**
     * Always null: this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bound expressions, mapped to their slots in the bindings array
     * (divider at 15, scrollView at 16) so mapBindings can still find them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Click wrappers, each carrying this binding and a source id: 1 site, 2 journey group, 3
     * journey, 4 language, 5 next/enrol. The field names do not follow the id order.
     */
    @Nullable
    private final View.OnClickListener mCallback152;
    @Nullable
    private final View.OnClickListener mCallback153;
    @Nullable
    private final View.OnClickListener mCallback156;
    @Nullable
    private final View.OnClickListener mCallback154;
    @Nullable
    private final View.OnClickListener mCallback155;
    /**
     * The EditText in bindings slot 4; it shows the client-facing subject id and its hint, and
     * writes edits back through mboundView4TextAttrChanged.
     */
    @NonNull
    private final EditText mboundView4;
    /**
     * Created on the first rebind that has a model, then reused; setValue points it at the current
     * model.
     */
    private OnTextChangedImpl mModelOnTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener btnSiteTextAttrChanged = new InverseBindingListener() {
        // Runs when btnSite's text changes and copies that text into model.selectedSite. If the
        // model or the field is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of model.selectedSite.get()
            //         is model.selectedSite.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(btnSite);
            // localize variables for thread safety
            // model
            EnrolmentFragmentVM model = mModel;
            // model.selectedSite != null
            boolean modelSelectedSiteJavaLangObjectNull = false;
            // model.selectedSite
            ObservableField<String> modelSelectedSite = null;

            // mModel is read once into a local, so a setModel on another thread cannot swap it
            // between this null check and the set call.
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelSelectedSite = model.selectedSite;

                modelSelectedSiteJavaLangObjectNull = (modelSelectedSite) != (null);
                if (modelSelectedSiteJavaLangObjectNull) {

                    // Setting the field fires onChangeModelSelectedSite (bit 0x20), so the next
                    // rebind writes the same text back to btnSite.
                    modelSelectedSite.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView4TextAttrChanged = new InverseBindingListener() {
        // Two-way path for the subject-id EditText: its text, read through
        // BindingAdapters.getText, goes into model.clientFacingSubjectId whenever the user edits
        // it.
        @Override
        public void onChange() {
            // Inverse of com.jaldevio.sdk.baselineapp.views.BindingAdapters.getText(mboundView4)
            //         is model.clientFacingSubjectId.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = BindingAdapters.getText(mboundView4);
            // localize variables for thread safety
            // model
            EnrolmentFragmentVM model = mModel;
            // model.clientFacingSubjectId != null
            boolean modelClientFacingSubjectIdJavaLangObjectNull = false;
            // model.clientFacingSubjectId
            ObservableField<String> modelClientFacingSubjectId = null;

            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelClientFacingSubjectId = model.clientFacingSubjectId;

                modelClientFacingSubjectIdJavaLangObjectNull = (modelClientFacingSubjectId) != (null);
                if (modelClientFacingSubjectIdJavaLangObjectNull) {

                    // This fires onChangeModelClientFacingSubjectId (bit 0x4), which schedules a
                    // rebind of mboundView4's text.
                    modelClientFacingSubjectId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending-update bits, read and written only under synchronized(this). The constructor's
     * invalidateAll replaces the initial -1 with 0x800 before the first bind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 15 and 16 continue after the bound views at slots 0 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
    }


    public FragmentEnrolmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 17 slots (0 to 16) with the views found under root, by
        // binding tag or by the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentEnrolmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of local field ids (0 to 10) the base class must track for
        // updateRegistration. The casts below follow the slot numbers from mapBindings.
        super(bindingComponent, root, 11
            , (Button) bindings[10]
            , (Button) bindings[8]
            , (Button) bindings[12]
            , (Button) bindings[6]
            , (RecyclerView) bindings[13]
            , (LinearLayout) bindings[0]
            , (View) bindings[15]
            , (TextView) bindings[1]
            , (TextInputLayout) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (FloatingActionButton) bindings[14]
            , (NestedScrollView) bindings[16]
            );
        // Clears the tags that mapBindings used to find each view, so they do not stay on the
        // views after lookup.
        this.btnJourney.setTag(null);
        this.btnJourneyGroup.setTag(null);
        this.btnLanguage.setTag(null);
        this.btnSite.setTag(null);
        this.capturePoints.setTag(null);
        this.coordinator.setTag(null);
        this.enterDetails.setTag(null);
        this.etSubjectName.setTag(null);
        this.imgJourney.setTag(null);
        this.imgJourneyGroup.setTag(null);
        this.imgLanguage.setTag(null);
        this.imgSite.setTag(null);
        this.imgSubjectName.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.nextBtn.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback152 = new OnClickListener(this, 1);
        // The numbers passed here are the source ids that _internalCallbackOnClick switches on.
        mCallback153 = new OnClickListener(this, 2);
        mCallback156 = new OnClickListener(this, 5);
        mCallback154 = new OnClickListener(this, 3);
        mCallback155 = new OnClickListener(this, 4);
        // Forces a first full bind; that is the only pass where 0x800 is set, which attaches the
        // click listeners and the btnSite text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every pending bit with 0x800. Every mask in executeBindings contains 0x800, so
        // the next pass re-reads every value and rebinds every view.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over from a field change, setModel or invalidateAll counts as a pending
            // update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id of the model; any other id is refused, and false tells the caller
        // the variable does not belong to this layout.
        if (15 == variableId) {
            setModel((EnrolmentFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable EnrolmentFragmentVM Model) {
        // Moves the property-change listener to the new model under local id 4, or drops it when
        // Model is null.
        updateRegistration(4, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 is in every field mask, so a new model makes the next pass re-read every
            // field and re-register each observable under its own id.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 15 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends an observable's change to its handler by the local id it was registered under in
        // executeBindings. Each handler reacts only to fieldId 0 (the whole value changed), sets
        // its bit and returns true so a rebind is scheduled. For example, selectedSite.set("A")
        // arrives as local id 5, sets 0x20, and the 0x830 blocks update btnSite.
        switch (localFieldId) {
            case 0 :
                return onChangeModelSelectedJourneyGroup((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelSubjectIdError((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelClientFacingSubjectId((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelLanguagesEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModel((EnrolmentFragmentVM) object, fieldId);
            case 5 :
                return onChangeModelSelectedSite((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeModelClientFacingSubjectIdHint((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeModelSelectedLanguage((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeModelJourniesEnabled((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeModelInstructions((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeModelSelectedJourney((ObservableField<String>) object, fieldId);
        }
        // Ids outside 0 to 10 are never registered here, so they do not lead to a rebind.
        return false;
    }
    private boolean onChangeModelSelectedJourneyGroup(ObservableField<String> ModelSelectedJourneyGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubjectIdError(ObservableField<String> ModelSubjectIdError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelClientFacingSubjectId(ObservableField<String> ModelClientFacingSubjectId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLanguagesEnabled(ObservableBoolean ModelLanguagesEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Change id 0 on the model itself means all of its properties may have changed. Bit 0x10 then
     * re-reads everything, the same as a new model.
     */
    private boolean onChangeModel(EnrolmentFragmentVM Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSelectedSite(ObservableField<String> ModelSelectedSite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelClientFacingSubjectIdHint(ObservableField<String> ModelClientFacingSubjectIdHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSelectedLanguage(ObservableField<String> ModelSelectedLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelJourniesEnabled(ObservableBoolean ModelJourniesEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelInstructions(ObservableField<String> ModelInstructions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSelectedJourney(ObservableField<String> ModelSelectedJourney, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while views are
        // being updated sets fresh bits and asks for another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelSelectedJourneyGroupGet = null;
        DeviceEnrolmentDataCollectionAdapter modelAdapter = null;
        boolean modelLanguagesEnabledGet = false;
        String modelClientFacingSubjectIdGet = null;
        ObservableField<String> modelSelectedSite = null;
        String modelClientFacingSubjectIdHintGet = null;
        Drawable modelJourneyGroupIcon = null;
        boolean modelJourniesEnabledGet = false;
        EnrolmentFragmentVM model = mModel;
        Drawable modelSiteIcon = null;
        LinearLayoutManager modelLayoutManager = null;
        Drawable modelLanguageIcon = null;
        String modelInstructionsGet = null;
        String modelSubjectIdErrorGet = null;
        String modelSelectedSiteGet = null;
        boolean subjectIdErrorEnabled = false;
        ObservableField<String> modelClientFacingSubjectId = null;
        String modelSelectedLanguageGet = null;
        String modelSelectedJourneyGet = null;
        ObservableBoolean modelLanguagesEnabled = null;
        ObservableField<String> modelSubjectIdError = null;
        OnTextChangedImpl modelOnTextChanged = null;
        ObservableField<String> modelSelectedLanguage = null;
        ObservableField<String> modelClientFacingSubjectIdHint = null;
        ObservableField<String> modelInstructions = null;
        Drawable modelJourneyIcon = null;
        ObservableField<String> modelSelectedJourneyGroup = null;
        ObservableField<String> modelSelectedJourney = null;
        boolean modelSubjectIdErrorGetJavaLangObjectNull = false;
        ObservableBoolean modelJourniesEnabled = null;
        Drawable modelSubjectIcon = null;


        // 0xfff covers bits 0x1 to 0x800. With no bit set, the read phase is skipped and the view
        // updates below are skipped as well.
        if ((dirtyFlags & 0xfffL) != 0) {

                // Icons, adapter, layout manager and the text-changed handler are plain getters
                // with no observable behind them. They are read again only when the model is
                // replaced, reports a whole-object change or all is invalidated (0x810), so
                // changing them alone does not update the views.
                if ((dirtyFlags & 0x810L) != 0) {
                        if (model != null) {
                            // read model.journeyIcon
                            modelJourneyIcon = model.getJourneyIcon();
                            // read model::onTextChanged
                            modelOnTextChanged = (((mModelOnTextChanged == null) ? (mModelOnTextChanged = new OnTextChangedImpl()) : mModelOnTextChanged).setValue(model));
                            // read model.siteIcon
                            modelSiteIcon = model.getSiteIcon();
                            // read model.languageIcon
                            modelLanguageIcon = model.getLanguageIcon();
                            // read model.journeyGroupIcon
                            modelJourneyGroupIcon = model.getJourneyGroupIcon();
                            // read model.adapter
                            modelAdapter = model.getAdapter();
                            // read model.layoutManager
                            modelLayoutManager = model.getLayoutManager();
                            // read model.subjectIcon
                            modelSubjectIcon = model.getSubjectIcon();
                        }
                }
            // Each observable block follows the same steps. It re-reads the field reference,
            // re-registers under the field's local id (here 0) so the listener follows a replaced
            // field or is dropped when null, then reads the value. Mask 0x811 is all (0x800),
            // model (0x10) and this field (0x1).
            if ((dirtyFlags & 0x811L) != 0) {

                    if (model != null) {
                        // read model.selectedJourneyGroup
                        modelSelectedJourneyGroup = model.selectedJourneyGroup;
                    }
                    // Registration happens even when modelSelectedJourneyGroup is null, which
                    // removes any listener left on the previous field object.
                    updateRegistration(0, modelSelectedJourneyGroup);


                    if (modelSelectedJourneyGroup != null) {
                        // read model.selectedJourneyGroup.get()
                        modelSelectedJourneyGroupGet = modelSelectedJourneyGroup.get();
                    }
            }
            // Mask 0x812 covers a subjectIdError change or a full or model rebind. A null error
            // value leaves both the error text null and errorEnabled false.
            if ((dirtyFlags & 0x812L) != 0) {

                    if (model != null) {
                        // read model.subjectIdError
                        modelSubjectIdError = model.subjectIdError;
                    }
                    updateRegistration(1, modelSubjectIdError);


                    if (modelSubjectIdError != null) {
                        // read model.subjectIdError.get()
                        modelSubjectIdErrorGet = modelSubjectIdError.get();
                    }


                    // read model.subjectIdError.get() == null
                    modelSubjectIdErrorGetJavaLangObjectNull = (modelSubjectIdErrorGet) == (null);
                // Records the branch in the local copy only, in bit 0x2000 when the error is null
                // and 0x1000 when it is not; mDirtyFlags is not changed.
                if((dirtyFlags & 0x812L) != 0) {
                    if(modelSubjectIdErrorGetJavaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read model.subjectIdError.get() != null
                    subjectIdErrorEnabled = !modelSubjectIdErrorGetJavaLangObjectNull;
            }
            if ((dirtyFlags & 0x814L) != 0) {

                    if (model != null) {
                        // read model.clientFacingSubjectId
                        modelClientFacingSubjectId = model.clientFacingSubjectId;
                    }
                    updateRegistration(2, modelClientFacingSubjectId);


                    if (modelClientFacingSubjectId != null) {
                        // read model.clientFacingSubjectId.get()
                        modelClientFacingSubjectIdGet = modelClientFacingSubjectId.get();
                    }
            }
            if ((dirtyFlags & 0x818L) != 0) {

                    if (model != null) {
                        // read model.languagesEnabled
                        modelLanguagesEnabled = model.languagesEnabled;
                    }
                    updateRegistration(3, modelLanguagesEnabled);


                    if (modelLanguagesEnabled != null) {
                        // read model.languagesEnabled.get()
                        modelLanguagesEnabledGet = modelLanguagesEnabled.get();
                    }
            }
            // Mask 0x830: a selectedSite change, a new model or full invalidation.
            if ((dirtyFlags & 0x830L) != 0) {

                    if (model != null) {
                        // read model.selectedSite
                        modelSelectedSite = model.selectedSite;
                    }
                    updateRegistration(5, modelSelectedSite);


                    if (modelSelectedSite != null) {
                        // read model.selectedSite.get()
                        modelSelectedSiteGet = modelSelectedSite.get();
                    }
            }
            if ((dirtyFlags & 0x850L) != 0) {

                    if (model != null) {
                        // read model.clientFacingSubjectIdHint
                        modelClientFacingSubjectIdHint = model.clientFacingSubjectIdHint;
                    }
                    updateRegistration(6, modelClientFacingSubjectIdHint);


                    if (modelClientFacingSubjectIdHint != null) {
                        // read model.clientFacingSubjectIdHint.get()
                        modelClientFacingSubjectIdHintGet = modelClientFacingSubjectIdHint.get();
                    }
            }
            if ((dirtyFlags & 0x890L) != 0) {

                    if (model != null) {
                        // read model.selectedLanguage
                        modelSelectedLanguage = model.selectedLanguage;
                    }
                    updateRegistration(7, modelSelectedLanguage);


                    if (modelSelectedLanguage != null) {
                        // read model.selectedLanguage.get()
                        modelSelectedLanguageGet = modelSelectedLanguage.get();
                    }
            }
            // 0x910 is all, model and the journiesEnabled bit 0x100; the same mask later decides
            // when btnJourney's enabled state is set.
            if ((dirtyFlags & 0x910L) != 0) {

                    if (model != null) {
                        // read model.journiesEnabled
                        modelJourniesEnabled = model.journiesEnabled;
                    }
                    updateRegistration(8, modelJourniesEnabled);


                    if (modelJourniesEnabled != null) {
                        // read model.journiesEnabled.get()
                        modelJourniesEnabledGet = modelJourniesEnabled.get();
                    }
            }
            if ((dirtyFlags & 0xa10L) != 0) {

                    if (model != null) {
                        // read model.instructions
                        modelInstructions = model.instructions;
                    }
                    updateRegistration(9, modelInstructions);


                    if (modelInstructions != null) {
                        // read model.instructions.get()
                        modelInstructionsGet = modelInstructions.get();
                    }
            }
            // 0xc10 combines all (0x800), selectedJourney (0x400) and model (0x10).
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (model != null) {
                        // read model.selectedJourney
                        modelSelectedJourney = model.selectedJourney;
                    }
                    updateRegistration(10, modelSelectedJourney);


                    if (modelSelectedJourney != null) {
                        // read model.selectedJourney.get()
                        modelSelectedJourneyGet = modelSelectedJourney.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Listeners are set only on full invalidation because they do not depend on the model.
            // The callbacks read mModel when clicked, so a later setModel needs no new listeners.
            this.btnJourney.setOnClickListener(mCallback154);
            this.btnJourneyGroup.setOnClickListener(mCallback153);
            this.btnLanguage.setOnClickListener(mCallback155);
            this.btnSite.setOnClickListener(mCallback152);
            // Only the inverse listener is attached, so each change in btnSite's text is copied
            // into model.selectedSite through btnSiteTextAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.btnSite, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, btnSiteTextAttrChanged);
            this.nextBtn.setOnClickListener(mCallback156);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // A null selectedJourney, from a missing model or field, is passed to setText as null.
            TextViewBindingAdapter.setText(this.btnJourney, modelSelectedJourneyGet);
        }
        if ((dirtyFlags & 0x910L) != 0) {

            // Defaults to false when the model or field is null, which leaves btnJourney disabled.
            this.btnJourney.setEnabled(modelJourniesEnabledGet);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            TextViewBindingAdapter.setText(this.btnJourneyGroup, modelSelectedJourneyGroupGet);
        }
        if ((dirtyFlags & 0x890L) != 0) {

            TextViewBindingAdapter.setText(this.btnLanguage, modelSelectedLanguageGet);
        }
        if ((dirtyFlags & 0x818L) != 0) {

            // As with btnJourney, a missing languagesEnabled field leaves btnLanguage disabled.
            this.btnLanguage.setEnabled(modelLanguagesEnabledGet);
        }
        if ((dirtyFlags & 0x830L) != 0) {

            TextViewBindingAdapter.setText(this.btnSite, modelSelectedSiteGet);
        }
        if ((dirtyFlags & 0x810L) != 0) {

            // With no model, both the adapter and the layout manager are set to null on
            // capturePoints.
            this.capturePoints.setAdapter(modelAdapter);
            this.capturePoints.setLayoutManager(modelLayoutManager);
            ImageViewBindingAdapter.setImageDrawable(this.imgJourney, modelJourneyIcon);
            ImageViewBindingAdapter.setImageDrawable(this.imgJourneyGroup, modelJourneyGroupIcon);
            ImageViewBindingAdapter.setImageDrawable(this.imgLanguage, modelLanguageIcon);
            ImageViewBindingAdapter.setImageDrawable(this.imgSite, modelSiteIcon);
            ImageViewBindingAdapter.setImageDrawable(this.imgSubjectName, modelSubjectIcon);
            // The watcher forwards text changes to the model through modelOnTextChanged, which is
            // null when there is no model, and also runs the two-way write-back into
            // clientFacingSubjectId.
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)modelOnTextChanged, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4TextAttrChanged);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            TextViewBindingAdapter.setText(this.enterDetails, modelInstructionsGet);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            // Error text and its enabled state come from the same read, so they never disagree
            // within one pass.
            this.etSubjectName.setError(modelSubjectIdErrorGet);
            this.etSubjectName.setErrorEnabled(subjectIdErrorEnabled);
        }
        if ((dirtyFlags & 0x850L) != 0) {

            this.mboundView4.setHint(modelClientFacingSubjectIdHintGet);
        }
        if ((dirtyFlags & 0x814L) != 0) {

            // The subject-id text is bound last, after its hint and watcher are set up in this
            // pass.
            TextViewBindingAdapter.setText(this.mboundView4, modelClientFacingSubjectIdGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids are those given to the OnClickListener wrappers in the constructor. Each case
        // reads mModel once, and does nothing if no model is bound at the time of the click.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                EnrolmentFragmentVM model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // Id 1 is the btnSite click.
                    model.onClickSite(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                EnrolmentFragmentVM model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // Id 2 is the btnJourneyGroup click.
                    model.onClickJourneyGroup(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                EnrolmentFragmentVM model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // Id 3 is the btnJourney click.
                    model.onClickJourney(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model
                EnrolmentFragmentVM model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // Id 4 is the btnLanguage click.
                    model.onClickLanguage(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model
                EnrolmentFragmentVM model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // Id 5 is the nextBtn click.
                    model.onEnrolClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        /**
         * The model that text changes are forwarded to. It is swapped in place by setValue, so one
         * instance serves every model this binding holds.
         */
        private EnrolmentFragmentVM value;
        /**
         * Returns null for a null model, so the binding installs no text-changed handler instead
         * of one that would dereference null. Otherwise it returns this instance, now pointing at
         * the given model.
         */
        public OnTextChangedImpl setValue(EnrolmentFragmentVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3){
            // The arguments are passed through unchanged: the text, the start index, the count of
            // replaced characters and the count of new ones.
            value.onTextChanged(p0, p1, p2, p3);
        }
    }
}

/*
 * Fills a profile form from a ProfileViewModel: the nickname, the birth date text and whether it
 * is clickable, the prefecture label, the three gender radio buttons, the cancel button and the
 * visibility of the form body. setProfile and invalidateAll set dirty bits and request a rebind.
 * executeBindings copies and clears the bits, and when bit 0x1 or 0x2 is set it reads every value
 * with null checks and writes them to the views in one block. A null profile leaves every read at
 * its default, which hides the form body and the cancel button and unchecks all gender buttons.
 * Views with expressions take slots 0 to 8, and the views found only by id take slots 9 to 15.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class CustomFragmentProfileBindingImpl extends CustomFragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the views found by id are listed, so the numbering starts at 9; slots 0 to 8 go to
        // the views that carry expressions.
        sViewsWithIds.put(R.id.nickname_area, 9);
        sViewsWithIds.put(R.id.nicknameClearButton, 10);
        sViewsWithIds.put(R.id.birthDateClearButton, 11);
        sViewsWithIds.put(R.id.gender, 12);
        sViewsWithIds.put(R.id.validationErrorArea, 13);
        sViewsWithIds.put(R.id.registerButton, 14);
        sViewsWithIds.put(R.id.progress, 15);
    }
    /**
     * The root FrameLayout from slot 0.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The RelativeLayout from slot 1; its visibility follows whether a profile is set.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    private long mDirtyFlags = -1L;

    public CustomFragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size, covering slots 0 to 15; 15 is the highest entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CustomFragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[8]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.Button) bindings[14]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.address.setTag(null);
        this.birthDate.setTag(null);
        this.cancelButton.setTag(null);
        // Unlike the other views, the gender buttons get a key string from resources as their tag,
        // so each button carries an identifier for its gender choice.
        this.female.setTag(female.getResources().getString(R.string.membership_detail_sex_select_women_key));
        this.male.setTag(male.getResources().getString(R.string.membership_detail_sex_select_men_key));
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nickname.setTag(null);
        // The unselected button gets its key string as its tag, in the same way as female and
        // male.
        this.unselected.setTag(unselected.getResources().getString(R.string.membership_detail_sex_select_none_key));
        setRootTag(root);
        // Runs the first pass. If no profile has been set by then, it binds with a null profile,
        // so the form body starts GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2. executeBindings tests the mask 0x3, so either this bit or the profile
                // bit leads to a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34 is the binding id of the profile variable
        if (34 == variableId) {
            setProfile((jp.tallevel.membership.domain.model.ProfileViewModel) variable);
        }
        else {
            // Other ids are refused, so the caller knows the variable is not part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable jp.tallevel.membership.domain.model.ProfileViewModel Profile) {
        // The model is stored before the flag is raised, so the pass requested below reads the new
        // value.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 34 are told of the change before the rebind is requested.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a setProfile call made during this pass set its
        // bit again and get a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Date profileBirthDate = null;
        java.lang.String profileAddressPrefectureLabel = null;
        java.lang.String profileNickname = null;
        jp.tallevel.membership.domain.model.ProfileViewModel.AddressViewModel profileAddress = null;
        jp.tallevel.datamodel.Gender profileGender = null;
        boolean profileIsUnselected = false;
        java.lang.CharSequence profileBirthDateStrJavaLangObjectNull = null;
        jp.tallevel.datamodel.Prefecture profileAddressPrefecture = null;
        int profileProfileNull81 = 0;
        boolean profileIsFirst = false;
        boolean profileIsFemale = false;
        boolean profileIsMale = false;
        // The field is read once, so the whole pass uses the same model even if setProfile
        // replaces it meanwhile.
        jp.tallevel.membership.domain.model.ProfileViewModel profile = mProfile;
        boolean profileProfileNull = false;
        int profileIsFirstVISIBLEVISIBLEGONE = 0;
        boolean profileIsBirthDateEditable = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null profile all of these stay at their defaults: null for gender, birth
                // date, nickname and address, and false for isFirst and isBirthDateEditable.
                if (profile != null) {
                    // read profile.gender
                    profileGender = profile.getGender();
                    // read profile.isFirst
                    profileIsFirst = profile.isFirst();
                    // read profile.birthDate
                    profileBirthDate = profile.getBirthDate();
                    // read profile.nickname
                    profileNickname = profile.getNickname();
                    // read profile.isBirthDateEditable
                    profileIsBirthDateEditable = profile.isBirthDateEditable();
                    // read profile.address
                    profileAddress = profile.getAddress();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(profileIsFirst) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read profile == null
                profileProfileNull = (profile == null);
            if((dirtyFlags & 0x3L) != 0) {
                if(profileProfileNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read profile.gender == jp.tallevel.datamodel.Gender.FEMALE
                profileIsFemale = (profileGender) == (jp.tallevel.datamodel.Gender.FEMALE);
                // read profile.gender == jp.tallevel.datamodel.Gender.UNSELECTED
                profileIsUnselected = (profileGender) == (jp.tallevel.datamodel.Gender.UNSELECTED);
                // read profile.gender == jp.tallevel.datamodel.Gender.MALE
                profileIsMale = (profileGender) == (jp.tallevel.datamodel.Gender.MALE);
                // read profile.isFirst ? View.VISIBLE : View.GONE
                profileIsFirstVISIBLEVISIBLEGONE = ((profileIsFirst) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read jp.tallevel.datamodel.extensions.DateKt.getDateStr(profile.birthDate)
                profileBirthDateStrJavaLangObjectNull = jp.tallevel.datamodel.extensions.DateKt.getDateStr(profileBirthDate);


                // read profile == null ? View.GONE : View.VISIBLE
                profileProfileNull81 = ((profileProfileNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // The prefecture label is reached through null checks. A missing profile, address
                // or prefecture gives a null label, which clears the address text.
                if (profileAddress != null) {
                    // read profile.address.prefecture
                    profileAddressPrefecture = profileAddress.getPrefecture();
                }


                if (profileAddressPrefecture != null) {
                    // read profile.address.prefecture.label
                    profileAddressPrefectureLabel = profileAddressPrefecture.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, profileAddressPrefectureLabel);
            // Clickability follows isBirthDateEditable, so a null profile or a date that cannot be
            // edited turns clickability off.
            this.birthDate.setClickable(profileIsBirthDateEditable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDate, profileBirthDateStrJavaLangObjectNull);
            // When isFirst is true the cancel button is shown; when it is false the button is set
            // to GONE and gives up its space.
            this.cancelButton.setVisibility(profileIsFirstVISIBLEVISIBLEGONE);
            // Each gender button is set explicitly to true or false, so an earlier selection is
            // cleared when the gender changes. For example, Gender.MALE checks male and unchecks
            // female and unselected, and a null gender leaves all three unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.female, profileIsFemale);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.male, profileIsMale);
            // A null profile hides the whole form body held in mboundView1; any profile shows it.
            this.mboundView1.setVisibility(profileProfileNull81);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, profileNickname);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.unselected, profileIsUnselected);
        }
    }
}

/*
 * Edits a member profile through a presenter, which loads or reloads the profile and calls back
 * into setProfile, setBirthDate, onRegistered and the other view methods. The editable state lives
 * in a ProfileViewModel held in profile, which is bound to the layout and saved into the instance
 * state bundle. onCreate restores it, so onStart can tell the presenter to reuse it instead of
 * fetching again. Because profile is lateinit and is assigned only once a profile arrives, most
 * listeners first check that it is initialized. isFirst comes from the arguments, selects the
 * analytics screen names and events, and is passed into each view model.
 */
package jp.tallevel.app.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import java.security.InvalidParameterException
import java.util.Date

import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.CustomFragmentProfileBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.dialog.DatePickerDialogFragment
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Gender
import jp.tallevel.datamodel.Prefecture
import jp.tallevel.datamodel.Profile
import jp.tallevel.datamodel.extensions.getDateStr
import jp.tallevel.membership.domain.model.ProfileViewModel
import jp.tallevel.membership.ui.profile.prefecture.PrefectureListActivity
import jp.tallevel.util.setOnDebounceClickListener

class CustomProfileFragment :
    FragmentBase<CustomProfileContract.View, CustomProfileContract.Presenter, CustomFragmentProfileBinding>(),
    CustomProfileContract.View {

    override val viewResourceId: Int = R.layout.custom_fragment_profile
    private var isFirst: Boolean = false
    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment is started. A cancelled result or one without data leaves the prefecture
     * unchanged, while an extra that is not a Prefecture sets it to null.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) result@{ result ->
            if (result?.resultCode != Activity.RESULT_OK || result.data == null) return@result

            val prefecture = result.data?.getSerializableExtra("prefecture") as? Prefecture
            profile.address.prefecture = prefecture
        }

    private lateinit var profile: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a missing arguments bundle throws here; a bundle without the key yields false.
        isFirst = arguments?.getBoolean(IS_FIRST_KEY)
            ?: throw IllegalStateException("arguments must be set.")

        if (isFirst) {
            setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_first)))
        } else {
            setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership)))
        }

        // Restoring the saved model here makes onStart report it as loaded, so the presenter
        // rebinds it instead of loading again.
        savedInstanceState?.takeIf { it.containsKey(MODEL_KEY) }
            ?.let { profile = it.getParcelable<ProfileViewModel>(MODEL_KEY)!! }
    }

    override fun createPresenter(): CustomProfileContract.Presenter = CustomProfilePresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // This is true after a restore or an earlier load, so returning to the screen keeps the
        // unsaved edits rather than fetching the profile again.
        presenter.onStart(::profile.isInitialized)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The model is saved only when it exists, which matches the containsKey check in onCreate.
        if (::profile.isInitialized) outState.putParcelable(MODEL_KEY, profile)
    }

    override fun setupViews() {
        binding.nickname.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text changes that come before the first load, such as those from view state
                // restoration, are not copied into the model.
                if (!::profile.isInitialized) return

                profile.nickname = s?.toString()
                binding.nicknameClearButton.visibility = if (s.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        binding.nicknameClearButton.setOnClickListener {
            presenter.onClickNicknameClear()
        }

        // For entry plans the nickname area keeps whatever visibility the layout gives it.
        if (!MGRePlanType.getPlanType().isEntry) {
            binding.nicknameArea.visibility = View.VISIBLE
        }

        binding.address.setOnDebounceClickListener {
            presenter.onClickPrefecture()
        }

        binding.birthDate.setOnDebounceClickListener {
            // Taps before the first load assigns profile are ignored.
            if (::profile.isInitialized) presenter.onClickBirthDate(profile.birthDate)
        }

        binding.birthDateClearButton.setOnDebounceClickListener {
            presenter.onClickBirthDateClear()
        }

        binding.gender.setOnCheckedChangeListener { _, checkedId ->
            if (!::profile.isInitialized) return@setOnCheckedChangeListener
            // Any other id, including -1 when the group is cleared, maps to UNSELECTED.
            profile.gender = when (checkedId) {
                R.id.male -> Gender.MALE
                R.id.female -> Gender.FEMALE
                else -> Gender.UNSELECTED
            }
        }

        // Before the first load, a tap does nothing. After it, the analytics event is sent only in
        // the first-time flow, and the model's current fields are sent as update parameters.
        binding.registerButton.setOnClickListener {
            if (!::profile.isInitialized) return@setOnClickListener
            if (isFirst) {
                sendEvent(
                    Event(
                        ResourceUtils.getString(R.string.ea_membership_first_category),
                        ResourceUtils.getString(R.string.ea_membership_first_register_action)
                    )
                )
            }
            presenter.onClickRegister(profile.toParameters())
        }

        // Unlike register, cancel works even before the profile has loaded.
        binding.cancelButton.setOnClickListener {
            if (isFirst) {
                sendEvent(
                    Event(
                        ResourceUtils.getString(R.string.ea_membership_first_category),
                        ResourceUtils.getString(R.string.ea_membership_first_later_action)
                    )
                )
            }
            presenter.onClickCancel()
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Replaces the model with a new one that wraps the fetched profile, discarding earlier edits,
     * then rebinds it and refreshes the birth-date clear button.
     */
    override fun setProfile(profile: Profile) {
        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()
    }

    /**
     * Rebinds the model that already exists to the newly created views, so kept edits reappear
     * without a network call.
     */
    override fun reloadAccount() {
        binding.profile = profile
        updateBirthDateClearButtonVisibility()
    }

    override fun clearNickname() {
        profile.nickname = null
        binding.nickname.text.clear()
        binding.nicknameClearButton.visibility = View.GONE
    }

    override fun moveToPrefectureList() {
        resultLauncher.launch(PrefectureListActivity.createIntent())
    }

    /**
     * The dialog is attached to the child fragment manager and tagged with its class name.
     */
    override fun showDatePicker(year: Int, month: Int, day: Int, min: Long, max: Long) {
        DatePickerDialogFragment
            .newInstance(year, month, day, min, max)
            .show(childFragmentManager, DatePickerDialogFragment::class.java.name)
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        presenter.onDatePickerDialogPositiveClicked(year, month, day)
    }

    /**
     * A null date clears the birth date. The model, the label text and the clear button are
     * updated together, so they stay consistent.
     */
    override fun setBirthDate(date: Date?) {
        profile.birthDate = date
        binding.birthDate.text = date?.getDateStr()
        updateBirthDateClearButtonVisibility()
    }

    /**
     * The response can arrive after the fragment has been removed, so it is dropped then.
     * Otherwise the server's saved profile replaces the model before the confirmation dialog is
     * shown.
     */
    override fun onRegistered(profile: Profile) {
        if (!isAdded) return

        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()

        AlertDialogFragment
            .newInstance(ResourceUtils.getString(R.string.account_registered))
            .apply {
                setDialogListener(
                    object : AlertDialogFragment.DialogListener {
                        override fun onPositiveButtonClick() {
                            this@CustomProfileFragment.close()
                        }

                        override fun onNegativeButtonClick() {
                        }
                    }
                )
                // Making the dialog non-cancelable means it can be dismissed only by its buttons,
                // and the positive button finishes the host activity.
                isCancelable = false
            }
            .show(childFragmentManager, null)
    }

    override fun close() {
        requireActivity().finish()
    }

    /**
     * This reads profile, so it must run only after profile has been assigned.
     */
    private fun updateBirthDateClearButtonVisibility() {
        binding.birthDateClearButton.visibility = if (profile.isBirthDateCancellable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        private const val IS_FIRST_KEY = "is_first"
        private const val MODEL_KEY = "model"

        fun createIntent(isFirst: Boolean): Intent = Intent().apply {
            putExtra(IS_FIRST_KEY, isFirst)
        }

        /**
         * Only the flag is copied into the arguments. Once hasExtra succeeds, extras is non-null,
         * so the non-null assertion cannot fail.
         */
        fun createFromIntent(intent: Intent): CustomProfileFragment {
            if (!intent.hasExtra(IS_FIRST_KEY)) {
                throw InvalidParameterException("$IS_FIRST_KEY must be set in intent")
            }
            return CustomProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FIRST_KEY, intent.extras!!.getBoolean(IS_FIRST_KEY))
                }
            }
        }
    }
}

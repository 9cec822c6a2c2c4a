/*
 * Shows and edits the member's profile as the view half of a presenter pair. The fragment forwards
 * lifecycle events and clicks to ProfilePresenter, then applies what the presenter sends back. All
 * editable state sits in one ProfileViewModel, which is bound to the layout, changed in place by
 * the gender radios, the prefecture result and the birth-date setter, and saved across recreation
 * in the instance-state bundle. onStart tells the presenter whether that model already exists, so
 * the profile is fetched only when nothing was restored. The "first" flag from the arguments picks
 * the screen name and adds analytics events to the register and cancel buttons.
 */
package jp.tallevel.membership.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.security.InvalidParameterException
import java.util.Date
import jp.co.brimetec.engagementanalytics.Event
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ProfileBinding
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

class ProfileFragment : FragmentBase<ProfileContract.View, ProfileContract.Presenter, ProfileBinding>(),
    ProfileContract.View {

    override val viewResourceId: Int = R.layout.profile

    /**
     * Read from the arguments in onCreate and passed into every ProfileViewModel this fragment
     * builds.
     */
    private var isFirst = false
    /**
     * Set by setProfile, onRegistered or a state restore. The click handlers in setupViews read
     * it, so they rely on it being set before the user can tap.
     */
    private lateinit var profile: ProfileViewModel

    /**
     * Registered as a field initializer so it exists before the fragment is created, which the
     * activity-result API requires. On RESULT_OK, `as?` gives null when the extra is missing or of
     * another type, and that null is written to the model. A cancelled result leaves the model
     * unchanged.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val prefecture = result.data?.getSerializableExtra("prefecture") as? Prefecture
                profile.address.prefecture = prefecture
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are required. createFromIntent is the code here that supplies them.
        arguments?.let {
            isFirst = it.getBoolean(IS_FIRST_KEY)

            if (isFirst) {
                setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_first)))
            } else {
                setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership)))
            }

            // Without a saved model, profile stays uninitialized, which makes onStart ask the
            // presenter to load it from the server.
            if (savedInstanceState != null && savedInstanceState.containsKey(MODEL_KEY)) {
                profile = savedInstanceState.getParcelable(MODEL_KEY)!!
            }
        } ?: run {
            throw IllegalStateException("arguments must be set.")
        }
    }

    override fun createPresenter(): ProfileContract.Presenter {
        return ProfilePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()

        // This is true after a restore or an earlier load, for example on return from the
        // prefecture list. The presenter then rebinds the existing model instead of fetching
        // again.
        presenter.onStart(::profile.isInitialized)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The guard avoids touching the lateinit field before the first load has finished.
        if (::profile.isInitialized) {
            outState.putParcelable(MODEL_KEY, profile)
        }
    }

    override fun setupViews() {
        binding.address.setOnDebounceClickListener {
            presenter.onClickPrefecture()
        }

        binding.birthDate.setOnDebounceClickListener {
            presenter.onClickBirthDate(profile.birthDate)
        }

        binding.birthDateClearButton.setOnDebounceClickListener {
            presenter.onClickBirthDateClear()
        }

        // Any id other than female or male maps to UNSELECTED. This includes -1, which is reported
        // when the group is cleared.
        binding.gender.setOnCheckedChangeListener { _, checkedId ->
            profile.gender = when (checkedId) {
                R.id.female -> Gender.FEMALE
                R.id.male -> Gender.MALE
                else -> Gender.UNSELECTED
            }
        }

        binding.registerButton.setOnClickListener {
            if (isFirst) {
                val event = Event(
                    category = ResourceUtils.getString(R.string.ea_membership_first_category),
                    action = ResourceUtils.getString(R.string.ea_membership_first_register_action)
                )
                sendEvent(event)
            }
            presenter.onClickRegister(profile.toParameters())
        }

        binding.cancelButton.setOnClickListener {
            if (isFirst) {
                val event = Event(
                    category = ResourceUtils.getString(R.string.ea_membership_first_category),
                    action = ResourceUtils.getString(R.string.ea_membership_first_later_action)
                )
                sendEvent(event)
            }
            presenter.onClickCancel()
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the model with one wrapping the loaded profile, which discards any edits in the
     * previous model.
     */
    override fun setProfile(profile: Profile) {
        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()
    }

    /**
     * Rebinds the same model so changes made while the screen was hidden, such as a picked
     * prefecture, reach the views.
     */
    override fun reloadAccount() {
        binding.profile = profile
        updateBirthDateClearButtonVisibility()
    }

    override fun moveToPrefectureList() {
        resultLauncher.launch(PrefectureListActivity.createIntent())
    }

    override fun showDatePicker(year: Int, month: Int, day: Int, min: Long, max: Long) {
        DatePickerDialogFragment.newInstance(year, month, day, min, max)
            .show(childFragmentManager, DatePickerDialogFragment::class.java.name)
    }

    override fun onDatePickerDialogPositiveClicked(year: Int, month: Int, day: Int) {
        presenter.onDatePickerDialogPositiveClicked(year, month, day)
    }

    /**
     * A null date clears both the model and the shown text.
     */
    override fun setBirthDate(date: Date?) {
        profile.birthDate = date
        binding.birthDate.text = date?.getDateStr()
        updateBirthDateClearButtonVisibility()
    }

    override fun onRegistered(profile: Profile) {
        // The update finishes asynchronously and may arrive after the fragment has been detached.
        // Returning early avoids using the binding and childFragmentManager at that point.
        if (!isAdded) {
            return
        }

        this.profile = ProfileViewModel(profile, isFirst)
        binding.profile = this.profile
        updateBirthDateClearButtonVisibility()

        AlertDialogFragment.newInstance(ResourceUtils.getString(R.string.account_registered)).apply {
            setDialogListener(object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    this@ProfileFragment.close()
                }

                override fun onNegativeButtonClick() {
                }
            })
            // The dialog cannot be dismissed by back or an outside tap, so the positive button is
            // the only way out, and it closes the screen. The negative callback does nothing.
            isCancelable = false
        }.show(childFragmentManager, null)
    }

    override fun close() {
        // Closing the profile screen finishes the whole host activity.
        requireActivity().finish()
    }

    /**
     * 生年月日のクリアボタンの表示を設定する.
     */
    private fun updateBirthDateClearButtonVisibility() {
        binding.birthDateClearButton.visibility = if (profile.isBirthDateCancellable) View.VISIBLE else View.GONE
    }


    companion object {
        private const val IS_FIRST_KEY = "is_first"
        private const val MODEL_KEY = "model"

        fun createIntent(isFirst: Boolean): Intent {
            return Intent().apply {
                putExtra(IS_FIRST_KEY, isFirst)
            }
        }

        /**
         * Copies only the first-run flag into the arguments. An intent made by createIntent always
         * carries it; any other intent without it is rejected.
         */
        fun createFromIntent(intent: Intent): ProfileFragment {
            if (!intent.hasExtra(IS_FIRST_KEY)) {
                throw InvalidParameterException("$IS_FIRST_KEY must be set in intent")
            }

            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FIRST_KEY, intent.extras!!.getBoolean(IS_FIRST_KEY))
                }
            }
        }
    }
}

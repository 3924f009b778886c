/*
 * Runs the screen for creating a challenge. It fills in default dates, collects the name, goals,
 * cost, type, winner count and an image, and, after a confirmation dialog and field checks, passes
 * them to the injected presenter. Choosing an image goes from a permission check to a chooser
 * dialog, then to the camera or the gallery; onActivityResult stores the resulting path in
 * filePath and shows the picture. Participants come from the companion's shared members list,
 * which this class only reads: on submit and on resume. successJoin and noMoneyForJoin swap a
 * status fragment into the activity's newChallengeItemContainer, and logout retries itself until
 * it succeeds.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.NewChallengeModule
import com.tormeno.app.extension.onlyNumbers
import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.home.dialog.RemoveMemberConfirmationDialog
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment
import com.tormeno.app.scene.home.main_container.awards.status.failedFragment
import com.tormeno.app.scene.home.main_container.awards.status.successFragment
import com.tormeno.app.utils.TimeUtils
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.app.view.weld_progress.OptionsPickerView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import com.tormeno.datetimepicker.DateAndTimePicker
import toothpick.Scope
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class NewChallengeFragment : BaseFragment(),
    Presentable<NewChallengeScene.View, NewChallengeScene.Presenter>,
    ModulesInstallable, NewChallengeScene.View, View.OnClickListener {

    companion object {
        /**
         * A single list shared by every instance of this fragment for the life of the process.
         * This class only reads it, so its entries stay between screens unless other code changes
         * them.
         */
        val members: MutableList<NewContestParticipantResponse> = ArrayList()
    }

    /**
     * The member injector sets this from the Toothpick scope; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: NewChallengeScene.Presenter

    /**
     * Absolute path of the chosen image. makePhoto sets it before starting the camera, and the
     * gallery branch of onActivityResult sets it too. It stays null until then and is passed to
     * both checkImage and createNewChallenge.
     */
    var filePath: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_challenge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.connectToChallenge).setOnClickListener(this)
        // Opens a picker with two labels, public and private. Picking one writes that label back
        // into the field, and submit later lowercases it.
        requireView().findViewById<ProfileFieldView>(R.id.challengeType).setClickListener {
            hideKeyboard()
            val singlePicker = OptionsPickerView<String>(requireContext())
            singlePicker.setCancelText(getString(R.string.cancel))
            singlePicker.setSubmitText(getString(R.string.select))
            singlePicker.setButtonBackground(0)
            val options: ArrayList<String> = ArrayList()
            options.add(getString(R.string.challege_type_public))
            options.add(getString(R.string.challege_type_private))
            singlePicker.setPicker(options)
            // Preselects the field's current value; if the value matches neither label, indexOf
            // returns -1.
            singlePicker.setSelectOptions(options.indexOf(requireView().findViewById<ProfileFieldView>(R.id.challengeType).getValue()))
            singlePicker.setOnOptionsSelectListener { options1: Int ->
                requireView().findViewById<ProfileFieldView>(R.id.challengeType).setValue(
                    options[options1]
                )
            }
            singlePicker.show()
        }
        // Using add rather than replace keeps this fragment beneath MembersFragment, and the
        // back-stack entry lets Back remove the members screen again.
        requireView().findViewById<ProfileFieldView>(R.id.peopleChallenge).setClickListener {
            requireFragmentManager()
                .beginTransaction()
                .add(
                    requireActivity().findViewById<FrameLayout>(R.id.newChallengeItemContainer)
                        .id,
                    MembersFragment(),
                    MembersFragment::class.java.name
                )
                .addToBackStack(MembersFragment::class.java.name)
                .commit()
        }
        // The default dates are the first element of each TimeUtils pair. The pickers below always
        // start from the second element, not from whatever the field currently shows.
        requireView().findViewById<ProfileFieldView>(R.id.startDate).setValue(TimeUtils.getDateTimeForChallenge(1).first)
        requireView().findViewById<ProfileFieldView>(R.id.endDate).setValue(TimeUtils.getDateTimeForChallenge(2).first)
        requireView().findViewById<ProfileFieldView>(R.id.startDate).setClickListener {
            // Each tap builds a new picker, which writes the user's choice into the start field;
            // the format string is handed to DateAndTimePicker unchanged.
            DateAndTimePicker(
                requireActivity(),
                "dd.MM.YYYY HH:mm",
                TimeUtils.getDateTimeForChallenge(1).second, {
                    requireView().findViewById<ProfileFieldView>(R.id.startDate).setValue(it)
                }
            )
        }
        requireView().findViewById<ProfileFieldView>(R.id.endDate).setClickListener {
            DateAndTimePicker(
                requireActivity(),
                "dd.MM.YYYY HH:mm",
                TimeUtils.getDateTimeForChallenge(2).second, {
                    requireView().findViewById<ProfileFieldView>(R.id.endDate).setValue(it)
                }
            )
        }
        requireView().findViewById<ProfileFieldView>(R.id.challengeName).setHint(getString(R.string.challenge_title_hint))
        requireView().findViewById<ProfileFieldView>(R.id.challengeGoal).setHint("0")
        requireView().findViewById<ProfileFieldView>(R.id.challengeGoalInSteps).setHint("0")
        requireView().findViewById<ProfileFieldView>(R.id.challengeCoast).setHint("0 Spts")
        // The three numeric fields get a zero hint above, and here onlyNumbers is applied to each
        // field's inner valueField editor.
        requireView().findViewById<ProfileFieldView>(R.id.challengeGoal).findViewById<TextInputEditText>(R.id.valueField).onlyNumbers()
        requireView().findViewById<ProfileFieldView>(R.id.challengeGoalInSteps).findViewById<TextInputEditText>(R.id.valueField).onlyNumbers()
        requireView().findViewById<ProfileFieldView>(R.id.challengeCoast).findViewById<TextInputEditText>(R.id.valueField).onlyNumbers()
        requireView().findViewById<MaterialCardView>(R.id.courseImage).setOnClickListener(this)
    }

    /**
     * Replaces whatever the activity's newChallengeItemContainer holds with a success screen. This
     * transaction is not added to the back stack.
     */
    override fun successJoin() {
        requireFragmentManager()
            .beginTransaction()
            .replace(
                requireActivity().findViewById<FrameLayout>(R.id.newChallengeItemContainer)
                    .id, requireContext().successFragment(getString(R.string.creation_done)
                ), ""
            )
            .commit()
    }

    /**
     * Performs the same swap as successJoin, but with the not-enough-money failure screen.
     */
    override fun noMoneyForJoin() {
        requireFragmentManager()
            .beginTransaction()
            .replace(
                requireActivity().findViewById<FrameLayout>(R.id.newChallengeItemContainer)
                    .id, requireContext().failedFragment(getString(R.string.not_enough_money)
                ), ""
            )
            .commit()
    }

    /**
     * Any exception while finishing or starting the login screen schedules the whole logout again
     * one second later. It keeps retrying while a fragment manager holds this fragment, until both
     * calls succeed.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    /**
     * Matches the clicked view by identity against views looked up in this fragment's root. If the
     * root view is gone, no branch matches and the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            view?.findViewById<View>(R.id.backBtn) -> {
                requireActivity().supportFinishAfterTransition()
            }
            view?.findViewById<View>(R.id.courseImage) -> {
                checkPermission()
            }
            view?.findViewById<View>(R.id.connectToChallenge) -> {
                // The message embeds the raw cost text; for example, a cost of 50 gives "<first
                // part> 50 Spts. <second part>". Field checks run only when the dialog's confirm
                // action fires, and the cancel action does nothing.
                val confirmationDialog =
                    RemoveMemberConfirmationDialog(
                        getString(R.string.confirmation),
                        "${getString(R.string.first_creation_part)} ${
                            requireView().findViewById<ProfileFieldView>(R.id.challengeCoast).getValue()
                        } Spts. ${getString(R.string.second_creation_part)}",
                        {
                            // The checks run left to right and stop at the first failure, so a bad
                            // start date skips all the later checks. challengeGoalInSteps is not
                            // checked and is sent as entered.
                            if (NewChallengeCheckerFields.checkStartDate(requireView().findViewById<ProfileFieldView>(R.id.startDate))
                                && NewChallengeCheckerFields.checkImage(filePath)
                                && NewChallengeCheckerFields.checkTitle(requireView().findViewById<ProfileFieldView>(R.id.challengeName))
                                && NewChallengeCheckerFields.checkChallengeGoal(requireView().findViewById<ProfileFieldView>(R.id.challengeGoal))
                                && NewChallengeCheckerFields.checkChallengeCoast(requireView().findViewById<ProfileFieldView>(R.id.challengeCoast))
                                && NewChallengeCheckerFields.checkWinners(requireView().findViewById<ProfileFieldView>(R.id.winnersQuantity))
                                && NewChallengeCheckerFields.checkEndDate(
                                    requireView().findViewById<ProfileFieldView>(R.id.startDate),
                                    requireView().findViewById<ProfileFieldView>(R.id.endDate)
                                )
                            ) {
                                // If participants were chosen, the shared members list goes to the
                                // presenter as it is. Otherwise loadProfile runs first, and its
                                // callback argument fills the members slot.
                                if (members.isNotEmpty()) {
                                    presenter.createNewChallenge(
                                        filePath,
                                        requireView().findViewById<ProfileFieldView>(R.id.challengeName).getValue(),
                                        requireView().findViewById<ProfileFieldView>(R.id.challengeGoal).getValue(),
                                        requireView().findViewById<ProfileFieldView>(R.id.challengeGoalInSteps).getValue(),
                                        requireView().findViewById<ProfileFieldView>(R.id.challengeCoast).getValue(),
                                        requireView().findViewById<ProfileFieldView>(R.id.startDate).getValue(),
                                        requireView().findViewById<ProfileFieldView>(R.id.endDate).getValue(),
                                        requireView().findViewById<ProfileFieldView>(R.id.challengeType).getValue()
                                            .lowercase(Locale.getDefault()),
                                        requireView().findViewById<ProfileFieldView>(R.id.winnersQuantity).getValue(),
                                        members
                                    )
                                } else {
                                    presenter.loadProfile {
                                        presenter.createNewChallenge(
                                            filePath,
                                            requireView().findViewById<ProfileFieldView>(R.id.challengeName).getValue(),
                                            requireView().findViewById<ProfileFieldView>(R.id.challengeGoal).getValue(),
                                            requireView().findViewById<ProfileFieldView>(R.id.challengeGoalInSteps).getValue(),
                                            requireView().findViewById<ProfileFieldView>(R.id.challengeCoast).getValue(),
                                            requireView().findViewById<ProfileFieldView>(R.id.startDate).getValue(),
                                            requireView().findViewById<ProfileFieldView>(R.id.endDate).getValue(),
                                            requireView().findViewById<ProfileFieldView>(R.id.challengeType).getValue()
                                                .lowercase(Locale.getDefault()),
                                            requireView().findViewById<ProfileFieldView>(R.id.winnersQuantity).getValue(),
                                            it
                                        )
                                    }
                                }
                            } else {
                                // A single toast covers every failed check and does not say which
                                // field failed.
                                Toast.makeText(
                                    requireContext(),
                                    R.string.all_field_error,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }, {})
                confirmationDialog.show(
                    requireFragmentManager(),
                    RemoveMemberConfirmationDialog::class.java.name
                )
            }
        }
    }

    /**
     * Does anything only while attached to a context. The request happens only when all three
     * permissions are missing; if any one is granted, the chooser opens at once, and makePhoto
     * asks for the camera separately.
     */
    private fun checkPermission() {
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.CAMERA
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), REQUEST_EXTERNAL_STORAGE
                )
            } else {
                openFileChooser()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE -> {
                // Only the first result is read, which for this request is READ_EXTERNAL_STORAGE,
                // so the chooser opens even if write or camera was refused.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileChooser()
                }
            }
            // The camera permission asked for by makePhoto: once granted the photo is taken.
            1227 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makePhoto()
                }
            }
        }
    }

    /**
     * Shows a dialog with camera, gallery and cancel options; each option dismisses the dialog
     * before starting its action.
     */
    private fun openFileChooser() {
        val dialogView =
            View.inflate(requireContext(), R.layout.dialog_choose_photo, null)
        val builder = MaterialAlertDialogBuilder(
            requireContext()
        )
            .setView(dialogView)
        val dialog = builder.create()

        dialogView.findViewById<MaterialTextView>(R.id.cancelBtn).setOnClickListener {
            dialog.dismiss()
        }

        dialogView.findViewById<MaterialTextView>(R.id.choosePhotoBtn).setOnClickListener {
            dialog.dismiss()
            makePhoto()
        }

        dialogView.findViewById<MaterialTextView>(R.id.chooseGalleryBtn).setOnClickListener {
            dialog.dismiss()
            chooseFromGallery()
        }

        dialog.show()
    }

    private fun chooseFromGallery() {
        // ACTION_PICK with an image MIME type asks a gallery app for one image, whose URI comes
        // back to onActivityResult under REQUEST_IMAGE.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_IMAGE)
    }

    private fun makePhoto() {
        // The chooser may open with only the storage permissions granted; the camera then needs its
        // own, asked for here with request code 1227.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1227)
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The name comes from the current time to the second: eight date digits, an underscore,
        // six time digits, then .jpg. Photos taken in different seconds therefore get different
        // files.
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The file sits in the app-private filesDir, so the camera app can write to it only
        // through the FileProvider URI below.
        val photo: File = File(
            requireContext().filesDir,
            "$timeStamp.jpg"
        )
        // The manifest must declare a FileProvider with the authority "com.tormeno.app" that
        // covers this directory; otherwise getUriForFile throws IllegalArgumentException.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                requireContext(),
                "com.tormeno.app", photo
            )
        )
        // Stored before launch because the camera only writes to the given URI; the camera branch
        // of onActivityResult loads the photo back from this field.
        filePath = photo.absolutePath
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    // 1888: photo taken with the camera, 1958: image picked from the gallery
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // The camera branch reads the photo from the path makePhoto stored and hides the add-image
        // placeholder before Glide shows the picture.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<View>(R.id.btnAddImageChallenge).setVisible(false)
            Glide
                .with(requireContext())
                .load(File(filePath!!))
                .into(requireView().findViewById<ImageView>(R.id.imgLogo))
        } else if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<View>(R.id.btnAddImageChallenge).setVisible(false)
            // The gallery URI is queried with all columns, and the DATA column is then looked up
            // by name.
            val selectedImage: Uri? = result?.data
            val filePathColumn: Array<String> =
                arrayOf(MediaStore.Images.Media.DATA)
            val contentResolver: ContentResolver =
                requireContext().getContentResolver()
            val cursor: Cursor? = contentResolver
                .query(selectedImage!!, null, null, null, null)

            // Without a cursor, or without a row or DATA path in it, the raw URI path is used as
            // the file path.
            val picturePath: String = if (cursor == null) {
                selectedImage?.path.toString()
            } else {
                // moveToFirst returns false for an empty result, so getString is called only when
                // a row and the column both exist.
                val hasRow = cursor.moveToFirst()
                val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
                (if (hasRow && columnIndex >= 0) cursor.getString(columnIndex) else null) ?: selectedImage.path.toString()
            }
            // Closes the cursor on either branch; the safe call covers the case where the query
            // returned none.
            cursor?.close()
            // Overwrites any earlier camera path, so the image chosen last is the one that gets
            // submitted.
            filePath = picturePath

            Glide
                .with(requireContext())
                .load(File(picturePath))
                .into(requireView().findViewById<ImageView>(R.id.imgLogo))
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the participant count from the shared list each time the fragment resumes; an
        // empty list shows "1" rather than 0.
        requireView().findViewById<ProfileFieldView>(R.id.peopleChallenge).setValue(
            if (members.isEmpty()) {
                "1"
            } else {
                members.size.toString()
            }
        )
    }

    /**
     * Installs ApiModule and a NewChallengeModule, which is given this fragment, into the scope
     * passed in.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            NewChallengeModule(this)
        )
    }
}

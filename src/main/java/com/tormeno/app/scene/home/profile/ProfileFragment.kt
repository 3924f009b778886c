/*
 * Shows and edits the user's profile and avatar, acting as the scene's view while an injected
 * presenter does the loading, saving and uploading. The presenter pushes data in through
 * setProfile and logout. The save button reads the name, weight, height and gender fields and
 * hands them to updateProfile. Tapping the avatar or its title runs a chain: a permission check,
 * an optional permission request, a chooser dialog, then a camera or gallery activity whose result
 * reaches onActivityResult. filePath carries the camera file's path from makePhoto to that result,
 * and each successful upload reloads the avatar image with Glide.
 */
package com.tormeno.app.scene.home.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.ProfileModule
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.app.view.weld_progress.OptionsPickerView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import toothpick.Scope

import xyz.schwaab.avvylib.AvatarView

/**
 * Serves as the one click listener for the save button, the avatar and the photo title. onClick
 * tells them apart by comparing against the views it looks up again.
 */
class ProfileFragment : BaseFragment(), Presentable<ProfileScene.View, ProfileScene.Presenter>,
    ModulesInstallable, ProfileScene.View, View.OnClickListener {

    /**
     * Filled by the member injector. Because it is lateinit, any use before injection throws.
     */
    @Inject
    override lateinit var presenter: ProfileScene.Presenter
    /**
     * Written by makePhoto just before the camera starts and read when its result returns. If it
     * is still null, the upload gets an empty path.
     */
    private var filePath: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // this.view is the view just returned by onCreateView, so these lookups miss only if the
        // layout lacks the id.
        this.view?.findViewById<AppCompatButton>(R.id.saveBtn)?.setOnClickListener(this)
        this.view?.findViewById<AvatarView>(R.id.courseImage)?.setOnClickListener(this)
        this.view?.findViewById<MaterialTextView>(R.id.changePhotoTitle)?.setOnClickListener(this)
        // The picker's option index maps into list, which holds the male string at 0 and the woman
        // string at 1. Picking 1 writes the woman string into the field.
        this.view?.findViewById<ProfileFieldView>(R.id.genderField)?.setClickListener {
            hideKeyboard()
            OptionsPickerView<String>(requireContext()).apply {
                setCancelText(getString(R.string.cancel))
                setSubmitText(getString(R.string.select))
                setButtonBackground(0)
                val list = arrayListOf<String>()
                list.add(getString(R.string.male))
                list.add(getString(R.string.woman))
                setPicker(list)
                setOnOptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
                    override fun onOptionsSelect(option: Int) {
                        this@ProfileFragment.view?.findViewById<ProfileFieldView>(R.id.genderField)
                            ?.setValue(list[option])
                    }
                })
                show()
            }
        }
        this.view?.findViewById<AppCompatImageView>(R.id.backBtn)?.setOnClickListener {
            // Back ends the whole host activity rather than popping only the fragment.
            requireActivity().supportFinishAfterTransition()
        }
    }

    override fun onClick(view: View?) {
        if (view == this.view?.findViewById<AppCompatButton>(R.id.saveBtn)) {
            // A field that cannot be found counts as empty.
            val name: String = this.view?.findViewById<ProfileFieldView>(R.id.nameField)?.getValue() ?: ""
            val weight: String = this.view?.findViewById<ProfileFieldView>(R.id.weightField)?.getValue() ?: ""
            val height: String = this.view?.findViewById<ProfileFieldView>(R.id.heightField)?.getValue() ?: ""
            // Saving needs all three fields to be non-empty; otherwise the toast asks for them.
            if (name.isEmpty() || weight.isEmpty() || height.isEmpty()) {
                Toast.makeText(requireContext(), resources.getString(R.string.all_field_error), Toast.LENGTH_SHORT).show()
            } else {
                // Gender is sent as "male" only when the field shows the localized male string.
                // Any other value, including an empty field, sends "female".
                presenter.updateProfile(
                    name,
                    weight,
                    height,
                    if (this@ProfileFragment.view?.findViewById<ProfileFieldView>(R.id.genderField)?.getValue() == getString(R.string.male)) "male" else "female"
                )
            }
        } else if (view == this.view?.findViewById<AvatarView>(R.id.courseImage)) {
            // The avatar and the title both start the same permission flow.
            checkPermission()
        } else if (view == this.view?.findViewById<MaterialTextView>(R.id.changePhotoTitle)) {
            checkPermission()
        }
    }

    /**
     * With read storage missing, the permission request runs when write storage or camera is
     * missing too, which is always so on a device (write storage is granted together with read
     * storage). With read storage granted the chooser opens at once.
     */
    private fun checkPermission() {
        // Without an attached context nothing happens.
        context?.let { ctx ->
            if ((ContextCompat.checkSelfPermission(
                    ctx,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
            )
                if (ActivityCompat.checkSelfPermission(
                        ctx,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                        ctx,
                        Manifest.permission.CAMERA
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // The answer arrives in onRequestPermissionsResult under
                    // REQUEST_EXTERNAL_STORAGE, and the chooser opens only from there.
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
            else
                openFileChooser()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE -> {
                // Only the first result, read storage, is checked.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // A denial, or a cancelled request that gives an empty array, leaves the
                    // chooser closed with no message.
                    openFileChooser()
                }
            }
        }
    }

    private fun openFileChooser() {
        // Inflated with no parent, and setView attaches it to the dialog.
        val view = View.inflate(requireContext(), R.layout.dialog_choose_photo, null)
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()
        view.findViewById<MaterialTextView>(R.id.cancelBtn).setOnClickListener {
            dialog.dismiss()
        }
        // Each choice dismisses the dialog before launching its activity, while cancel only
        // dismisses.
        view.findViewById<MaterialTextView>(R.id.choosePhotoBtn).setOnClickListener {
            dialog.dismiss()
            makePhoto()
        }
        view.findViewById<MaterialTextView>(R.id.chooseGalleryBtn).setOnClickListener {
            dialog.dismiss()
            chooseFromGallery()
        }
        dialog.show()
    }

    private fun chooseFromGallery() {
        val pickPhoto = Intent(Intent.ACTION_PICK)
        pickPhoto.type = "image/*"
        // REQUEST_IMAGE marks a gallery result in onActivityResult.
        startActivityForResult(pickPhoto, REQUEST_IMAGE)
    }

    private fun makePhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The name comes from the current time down to the second, so two photos taken within the
        // same second get the same file name.
        val imageFilename = "${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.jpg"
        val image = File(requireContext().filesDir, imageFilename)
        // The authority must match a FileProvider declared for the app whose paths cover filesDir;
        // otherwise getUriForFile throws an IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "com.tormeno.app",
            image
        )
        // The camera app writes the full picture to that Uri instead of returning a thumbnail in
        // the result.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        filePath = image.absolutePath
        startActivityForResult(takePictureIntent, REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // On success the callback's value is appended to the image host. Replacing the triple
            // slash leaves a single separator, so a value of avatars/a.jpg ends up as the host,
            // one slash, then avatars/a.jpg. The failure callback does nothing.
            presenter.uploadPhoto(filePath ?: "", {
                Glide.with(requireContext())
                    .load("https://images.example///$it".replace("///", "/"))
                    .placeholder(R.drawable.ic_good_mood_emoticon)
                    .into(this@ProfileFragment.requireView().findViewById<AvatarView>(R.id.courseImage))
            }, {})
        } else if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            val selectedImage: Uri? = data?.data
            // The picked Uri is queried for all columns to find its file path on the device.
            val cursor =
                requireContext().contentResolver.query(selectedImage!!, null, null, null, null)
            val path: String
            // With no cursor, no row or no DATA column the Uri's own path is used. Otherwise the
            // DATA column of the first row gives the file path.
            if (cursor == null) {
                path = selectedImage.path.toString()
            } else {
                // An empty cursor is caught by the count check below, which then falls back to the
                // Uri's path.
                cursor.moveToFirst()
                val columIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                path = if (cursor.count > 0 && columIndex >= 0) cursor.getString(columIndex) else selectedImage.path.toString()
            }
            // Closing here covers both branches, and the ?. skips the null case.
            cursor?.close()
            // Same upload and avatar reload as the camera branch, using the resolved path.
            presenter.uploadPhoto(path, {
                Glide.with(requireContext())
                    .load("https://images.example///$it".replace("///", "/"))
                    .placeholder(R.drawable.ic_good_mood_emoticon)
                    .into(this@ProfileFragment.requireView().findViewById<AvatarView>(R.id.courseImage))
            }, {})
        }
    }

    override fun installModules(scope: Scope) {
        // ProfileModule is built with this fragment instance, so the bindings it adds can reach
        // this view.
        scope.installModules(ApiModule(), ProfileModule(this))
    }

    override fun setProfile(profile: ProfileResponse?) {
        // The progress indicator is hidden even when profile is null, in which case no field
        // changes.
        hideProgress()
        profile?.let {
            this.view?.findViewById<ProfileFieldView>(R.id.nameField)?.setValue(it.name ?: "")
            this.view?.findViewById<ProfileFieldView>(R.id.weightField)?.setValue(it.weight.toString())
            this.view?.findViewById<ProfileFieldView>(R.id.heightField)?.setValue(it.height.toString())
            this.view?.findViewById<ProfileFieldView>(R.id.emailField)?.setValue(it.email ?: "")
            this.view?.findViewById<ProfileFieldView>(R.id.phoneField)?.setValue(it.phone ?: "")
            var gender = ""
            // A gender of "male" shows the male string and any other non-null value shows the
            // woman string. Null leaves the field empty.
            it.gender?.let { g ->
                gender = if (g == "male") resources.getString(R.string.male) else resources.getString(R.string.woman)
            }
            this.view?.findViewById<ProfileFieldView>(R.id.genderField)?.setValue(gender)
            // The avatar URL is built the same way as after an upload, here from the avatar's
            // normal entry.
            Glide.with(requireContext())
                .load("https://images.example///${it.avatar?.normal}".replace("///", "/"))
                .placeholder(R.drawable.ic_good_mood_emoticon)
                .into(requireView().findViewById<AvatarView>(R.id.courseImage))
        }
    }

    /**
     * Finishes first, then opens authorization with an empty argument. Any exception retries the
     * whole step every second while a fragment manager holds the fragment.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Retry later if the activity cannot be finished or started yet, while a fragment manager
            // holds the fragment
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }


}

val PROFILE_TAG = "ProfileFragment"
/**
 * The three request codes differ, so each permission or activity result is routed to its own
 * branch.
 */
private const val REQUEST_EXTERNAL_STORAGE = 1226
private const val REQUEST_IMAGE = 1958
private const val REQUEST_CAMERA = 1888


/**
 * The Context receiver is not used. ProfileActivity calls this on first creation to get a new
 * fragment.
 */
fun Context.profileFragmentInstance(): ProfileFragment {
    return ProfileFragment()
}

/*
 * Shows a course form that either creates a new course or edits the one passed under the "course"
 * argument; the mode is chosen once in onViewCreated. Categories arrive from the presenter through
 * a callback and fill a picker, and on submit the picked name is mapped back to a category id. A
 * cover image reaches filePath through a permission check, a chooser dialog, then a camera or
 * gallery result in onActivityResult, with cameraFilePath carrying the photo path across the
 * camera launch. The presenter is injected before use, and the fragment answers its logout and
 * backToList calls.
 */
package com.tormeno.app.scene.home.main_container.courses.new_course

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.NewCourseCouchModule
import com.tormeno.app.extension.getPathFromInputStreamUri
import com.tormeno.app.model.courses.Category
import com.tormeno.app.model.courses.CoursesCouchResponse
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.app.view.weld_progress.OptionsPickerView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import toothpick.Scope

class NewCourseCouchFragment : BaseFragment(),
    Presentable<NewCourseCouchScene.View, NewCourseCouchScene.Presenter>,
    ModulesInstallable,
    NewCourseCouchScene.View {

    /**
     * Assigned by the member injector from the scope; onViewCreated calls it right away, so
     * injection has to happen before the view is created.
     */
    @Inject
    override lateinit var presenter: NewCourseCouchScene.Presenter

    /**
     * Read lazily from the "course" argument; null means create mode, and any other value switches
     * onViewCreated to edit mode with prefilled fields.
     */
    private val courseItem by lazy { arguments?.getParcelable("course") as? CoursesCouchResponse }

    /**
     * Stays empty until loadCategory calls back, and while it is empty the category field shows a
     * toast instead of the picker.
     */
    var category: List<Category> = listOf()
    /**
     * Index into category of the current choice; it is kept in step with the picker so reopening
     * the picker starts on the last selection.
     */
    var selectedPosition = 0
    /**
     * Local path of the chosen cover image; it is null until a camera or gallery result arrives,
     * and create mode refuses to submit without it.
     */
    private var filePath: String? = null
    /**
     * Path the camera is told to write to; it only becomes filePath once the camera returns
     * RESULT_OK.
     */
    private var cameraFilePath: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_course_couch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pops the top back stack entry, which leaves the form without saving.
        view.findViewById<AppCompatImageView>(R.id.imgClose).setOnClickListener {
            requireFragmentManager().popBackStack()
        }
        presenter.loadCategory {
            category = it
            // indexOfFirst yields -1 when no id matches, as for a new course, where courseItem is
            // null.
            selectedPosition = category.indexOfFirst { category -> category.id == courseItem?.category?.id }
        }
        view.findViewById<ProfileFieldView>(R.id.courseCategory).setClickListener {
            if (category.isNotEmpty()) {
                hideKeyboard()
                val dialog = OptionsPickerView<String>(requireContext())
                dialog.setCancelText(getString(R.string.cancel))
                dialog.setSubmitText(getString(R.string.select))
                dialog.setButtonBackground(0)
                // Null names become empty strings rather than being dropped, so a picker index
                // always equals the matching index in category.
                dialog.setPicker(category.map { it.name ?: "" }.toMutableList())
                dialog.setSelectOptions(selectedPosition)
                dialog.setOnOptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
                    override fun onOptionsSelect(option: Int) {
                        selectedPosition = option
                        // The list is rebuilt in the same order, so option picks the name of
                        // category[option].
                        requireView().findViewById<ProfileFieldView>(R.id.courseCategory)
                            .setValue(category.map { it.name ?: "" }.toMutableList()[option])
                    }
                })
                dialog.show()
            } else {
                Toast.makeText(requireContext(), getString(R.string.categories_is_not_loaded), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Create mode wires the button to createNewCourse; the else branch prefills the fields and
        // wires it to editCourse.
        if (courseItem == null) {
            view.findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
                val name = requireView().findViewById<ProfileFieldView>(R.id.courseName).getValue()
                val description = requireView().findViewById<ProfileFieldView>(R.id.courseDescription).getValue()
                val cost = requireView().findViewById<ProfileFieldView>(R.id.courseCostOfCourse).getValue()
                val category = requireView().findViewById<ProfileFieldView>(R.id.courseCategory).getValue()
                // Copied into a local val so that the isNullOrBlank check below smart-casts it to
                // a non-null String for createNewCourse.
                val filePath = filePath
                // The cost must be a whole number that fits an Int; any other text counts as a
                // missing field.
                if (name.isNotEmpty() && description.isNotEmpty() && cost.toIntOrNull() != null && category.isNotEmpty() && !filePath.isNullOrBlank()) {
                    // The category is found by its shown name, so with duplicate names the first
                    // match wins, and an unmatched name sends an empty id.
                    val categoryId = this.category.firstOrNull { it.name == category }?.id ?: ""
                    presenter.createNewCourse(name, description, cost.toInt(), categoryId, filePath)
                } else {
                    Toast.makeText(requireContext(), getString(R.string.all_field_error), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            view.findViewById<ProfileFieldView>(R.id.courseName).setValue(courseItem?.name ?: "")
            view.findViewById<ProfileFieldView>(R.id.courseDescription).setValue(courseItem?.desc ?: "")
            view.findViewById<ProfileFieldView>(R.id.courseCostOfCourse)
                .setValue(courseItem?.price?.let { (it / 1000).toString() } ?: "0")
            view.findViewById<ProfileFieldView>(R.id.courseCategory).setValue(courseItem?.category?.name ?: "")
            // An existing cover hides the add-image button and is loaded from the backend into
            // imgLogo.
            courseItem?.cover?.normal?.let {
                requireView().findViewById<View>(R.id.btnAddImageChallenge).setVisible(false)
                // collapse the triple slash between host and relative path
                Glide.with(requireContext()).load("https://backend.example///$it".replace("///", "/"))
                    .into(requireView().findViewById<ImageView>(R.id.imgLogo))
            }
            view.findViewById<MaterialButton>(R.id.btnContinue).text = getString(R.string.save)
            view.findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
                val name = requireView().findViewById<ProfileFieldView>(R.id.courseName).getValue()
                val description = requireView().findViewById<ProfileFieldView>(R.id.courseDescription).getValue()
                val cost = requireView().findViewById<ProfileFieldView>(R.id.courseCostOfCourse).getValue()
                val category = requireView().findViewById<ProfileFieldView>(R.id.courseCategory).getValue()
                // Unlike create mode, editing does not require a new image.
                if (name.isNotEmpty() && description.isNotEmpty() && cost.toIntOrNull() != null && category.isNotEmpty()) {
                    val courseId = courseItem?.id ?: ""
                    val categoryId = this.category.firstOrNull { it.name == category }?.id ?: ""
                    // With no image picked during this visit, an empty path is passed instead of
                    // null.
                    presenter.editCourse(courseId, name, description, cost.toInt(), categoryId, filePath ?: "")
                } else {
                    Toast.makeText(requireContext(), getString(R.string.all_field_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Every tap on the image card runs the permission check first, and the chooser opens only
        // from there or from the permission result.
        view.findViewById<MaterialCardView>(R.id.courseImage).setOnClickListener {
            checkPermission()
        }
    }

    /**
     * Permissions are requested when both storage permissions or the camera one are denied;
     * otherwise the chooser opens directly.
     */
    private fun checkPermission() {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1226 is the one onRequestPermissionsResult waits for before it opens
            // the chooser.
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                1226
            )
        } else {
            openFileChooser()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked, which by the request's array order is
        // READ_EXTERNAL_STORAGE; if it is refused, nothing opens.
        if (requestCode == 1226 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFileChooser()
        }
    }

    private fun openFileChooser() {
        val contentView = View.inflate(requireContext(), R.layout.dialog_choose_photo, null)
        // Each option dismisses the dialog before it acts, so the dialog is not left open behind
        // the camera or gallery.
        val pictureDialog = MaterialAlertDialogBuilder(requireContext()).setView(contentView).create()
        contentView.findViewById<MaterialTextView>(R.id.cancelBtn).setOnClickListener {
            pictureDialog.dismiss()
        }
        contentView.findViewById<MaterialTextView>(R.id.choosePhotoBtn).setOnClickListener {
            pictureDialog.dismiss()
            makePhoto()
        }
        contentView.findViewById<MaterialTextView>(R.id.chooseGalleryBtn).setOnClickListener {
            pictureDialog.dismiss()
            chooseFromGallery()
        }
        pictureDialog.show()
    }

    private fun chooseFromGallery() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.type = "image/*"
        // Its result comes back in onActivityResult under GALLERY_REQUEST.
        startActivityForResult(galleryIntent, GALLERY_REQUEST)
    }

    private fun makePhoto() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The file name comes from the current time down to the second, and the file sits in the
        // app's private filesDir.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFile = File(requireContext().filesDir, "$timeStamp.jpg")
        // A content URI lets the camera app write into private storage; the authority string has
        // to match a FileProvider the app declares.
        val photoUri =
            FileProvider.getUriForFile(
                requireContext(), "com.tormeno.app",
                imageFile
            )
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // Kept before launch because the camera writes to EXTRA_OUTPUT and returns no image
        // data; it becomes filePath only once the camera reports a photo.
        cameraFilePath = imageFile.absolutePath
        startActivityForResult(cameraIntent, CAMERA_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs only for RESULT_OK, so a cancelled capture leaves both filePath and the add-image
        // button as they were.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            requireView().findViewById<View>(R.id.btnAddImageChallenge).setVisible(false)
            // Loads from the file the camera wrote, named in makePhoto.
            filePath = cameraFilePath
            Glide.with(requireContext()).load(File(filePath!!)).into(requireView().findViewById<ImageView>(R.id.imgLogo))
        } else if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            requireView().findViewById<View>(R.id.btnAddImageChallenge).setVisible(false)
            val selectedImage = data?.data
            // The gallery URI is resolved to a file path through the content resolver, with a
            // fallback inside the catch.
            val filePath: String? = try {
                val cursor = requireContext().contentResolver.query(selectedImage!!, null, null, null, null)
                val path: String = if (cursor == null) {
                    selectedImage.path.toString()
                } else {
                    // Only the first row is read, since a picked image URI names a single item.
                    cursor.moveToFirst()
                    // ImageColumns.DATA is the media column that holds the item's filesystem path.
                    val idx = cursor.getColumnIndex(ImageColumns.DATA)
                    cursor.getString(idx)
                }
                // without a cursor this throws and the stream fallback below is used
                path.apply { cursor!!.close() }
            } catch (ex: java.lang.Exception) {
                // Any exception in the lookup above ends here, and the path is then taken from
                // getPathFromInputStreamUri.
                selectedImage?.let { it.getPathFromInputStreamUri(requireContext()) }
            }
            // Stored on the fragment so that the submit handlers can read it later.
            this.filePath = filePath
            Glide.with(requireContext()).load(File(filePath!!))
                .into(requireView().findViewById<ImageView>(R.id.imgLogo))
        }
    }

    /**
     * Finishes the hosting activity and then starts the authorization screen with an empty
     * argument.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (s: Exception) {
            // Retries every second until the activity and context are available, while a fragment
            // manager holds the fragment.
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    override fun backToList() {
        // Pops every entry down to and including the one named "NewCourseCouchFragment", so the
        // fragment has to have been added under that name.
        requireFragmentManager().popBackStack("NewCourseCouchFragment",FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Installs the API module and a NewCourseCouchModule built with this fragment into the scope
     * it is given.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            NewCourseCouchModule(this)
        )
    }

    companion object {
        /**
         * The two codes differ so that onActivityResult can tell camera results from gallery
         * results.
         */
        private const val CAMERA_REQUEST = 1888
        private const val GALLERY_REQUEST = 1958
    }
}

/*
 * Lets the user take or choose a photo and passes its file path to the presenter for upload. It
 * shows progress, the result or an error as the presenter calls the MaskScene.View methods. A tap
 * in onClick starts the camera or the gallery for a result, and onActivityResult turns either
 * result into a path for upload. The camera's path waits in filePath between those two calls.
 * installModules adds ApiModule and a MaskModule holding this fragment to the scope it is given.
 */
package com.tormeno.app.scene.mask

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.MaskModule
import com.tormeno.app.extension.load
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import toothpick.Scope

/**
 * Request codes for the camera and the gallery results.
 */
private const val CAMERA_CODE = 1888
private const val GALLERY_CODE = 1958

/**
 * Takes or picks a photo, uploads it with the gender MaskActivity was opened with, and shows the
 * masked photo once the server has made it.
 */
class MaskFragment : BaseFragment(), Presentable<MaskScene.View, MaskScene.Presenter>,
    ModulesInstallable, MaskScene.View, View.OnClickListener {

    /**
     * Filled by MaskFragment$$MemberInjector; as a lateinit property it throws if read before
     * that.
     */
    @Inject
    override lateinit var presenter: MaskScene.Presenter

    /**
     * The camera writes to this file, so its path is kept for the result.
     */
    private var filePath: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mask, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is the one listener for all three buttons, and onClick tells them apart by
        // id.
        requireView().findViewById<View>(R.id.backBtn).setOnClickListener(this)
        requireView().findViewById<View>(R.id.takePhotoBtn).setOnClickListener(this)
        requireView().findViewById<View>(R.id.choosePhotoBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back closes the host activity, with its exit transition when one is set.
            R.id.backBtn -> requireActivity().supportFinishAfterTransition()
            R.id.takePhotoBtn -> makePhoto()
            R.id.choosePhotoBtn -> {
                val pickPhoto = Intent(Intent.ACTION_PICK)
                // Any image type may be picked, and the choice returns to onActivityResult under
                // GALLERY_CODE.
                pickPhoto.type = "image/*"
                startActivityForResult(pickPhoto, GALLERY_CODE)
            }
        }
    }

    private fun makePhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Named from the current time, to the second, inside the app's private files directory.
        val image = File(requireContext().filesDir, "${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.jpg")
        // The authority is the FileProvider the manifest declares over filesDir.
        takePictureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(requireContext(), "com.tormeno.app", image)
        )
        // Kept because onActivityResult reads the photo from this path and not from the result
        // intent.
        filePath = image.absolutePath
        startActivityForResult(takePictureIntent, CAMERA_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            // Without a stored path the camera result is dropped.
            upload(filePath ?: return)
        } else if (requestCode == GALLERY_CODE && resultCode == Activity.RESULT_OK) {
            val selectedImage: Uri = data?.data ?: return
            // A content Uri gives its file through the DATA column; any other Uri is its own path.
            val cursor = requireContext().contentResolver.query(selectedImage, null, null, null, null)
            val path = if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            } else {
                selectedImage.path.toString()
            }
            // Closed after either branch has chosen the path, and only when the query returned a
            // cursor.
            cursor?.close()
            upload(path)
        } else {
            // Other request codes go to the base handling, and so do cancelled or failed results.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun upload(path: String) {
        // The gender comes from the host, which must be a MaskActivity or the cast throws; an
        // unset gender is sent as empty. The success callback does nothing here, while a failure
        // shows the error through failMask.
        presenter.uploadPhoto(path, (requireActivity() as MaskActivity).gender ?: "", {}, { failMask() })
    }

    /**
     * view is null once the fragment's view is destroyed, so these updates then do nothing.
     */
    override fun startProcessing() {
        view?.findViewById<MaterialTextView>(R.id.processingText)?.setVisible(true)
    }

    override fun showPhoto(path: String) {
        view?.findViewById<MaterialTextView>(R.id.processingText)?.setVisible(false)
        view?.findViewById<AppCompatImageView>(R.id.maskImage)?.load(path)
    }

    override fun failMask() {
        view?.findViewById<MaterialTextView>(R.id.processingText)?.setVisible(false)
        Toast.makeText(requireContext(), R.string.mask_error, Toast.LENGTH_SHORT).show()
    }

    override fun logout() {
        // Closes this screen first, then opens authorization with an empty referrer, which
        // AuthActivity exposes as its code.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Retry later, while a fragment manager holds the fragment
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    override fun installModules(scope: Scope) {
        // Both modules go into the scope passed in, and MaskModule is given this fragment.
        scope.installModules(ApiModule(), MaskModule(this))
    }
}

/*
 * Lets the user pick a video from the gallery, name and describe it, and send it to the presenter
 * to add to a course. Tapping the card checks storage permissions (request code 1226) and then
 * opens a video picker (request code 1958). onActivityResult turns the picked URI into a file
 * path, keeps it in filePath and shows a thumbnail. Continue passes course id, name, description,
 * duration in seconds and path to presenter.addVideo. The presenter is injected from a scope into
 * which installModules puts ApiModule and AddNewVideoModule(this).
 */
package com.tormeno.app.scene.home.main_container.courses.add_new_video

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.AddNewVideoModule
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.extension.setVisible
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import kotlin.math.roundToInt
import toothpick.Scope

class AddNewVideoFragment : BaseFragment(), AddNewVideoScene.View,
    Presentable<AddNewVideoScene.View, AddNewVideoScene.Presenter>, ModulesInstallable {

    /**
     * Read once from the "course_id" argument on first use. When it is missing, addVideo receives
     * an empty string.
     */
    private val courseId: String? by lazy { arguments?.getString("course_id") }
    /**
     * Set in onActivityResult once a video is picked. While it is null or empty, Continue shows
     * the error toast.
     */
    private var filePath: String? = null

    @Inject
    override lateinit var presenter: AddNewVideoScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_add_new_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()?.findViewById<MaterialCardView>(R.id.courseImage)!!.setOnClickListener {
            checkPermission()
        }

        getView()?.findViewById<AppCompatImageView>(R.id.imgClose)!!.setOnClickListener {
            requireFragmentManager().popBackStack()
        }

        // Continue needs a non-empty name, a non-empty description and a picked file, otherwise
        // the toast below is shown. The name@ label lets the inner block refer to the name as
        // this@name while this is the description.
        getView()?.findViewById<MaterialButton>(R.id.btnContinue)!!.setOnClickListener {
            getView()?.findViewById<ProfileFieldView>(R.id.videoName)!!.getValue().apply name@{
                if (isNotEmpty()) {
                    getView()?.findViewById<ProfileFieldView>(R.id.videoDescription)!!.getValue().apply {
                        if (isNotEmpty() && !filePath.isNullOrEmpty()) {
                            // The MediaPlayer is only used to read the duration and is released
                            // right after. A file it cannot open (create gives null) counts as
                            // 0 ms long.
                            val mp = MediaPlayer.create(requireContext(), Uri.parse(filePath))
                            val duration = mp?.duration ?: 0
                            mp?.release()
                            // Duration goes from milliseconds to rounded whole seconds: 90600 ms
                            // gives 90.6, which rounds to 91.
                            presenter.addVideo(courseId ?: "", this@name, this, (duration / 1000.0).roundToInt(), filePath ?: "")
                            return@setOnClickListener
                        }
                    }
                }
                Toast.makeText(requireContext(), getString(R.string.all_field_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun logout() {
        // requireActivity throws while no activity is attached; in that case logout tries again
        // one second later, while a fragment manager holds the fragment.
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            if (fragmentManager != null) Handler().postDelayed({ logout() }, 1000)
        }
    }

    override fun backToList() {
        // Same effect as the close button: pops this fragment off the back stack.
        requireFragmentManager().popBackStack()
    }


    private fun checkPermission() {
        if (context == null) return

        // Permissions are requested only when both read and write are not granted. If either one
        // is granted, the picker opens directly.
        if (context?.let {
                ContextCompat.checkSelfPermission(
                    it, Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } != PERMISSION_GRANTED &&
            context?.let {
                ActivityCompat.checkSelfPermission(
                    it, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } != PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1226
            )
        } else {
            chooseFromGallery()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result, the read permission, is checked. A denial leaves the screen
        // unchanged.
        if (requestCode == 1226 && grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
            chooseFromGallery()
        }
    }

    private fun chooseFromGallery() {
        Intent(Intent.ACTION_PICK).apply {
            // Limits the picker to videos and asks for items stored on the device.
            type = "video/*"
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            startActivityForResult(this, 1958)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1958 && resultCode == RESULT_OK) {
            // A cancelled or foreign result skips this block, so the add button stays visible and
            // filePath keeps its old value.
            getView()?.findViewById<View>(R.id.btnAddImageChallenge)!!.setVisible(false)

            val uri: Uri? = data?.data
            var path: String? = null

            // With a cursor, the "_data" column of the first row gives the file path; with no
            // cursor, no row or no such column, the path of the URI is used.
            requireContext().contentResolver.query(uri, null, null, null, null).run {
                path = if (this == null || !moveToNext() || getColumnIndex("_data") < 0) {
                    uri?.path.toString()
                } else {
                    getString(getColumnIndex("_data"))
                }

                this?.close()
            }

            filePath = path

            getView()?.findViewById<ImageView>(R.id.imgLogo)!!.apply {
                Glide
                    .with(requireContext())
                    .load(ThumbnailUtils.createVideoThumbnail(path ?: "", MediaStore.Video.Thumbnails.MINI_KIND))
                    .into(this)
            }
        }
    }

    /**
     * Binds the api classes and the scene module for this fragment, from which the injected
     * presenter is resolved.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            AddNewVideoModule(this)
        )
    }
}

/*
 * Shows a map bitmap passed in the arguments under the key "Map" in an image view, loaded with
 * Glide, and offers a close button and a share button. Close pops the back stack. Share runs
 * shareMapView inside launchSilent. That path writes the bitmap field to a JPEG in app-private
 * storage, turns it into a FileProvider content URI, grants access to matching packages and opens
 * a system chooser.
 */
package com.tormeno.app.scene.share_map

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.tormeno.app.R
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import infinite.drinkapp.app.extension.launchSilent
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class ShareMapFragment : BaseFragment(), ModulesInstallable, View.OnClickListener {

    private var bitmap: Bitmap? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_share_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bitmap = arguments?.getParcelable("Map")

        Glide.with(requireContext()).load(bitmap).into(requireView().findViewById<ImageView>(R.id.mapImage))
        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.shareMap).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == view?.findViewById<AppCompatImageView>(R.id.closeBtn)){
            requireFragmentManager().popBackStack()
        } else if (v == view?.findViewById<MaterialButton>(R.id.shareMap)){
            launchSilent {
                shareMapView()
            }
        }
    }

    private fun shareMapView() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"

        val uri = createFile()
        share.putExtra(Intent.EXTRA_STREAM, uri)
        // Clears the fragment arguments, so a view recreated later finds no "Map" entry, while the
        // bitmap field keeps its value.
        arguments = null

        val chooser = Intent.createChooser(share, "Share Image")

        val resInfoList = requireContext().packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)

        // Grants each package resolved for the chooser intent read and write access to the URI,
        // since the file lies in private storage.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            requireContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }


        startActivity(chooser)

    }

    private fun createFile(): Uri? {
        try {
            // The name has one-second resolution, so two shares within the same second write to
            // the same file.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val pictureFile = File(requireContext().filesDir, "$timeStamp.jpg")

            val fos = FileOutputStream(pictureFile)

            // Quality is 85 out of 100. With no bitmap nothing is compressed and the file stays
            // empty.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 85, fos)
            fos.flush()
            fos.close()

            // The authority must match a FileProvider the app declares; otherwise getUriForFile
            // throws, which lands in the catch and returns null.
            return FileProvider.getUriForFile(requireContext(), "com.tormeno.app", pictureFile)

        } catch (e: Exception) {
            e.printStackTrace()
            Log.i(null, "Save file error!")
            return null
        }
    }
}

package com.tormeno.app.scene.home.main_container.store.preview_item

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.tormeno.app.R
import com.tormeno.app.model.cource.Courses
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable

import toothpick.Scope

/**
 * Hosts a single preview fragment for the course passed under the "store_item" extra.
 */
@ActivityLayout(R.layout.activity_preview_item)
class PreviewItemActivity : AppCompatActivity(), ModulesInstallable {

    override fun installModules(scope: Scope) {
        super.installModules(scope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no Courses extra, onCreate returns before adding the fragment and the
        // container stays empty. The key must match the one previewItemActivity writes. Only the
        // first onCreate adds it; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.storeItemContainer).id, previewItemInstance(intent.getParcelableExtra<Parcelable>("store_item") as? Courses ?: return))
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for request code 1432 closes this screen with its exit transition, whatever
        // the result code. Other codes get the default handling.
        if (requestCode == 1432) {
            supportFinishAfterTransition()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}

/*
 * Shows one reward: its name, its description and a downloaded 3D model drawn with Sceneform on a
 * SceneView. onCreate uses the reward status to choose between the waiting and reached model
 * paths, and asks the presenter to download that model into filesDir. When the renderable builds,
 * onRenderableLoaded attaches it as a TransformableNode and starts a timer of about 3.9 seconds
 * that spins the node once around the vertical axis. Only after that timer ends are touches fed to
 * a gesture detector, which reaches right() and left() through GestureSide; each of them turns the
 * model by about 62 degrees. The field tick holds the current angle and is shared by all three
 * timers.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.ux.FootprintSelectionVisualizer
import com.google.ar.sceneform.ux.TransformableNode
import com.google.ar.sceneform.ux.TransformationSystem
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.RewardDetailModule
import com.tormeno.app.model.reward.rewards.RewardsResponse
import com.tormeno.app.view.virtualModel.ModelSurfaceView
import com.tormeno.app.view.virtualModel.SceneLoader
import com.tormeno.core.anatation.ActivityLayout
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.presentation.Presentable

import java.io.File

import javax.inject.Inject

import toothpick.Scope

@ActivityLayout(layoutId = R.layout.activity_rewards)
class RewardsDetailActivity : AppCompatActivity(),
    ModulesInstallable, View.OnTouchListener,
    Presentable<RewardsDetailScene.View, RewardsDetailScene.Presenter>,
    RewardsDetailScene.View, GestureSide {

    /**
     * Set by RewardsDetailActivity$$MemberInjector from the Toothpick scope; onCreate calls it, so
     * it must be filled first or the lateinit read throws.
     */
    @Inject
    override lateinit var presenter: RewardsDetailScene.Presenter

    private var transformableNode: TransformableNode? = null
    /**
     * A second Scene built over mSceneView; its touch listener returns true for every event, while
     * the model node goes into mSceneView's own scene.
     */
    var mScene: Scene? = null

    public var scene: SceneLoader? = null
        private set
    public var gLView: ModelSurfaceView? = null
        private set
    public val backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)
    private var mSceneView: SceneView? = null
    public var paramUri: Uri? = null
        private set
    /**
     * Current turn of the model in degrees about the Y axis; the intro timer, right() and left()
     * all read and write it, so timers that overlap add their steps together.
     */
    var tick: Int = 0
    private var gestureDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reward must be in the intent under "detail_key" (see getRewardsDetailIntent); a
        // missing extra yields null and the cast throws.
        val model = intent.getParcelableExtra<Parcelable>("detail_key") as RewardsResponse
        findViewById<MaterialTextView>(R.id.titleScreen).text = model.name
        findViewById<MaterialTextView>(R.id.descriptionTextScreen).text = model.description

        // Only the exact status "waiting" loads the waiting model; any other status, null
        // included, loads the reached one.
        if (model.status == "waiting") {
            // The template joins base and path with two slashes, so a path that starts with a
            // slash makes three, which replace cuts to one; a path without a leading slash keeps
            // the pair.
            val uri = "https://stage.api.badges.example//${model.badge?.waitingSFB}".replace("///", "/")
            // The downloaded model is stored under its last path segment, so "a/b.sfb" is saved as
            // filesDir/b.sfb. A reward with no badge has no model to download.
            val fileName = model.badge?.waitingSFB?.split("/")?.last()

            val dest = fileName?.let { Uri.fromFile(File(filesDir, it)) }
            // The callback receives the downloaded File and builds the renderable asynchronously;
            // only a non-null result is shown, and a build failure is logged and swallowed by
            // returning null.
            if (dest != null) presenter.downloadFile(uri, dest) { file ->
                ModelRenderable.builder()
                    .setSource(this, Uri.fromFile(file))
                    .build()
                    .thenAccept { renderable ->
                        if (renderable != null) {
                            onRenderableLoaded(renderable)
                        }
                    }.exceptionally {
                        Log.i("Sceneform", "failed to load model")
                        null
                    }
            }
        } else {
            val uri = "https://stage.api.badges.example//${model.badge?.reachedSFB}".replace("///", "/")
            val fileName = model.badge?.reachedSFB?.split("/")?.last()

            val dest = fileName?.let { Uri.fromFile(File(filesDir, it)) }
            // Same flow as the waiting branch, using the reached model path.
            if (dest != null) presenter.downloadFile(uri, dest) { file ->
                ModelRenderable.builder()
                    .setSource(this, Uri.fromFile(file))
                    .build()
                    .thenAccept { renderable ->
                        if (renderable != null) {
                            onRenderableLoaded(renderable)
                        }
                    }.exceptionally {
                        Log.i("Sceneform", "failed to load model")
                        null
                    }
            }
        }

        mSceneView = findViewById(R.id.surfaceGl)
        mScene = Scene(mSceneView)
        mScene?.setOnTouchListener { _, _ ->
            Log.d("","")
            true
        }
        // Finishes the activity, running any shared-element return transition.
        findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener {
            supportFinishAfterTransition()
        }
    }

    /**
     * Each call builds a fresh TransformationSystem and node, so the latest loaded model becomes
     * transformableNode; scaling is off while rotation and translation stay enabled.
     */
    private fun onRenderableLoaded(renderable: ModelRenderable) {
        val transformationSystem = makeTransformationSystem()

        val node = TransformableNode(transformationSystem)
        node.rotationController.isEnabled = true
        node.scaleController.isEnabled = false
        node.translationController.isEnabled = true

        transformableNode?.localPosition = Vector3(0f, -1.1f, -2f)
        node.setParent(mSceneView?.scene)
        node.renderable = renderable
        node.select()
        transformableNode = node
        transformationSystem.selectNode(node)

        mSceneView?.scene?.addChild(transformableNode)

        // 3900 ms in 10 ms steps gives about 390 ticks of one degree each, a little over a full
        // circle; the position is reset to (0, -1.1, -2) on every tick.
        object : CountDownTimer(3900, 10) {
            override fun onTick(millisUntilFinished: Long) {
                tick += 1
                Log.d("TickLog",tick.toString())
                transformableNode?.localPosition = Vector3(0f, -1.1f, -2f)
                transformableNode?.localRotation =
                    Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), tick.toFloat())
            }

            // Ends the intro at angle 0 and only then turns on touch handling, so gestures take
            // effect only after the spin.
            override fun onFinish() {
                tick = 0
                transformableNode?.localPosition = Vector3(0f, -1.1f, -2f)
                transformableNode?.localRotation =
                    Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 0.0f)
                // This listener runs on every scene update and pins the node at z -2, so the z
                // -1.6 that right() and left() write lasts only until the next frame.
                mSceneView?.scene?.addOnUpdateListener { transformableNode?.localPosition = Vector3(0f, -1.1f, -2f)}

                // GestureListener reports back to this activity through GestureSide, whose right()
                // and left() are implemented below.
                val gesture = GestureListener()
                gesture.gesture = this@RewardsDetailActivity
                gestureDetector = GestureDetector(
                    this@RewardsDetailActivity,
                    gesture
                )
                // Peek listeners see touches before the scene handles them; any exception from the
                // detector is dropped.
                mSceneView?.scene?.addOnPeekTouchListener { _, motionEvent ->
                    try {
                        gestureDetector?.onTouchEvent(motionEvent)
                    } catch (e: Exception) {
                    }
                }
            }
        }.start()
    }

    /**
     * A new system for each model, sized from the display metrics.
     */
    private fun makeTransformationSystem(): TransformationSystem {
        val footprintSelectionVisualizer = FootprintSelectionVisualizer()
        return TransformationSystem(resources.displayMetrics, footprintSelectionVisualizer)
    }

    override fun onResume() {
        super.onResume()

        // resume() can throw CameraNotAvailableException; it is caught, and onResume just returns.
        try {
            mSceneView?.resume()
        } catch (e: CameraNotAvailableException) {
            return
        }
    }

    override fun onPause() {
        super.onPause()
        mSceneView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mSceneView?.destroy()
    }

    /**
     * Supplies this screen's bindings: ApiModule and a RewardDetailModule built around this
     * activity.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(ApiModule(),
            RewardDetailModule(this))
    }

    override fun logout() {}

    override fun right() {
        // 620 ms in 10 ms steps is about 62 ticks, so one call turns the model roughly 62 degrees
        // in the positive direction.
        object : CountDownTimer(370 + 250, 10) {
            override fun onTick(millisUntilFinished: Long) {

                // Wrap the angle around after a full turn
                if (tick == 360) {
                    // Trace: at 360 tick goes to -1 and then to 0, so the next angle is 0 rather
                    // than 361.
                    tick = -1
                    tick += 1
                } else {
                    tick += 1
                }

                Log.d("TESTDATA", tick.toString())



                transformableNode?.localPosition = Vector3(0f, -1.1f, -1.6f)
                transformableNode?.localRotation =
                    Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), tick.toFloat())
            }

            override fun onFinish() {

            }
        }.start()
    }

    override fun left() {
        // Mirror of right(): the same duration, about 62 degrees in the negative direction.
        object : CountDownTimer(370 + 250, 10) {
            override fun onTick(millisUntilFinished: Long) {

                // Keeps tick from going negative: 0 becomes 360 and then 359.
                if (tick == 0) {
                    tick = 360
                    tick -= 1
                } else {
                    tick -= 1
                }

                transformableNode?.localPosition = Vector3(0f, -1.1f, -1.6f)
                transformableNode?.localRotation =
                    Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), tick.toFloat())
            }

            override fun onFinish() {

            }
        }.start()
    }

    /**
     * Consumes every event by returning true; ACTION_UP and ACTION_DOWN have no handling.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
            }
            MotionEvent.ACTION_DOWN -> {

            }
        }
        return true
    }
}

// Stand-in for ARCore's CameraNotAvailableException (com.google.ar.core.exceptions); ARCore and
// Sceneform are native and can't run here, and the stand-in scene view never throws it.
package com.google.ar.core.exceptions

class CameraNotAvailableException(message: String? = null) : Exception(message)

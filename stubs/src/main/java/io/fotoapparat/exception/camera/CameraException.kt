// Stand-in for Fotoapparat's camera error (device camera library, not served).
package io.fotoapparat.exception.camera

class CameraException(message: String) : RuntimeException(message)

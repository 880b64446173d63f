// Stand-in for Fotoapparat's preview scale type (device camera library, not served).
package io.fotoapparat.parameter

enum class ScaleType { CenterCrop, CenterInside }

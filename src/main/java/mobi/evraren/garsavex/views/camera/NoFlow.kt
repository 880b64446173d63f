package mobi.evraren.garsavex.views.camera

/** The recording a photo step makes while its preview runs: its size, bit rate and frame rate. */
class NoFlow(width: Int, height: Int) : VideoConfiguration(width, height, 2_000_000, 30)

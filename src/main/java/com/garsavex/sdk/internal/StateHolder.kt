package com.garsavex.sdk.internal

import java.io.File

/** Keeps a capture session's state: its media files, in the session's own folder. */
abstract class StateHolder(directory: File) : MediaStorage(directory)

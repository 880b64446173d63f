package com.zenleza.mockup.verification.parent.steps

/**
 * What the verification parent shows for the current step: the step bar ([progress] of
 * [maxProgress]), the toolbar title resource (0 for none) and which toolbar parts are shown.
 */
data class ProgressState(
    val maxProgress: Int,
    val progress: Int,
    val title: Int,
    val isCloseVisible: Boolean,
    val isProgressVisible: Boolean,
    val isSupportVisible: Boolean,
    val isMenuVisible: Boolean
)

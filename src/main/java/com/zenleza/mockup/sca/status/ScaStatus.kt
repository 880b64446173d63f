/*
 * Outcomes shown by ScaStatusFragment, each carrying a message that the fragment displays.
 */
package com.zenleza.mockup.sca.status

sealed class ScaStatus(val message: String) {
    class Success(message: String) : ScaStatus(message)
    class Processing(message: String) : ScaStatus(message)
    class Failure(message: String) : ScaStatus(message)
    class BindingError(message: String) : ScaStatus(message)
}

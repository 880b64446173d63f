package com.garsavex.sdk.internal

/** The server's in-flow feedback on captured images. */
class Inflow {
    class Response {
        class Feedback {
            /** Whether an image is fit for verification. */
            enum class ImageMeaning { OK, NOK, UNKNOWN }
        }
    }
}

/*
 * An IOException subtype that carries only the given message.
 */
package com.zenleza.mockup.exceptions

import java.io.IOException

class ParseIoException(msg: String) : IOException(msg)

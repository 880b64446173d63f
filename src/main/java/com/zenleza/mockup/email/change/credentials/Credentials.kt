/*
 * Holds the contact and password entered on the change-email form.
 */
package com.zenleza.mockup.email.change.credentials

class Credentials(
		var contact: String,
		val password: String
)

/*
 * Holds an invoice template's optional number, title, comment and footer, plus a required
 * ApiVersion; callers read each value through its getter.
 */
package com.zenleza.mockup.api.version

class InvoiceTemplate(
        private var number: Int? = null,
        private var title: String? = null,
        private var comment: String? = null,
        private var footer: String? = null,
        private val templateVersion: ApiVersion
) {

    fun getNumber(): Int? {
        return number
    }

    fun getTitle(): String? {
        return title
    }

    fun getFooter(): String? {
        return footer
    }

    fun getComment(): String? {
        return comment
    }

    fun getTemplateVersion(): ApiVersion {
        return templateVersion
    }

    /**
     * The footer is the only field with a setter, so it alone can change after construction.
     */
    fun setFooter(footer: String?) {
        this.footer = footer
    }
}

/*
 * Tests a target's SiteOperation list: Single needs its one permission to be present, and Multi
 * needs at least one of its permissions; a Multi built with no arguments never matches.
 */
package com.zenleza.mockup.navigation.rules

import com.zenleza.mockup.core.domain.model.common.SiteOperation

internal sealed class PermissionRule {

    abstract fun matches(targetPermissions: List<SiteOperation>): Boolean

    class Single(private val permission: SiteOperation) : PermissionRule() {
        override fun matches(targetPermissions: List<SiteOperation>) =
            targetPermissions.contains(permission)
    }

    class Multi(private vararg val permission: SiteOperation) : PermissionRule() {
        override fun matches(targetPermissions: List<SiteOperation>) =
            !permission.intersect(targetPermissions).isEmpty()
    }
}

/*
 * Keeps the Android launcher shortcuts in step with the user's login state, approval and saved
 * payment templates. bind clears dynamic shortcuts and disables every pinned one, and unbind
 * rebuilds the shortcuts through setOnEventListener(null). setOnEventListener always starts by
 * removing dynamic shortcuts. It then either disables pinned ones (no profile), shows only the
 * support shortcut (not approved), or reconciles pinned shortcuts against the templates and
 * publishes template shortcuts. Templates passed in are stored as JSON in preferences, so a later
 * call with null reuses the last list.
 */
package com.zenleza.mockup.paymenttypes

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.format.PreferencesHelper as SharedPrefs
import com.zenleza.mockup.template.PaymentMethod
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.resources5.Drawables
import com.zenleza.mockup.resources5.StringResources
import kotlin.math.min

/**
 * Every public entry point returns early below API 25, so the shortcut calls only run where
 * ShortcutManager exists.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
class AppShortcutManager : Bindable {

    /**
     * Resolved once at construction; its receiverClass is the target activity for every shortcut
     * intent built here.
     */
    private val navigator = DependencyLocator.resolve(ClassProvider::class.java, null, null)

    private val shortcutManager: ShortcutManager
        get() {
            // Looked up again on each access instead of being cached.
            val systemService = ResourceUtils.appContext.getSystemService(ShortcutManager::class.java)
            assertNotNull(systemService)
            return systemService
        }

    override fun bind() {
        if (!isShortcutApiSupported) return
        shortcutManager.removeAllDynamicShortcuts()
        disableAllPinnedShortcuts()
    }

    override fun unbind() {
        // Passing null does not clear anything by itself: a logged-in, approved user gets
        // shortcuts rebuilt from the saved templates.
        setOnEventListener(null)
    }

    override fun setOnEventListener(templates: TemplateListPair?) {
        if (!isShortcutApiSupported) return

        shortcutManager.removeAllDynamicShortcuts()
        // Without a profile, no dynamic shortcuts remain and every pinned shortcut is disabled.
        if (authInfo.profile == null) {
            shortcutManager.disableShortcuts(shortcutManager.pinnedShortcuts.map { it.id })
            return
        }
        if (!isUserApproved) {
            // An unapproved user gets only the support shortcut, and pinned shortcuts are left in
            // their current state.
            applyStaticShortcuts()
            return
        }

        if (templates != null) {
            // Saved before resolving so that later calls with null, such as from unbind, see this
            // list.
            saveTemplates(templates)
        }
        val templatesResolved = templates ?: loadSavedTemplates()

        // Pinned shortcuts are reconciled before the dynamic list is replaced; a null result here
        // disables all pinned ones.
        disableStalePinnedShortcuts(templatesResolved)

        if (templatesResolved == null) {
            applyStaticShortcuts()
        } else {
            applyTemplateShortcuts(templatesResolved)
        }
    }

    private fun saveTemplates(templates: TemplateListPair) {
        SharedPrefs.putString(ResourceUtils.appContext, PREF_TEMPLATES, GsonUtils.toJson(templates))
    }

    private fun loadSavedTemplates(): TemplateListPair? {
        val jsonData = SharedPrefs.getString3(ResourceUtils.appContext, PREF_TEMPLATES, null)
        return if (jsonData != null) GsonUtils.fromJsonWith(jsonData, TemplateListPair::class.java, GsonUtils.gson) else null
    }

    /**
     * Pinned shortcut ids are compared with template ids as strings, so the ids must match those
     * set in buildTemplateShortcuts. Example: templates 5 and 7 with pinned ids "5" and "9"
     * disable "9" and enable "5".
     */
    private fun disableStalePinnedShortcuts(templates: TemplateListPair?) {
        if (templates?.templates == null) {
            disableAllPinnedShortcuts()
            return
        }

        val keepShortcutIds = templates.templates!!.map { it.templateId.toString() }
        val shortcutsToDisable = shortcutManager.pinnedShortcuts
            .filterNotTo(mutableListOf()) { keepShortcutIds.contains(it.id) }
            .map { it.id }
        if (shortcutsToDisable.isNotEmpty()) {
            shortcutManager.disableShortcuts(shortcutsToDisable)
        }
        val shortcutsToEnable = shortcutManager.pinnedShortcuts
            .filter { keepShortcutIds.contains(it.id) }
            .map { it.id }
        if (shortcutsToEnable.isNotEmpty()) {
            shortcutManager.enableShortcuts(shortcutsToEnable)
        }
    }

    private fun applyStaticShortcuts() {
        shortcutManager.dynamicShortcuts = buildSupportShortcuts()
    }

    private fun applyTemplateShortcuts(templates: TemplateListPair) {
        // With the feature flag on, templates appear only for a business-client profile; with it
        // off, they appear for any approved user. The template branches produce at most
        // MAX_STATIC_COUNT template shortcuts plus the support one.
        shortcutManager.dynamicShortcuts = when {
            templates.templates.isNullOrEmpty() ->
                //no templates to show
                buildSupportShortcuts()
            isTemplateFeatureEnabled && isAccountVerified() -> {
                val templateList = templates.templates
                assertNotNull(templateList)
                // first() takes the single support shortcut from its one-element list.
                buildTemplateShortcuts(templateList!!) + buildSupportShortcuts().first()
            }
            isTemplateFeatureEnabled -> {
                //account is not verified, so no templates are shown
                buildSupportShortcuts()
            }
            else -> {
                //templates are shown without checking the account
                val templateList = templates.templates
                assertNotNull(templateList)
                buildTemplateShortcuts(templateList!!) + buildSupportShortcuts().first()
            }
        }
    }

    /**
     * The shortcut id is the localized label text, so it is the same string as the short label.
     */
    private fun buildSupportShortcuts(): MutableList<ShortcutInfo> {
        val context = ResourceUtils.appContext
        val label = context.getString(StringResources.app_shortcut_support)
        return mutableListOf(
            ShortcutInfo.Builder(context, label)
                .setShortLabel(label)
                .setLongLabel(context.getString(StringResources.navdrawer_menu_support))
                .setIcon(Icon.createWithResource(context, Drawables.ic_shortcut_support))
                .setIntent(Intent(ResourceUtils.appContext, navigator.receiverClass).apply {
                    // CLEAR_TOP makes the launch clear any activities above an existing instance
                    // of the target activity in the task.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    action = NavigationAction.TICKET_FROM_SHORTCUT.action
                })
                .setDisabledMessage(context.getString(StringResources.app_shortcut_disabled))
                .build())
    }

    private fun buildTemplateShortcuts(templates: List<TemplateSummary>) : List<ShortcutInfo> {
        val context = ResourceUtils.appContext
        // Sorted by payment count, highest first, then cryptocurrency transfer templates are
        // dropped. Example: counts 10, 2, 7, 1 and 4 keep the templates with 10, 7 and 4.
        val shortcuts = templates
            .sortedWith(TemplatePriorityComparator())
            .filter { it.type != PaymentMethod.TRANSFER_TO_CRYPTOCURRENCY }
            .map { template ->
                val builder = ShortcutInfo.Builder(context, template.templateId.toString())
                val shortLabel = template.name
                assertNotNull(shortLabel)
                val withShortLabel = builder.setShortLabel(shortLabel)
                val longLabel = template.name
                assertNotNull(longLabel)
                withShortLabel.setLongLabel(longLabel)
                    .setIcon(Icon.createWithResource(context, getShortcutIcon(template)))
                    .setIntent(Intent(context, navigator.receiverClass).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        action = NavigationAction.OPEN_TEMPLATE_VIA_SHORTCUT.action
                        // The whole template travels in the intent extras, so the receiving
                        // activity gets it without another lookup.
                        putExtras(SingleBundle(template).toBundle())
                    })
                    .setDisabledMessage(context.getString(StringResources.app_shortcut_disabled))
                    .build()
            }
        // The cap is applied after building every ShortcutInfo; a list shorter than the cap is
        // returned whole.
        return shortcuts.subList(0, min(MAX_STATIC_COUNT, shortcuts.size)).toMutableList()
    }


    private val isUserApproved: Boolean
        get() = authInfo.profile?.state == ClientStatus.APPROVED

    private fun getShortcutIcon(template: TemplateSummary) : Int {
        return when(template.type) {
            PaymentMethod.INTERNAL_PAYMENT -> Drawables.epa
            PaymentMethod.TRANSFER_TO_WEBMONEY -> Drawables.wm
            else -> android.R.color.transparent
        }
    }

    private fun isAccountVerified(): Boolean {
        val profile = DependencyLocator.resolve(ProfileSource::class.java, null, null).profile
        assertNotNull(profile)
        // Being verified here means only the profile's isBusinessClient flag.
        return profile!!.isBusinessClient
    }

    private fun disableAllPinnedShortcuts() {
        shortcutManager.disableShortcuts(shortcutManager.pinnedShortcuts.map { it.id })
    }


    /**
     * Reversing the arguments to compareValues gives a descending order; sortedWith is stable, so
     * equal counts keep their input order.
     */
    class TemplatePriorityComparator : Comparator<TemplateSummary> {
        override fun compare(a: TemplateSummary, b: TemplateSummary): Int {
            return compareValues(b.paymentsCount, a.paymentsCount)
        }

    }

    private val isTemplateFeatureEnabled: Boolean
        get() = DependencyLocator.resolve(ConfigHolder::class.java, null, null).config.isFcaFeatureEnabled

    private val isShortcutApiSupported: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    private val authInfo: ProfileSource
        get() = DependencyLocator.resolve(ProfileSource::class.java, null, null)

    companion object {
        const val PREF_TEMPLATES = "pref_templates"
        // Limits only template shortcuts; the support shortcut is added on top of them.
        const val MAX_STATIC_COUNT = 3
    }
}

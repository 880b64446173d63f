/*
 * Lets code treat ResubmissionContent's residence permit title as a KProperty1. The name and
 * signature are fixed strings that must match the real getter, and get reads the property
 * directly. The companion hands out one instance, which Holder builds on its first access.
 */
package com.garsavex.sdk.views.resubmission

import com.garsavex.sdk.internal.ResubmissionContent
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class ResubmissionResidencePermitTitleProperty : PropertyReference1() {
    override val name: String get() {
        return "vrff_resubmission_visible_RESIDENCE_PERMIT_title"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResubmissionContent::class.java)
    }

    override fun getSignature(): String {
        // This string must follow the getter's name and its CharSequence return type; renaming the
        // property leaves it out of step.
        return "getVrff_resubmission_visible_RESIDENCE_PERMIT_title()Ljava/lang/CharSequence;"
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as ResubmissionContent).vrff_resubmission_visible_RESIDENCE_PERMIT_title
    }

    private object Holder {
        val residencePermitTitle: KProperty1<*, *>?
        
        init {
                // Runs once, when Holder is first loaded through the companion getter, so every
                // caller shares this instance.
                residencePermitTitle = ResubmissionResidencePermitTitleProperty()
        }
    }

    companion object {
        val residencePermitTitle: KProperty1<*, *>?
            get() {
                return ResubmissionResidencePermitTitleProperty.Holder.residencePermitTitle
            }
    }
}

/*
 * Exposes ResubmissionContent's passport title getter as a KProperty1, reporting a fixed name,
 * owning class and JVM getter signature. It reads the value by casting the receiver. One instance
 * is built in Holder when the companion's passportTitle is first read, and every later read shares
 * it.
 */
package com.garsavex.sdk.views.resubmission

import com.garsavex.sdk.internal.ResubmissionContent
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

internal class ResubmissionPassportTitleProperty : PropertyReference1() {
    override val name: String get() {
        return "vrff_resubmission_visible_PASSPORT_title"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResubmissionContent::class.java)
    }

    override fun getSignature(): String {
        return "getVrff_resubmission_visible_PASSPORT_title()Ljava/lang/CharSequence;"
    }

    override fun get(receiver: Any?): Any? {
        // A receiver that is null or not ResubmissionContent makes the cast throw.
        return (receiver as ResubmissionContent).vrff_resubmission_visible_PASSPORT_title
    }

    private object Holder {
        val passportTitle: KProperty1<*, *>?
        
        init {
                passportTitle = ResubmissionPassportTitleProperty()
        }
    }

    companion object {
        val passportTitle: KProperty1<*, *>?
            get() {
                return ResubmissionPassportTitleProperty.Holder.passportTitle
            }
    }
}

/*
 * Sets View-typed fields to null through reflection when a fragment is torn down, so destroyed
 * screens stop holding view references. onDestroyView clears fields declared by BaseStateFragment
 * subclasses, and onDestroy clears those of the ScreenFragment held by a BaseFragment2. Both steps
 * are skipped once instance state has been saved. collectViewFields chooses the fields by walking
 * up the class chain until a filter says stop, and clearViewFields nulls them.
 */
package com.zenleza.mockup.base

import android.view.View
import com.zenleza.mockup.navigation3.RoutedFragment
import java.lang.reflect.Field

abstract class ViewClearingFragment : BaseFragment() {

    override fun onDestroy() {
        super.onDestroy()
        val fragment: Any
        // Skipped when state is saved, so a fragment that may be restored keeps its fields.
        if (!isStateSaved) {
            fragment = this
            // Picks the first field declared directly on BaseFragment2 whose type is exactly
            // ScreenFragment and reads its value from this instance.
            if (fragment is BaseFragment2) {
                // Clears the view references held by the module's screen object.
                val screen = BaseFragment2::class.java
                    .declaredFields
                    .firstOrNull { it.type == ScreenFragment::class.java }
                    ?.get(fragment)
                if (screen != null) {
                    // The filter stops only at Any, so the screen's own class and up to three
                    // superclasses are scanned.
                    val nullField = collectViewFields(
                        screen.javaClass,
                        ObjectClassFilter::matchesObject
                    )
                    clearViewFields(nullField, screen)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val fragment: Any
        if (!isStateSaved) {
            fragment = this
            if (fragment is BaseStateFragment) {
                // Stops at BaseStateFragment or RoutedFragment, so only the fields that subclasses
                // declare below those classes are cleared.
                val nullField = collectViewFields(
                    fragment.javaClass,
                    FragmentClassFilter::matchesFragmentClass
                )
                clearViewFields(nullField, fragment)
            }
        }
    }

    private fun clearViewFields(fields: Array<Field>, obj: Any?) {
        fields.forEach { f ->
            if (!f.isAccessible) {
                // Needed so private fields can be read and written.
                f.isAccessible = true
            }
            // Only fields that are non-null are written.
            if (f.get(obj) != null) {
                f.set(obj, null)
            }
        }
    }

    // Collects View-typed fields of the class and at most three of its superclasses,
    // stopping at the first class accepted by the filter.
    private fun collectViewFields(clazz: Class<*>?, filter: (Class<*>) -> Boolean): Array<Field> {
        var fields: Array<Field>
        var currentClass: Class<*>? = clazz

        val collectedFields = mutableListOf<Field>()
        // The range 0..3 allows four passes. For example, with C extending B extending
        // BaseStateFragment, pass 0 collects C's View fields, pass 1 collects B's, and pass 2
        // meets BaseStateFragment and stops before collecting anything.
        for (i in 0..3) {
            // A null class, such as the superclass of Object, ends the walk.
            fields = currentClass?.declaredFields ?: break
            if (currentClass?.takeIf { filter(it) } != null) break
            for (field in fields) {
                // isAssignableFrom also accepts subclasses of View, such as a TextView field.
                if (View::class.java.isAssignableFrom(field.type)) {
                    collectedFields.add(field)
                }
            }
            currentClass = currentClass?.superclass
        }
        return collectedFields.toTypedArray()
    }

    private object FragmentClassFilter {
        fun matchesFragmentClass(klass: Class<*>?): Boolean {
            return klass == BaseStateFragment::class.java || klass == RoutedFragment::class.java
        }
    }

    private object ObjectClassFilter {
        fun matchesObject(klass: Class<*>?): Boolean {
            return klass == Any::class.java
        }
    }
}

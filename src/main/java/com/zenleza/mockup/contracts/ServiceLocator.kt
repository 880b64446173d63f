package com.zenleza.mockup.contracts

import io.reactivex.rxjava3.core.Observable

/**
 * Integer-keyed service locator.
 */
interface ServiceLocator {

    /**
     * Returns the data value associated with the given key, or null if not bound.
     */
    fun <T> resolve(key: Int): T?

    /**
     * Returns an observable source for the given key.
     */
    fun <T : Any> provider(key: Int): Observable<T>

    /**
     * Binds an explicit [data] value to the given [key].
     */
    fun bind(key: Int, data: Any)

    /**
     * Returns the data value associated with the given key, or `null` if not found.
     */
    fun <T> resolveOrNull(key: Int): T?

    /**
     * Registers an observer for the given [key].
     */
    fun <T> observe(key: Int, block: (T) -> Unit)

    /**
     * Registers an observer that is not tied to a single key.
     */
    fun <T> observeAll(block: (T) -> Unit)

    /**
     * Integer key constants used with the service locator.
     */
    class KeyConstants {
        companion object {

            /**
             * Drawn from the registry's counter, whose own initialization completes first. With
             * only the calls shown, FIRST_KEY is 1038 and SECOND_KEY is 1039, and adding a
             * registry key shifts both.
             */
            private val FIRST_KEY = nextKey()

            private val SECOND_KEY = nextKey()

            /**
             * The first key reserved by this class.
             */
            fun getFirstKey(): Int = FIRST_KEY

            /**
             * The second key reserved by this class.
             */
            fun getSecondKey(): Int = SECOND_KEY
        }
    }

    /**
     * Registry of service-locator keys; hands out increasing keys starting after 1000.
     */
    companion object KeyRegistry {
        /**
         * Keys start at 1001 because nextKey increments before returning. Values depend only on
         * declaration order: property initializers and init blocks run top to bottom, so
         * inserting, removing or moving any line shifts every later key.
         */
        private var keyCounter: Int = 1000

        private fun nextKey(): Int = ++keyCounter
        /**
         * first through eighteenth get 1001 to 1018.
         */
        private val first = nextKey()
        private val second = nextKey()
        private val third = nextKey()
        private val fourth = nextKey()
        private val fifth = nextKey()
        private val sixth = nextKey()
        private val seventh = nextKey()
        private val eighth = nextKey()
        private val ninth = nextKey()
        private val tenth = nextKey()
        private val eleventh = nextKey()
        private val twelfth = nextKey()
        private val thirteenth = nextKey()
        private val fourteenth = nextKey()
        private val fifteenth = nextKey()
        private val sixteenth = nextKey()
        private val seventeenth = nextKey()
        private val eighteenth = nextKey()

        // Reserves a key that is not exposed
        init {
            // Consumes 1019, so nineteenth gets 1020. These gaps must stay in place to keep the
            // later keys at their current values.
            nextKey()
        }

        private val nineteenth = nextKey()

        // Reserves a key that is not exposed
        init {
            // Consumes 1021; twentieth through twentyEighth get 1022 to 1030.
            nextKey()
        }

        private val twentieth = nextKey()
        private val twentyFirst = nextKey()
        private val twentySecond = nextKey()
        private val twentyThird = nextKey()
        private val twentyFourth = nextKey()
        private val twentyFifth = nextKey()
        private val twentySixth = nextKey()
        private val twentySeventh = nextKey()
        private val twentyEighth = nextKey()

        // Reserves two keys that are not exposed
        init {
            // Consumes 1031 and 1032; twentyNinth through thirtyThird get 1033 to 1037.
            nextKey()
            nextKey()
        }

        private val twentyNinth = nextKey()
        private val thirtieth = nextKey()
        private val thirtyFirst = nextKey()
        private val thirtySecond = nextKey()
        private val thirtyThird = nextKey()

        /**
         * These getters return values fixed during initialization and never call nextKey again.
         */
        val firstKey: Int
            get() = first
        val secondKey: Int
            get() = second
        val thirdKey: Int
            get() = third
        val fourthKey: Int
            get() = fourth
        val fifthKey: Int
            get() = fifth
        val sixthKey: Int
            get() = sixth
        val seventhKey: Int
            get() = seventh
        val eighthKey: Int
            get() = eighth
        val ninthKey: Int
            get() = ninth
        val tenthKey: Int
            get() = tenth
        val eleventhKey: Int
            get() = eleventh
        val twelfthKey: Int
            get() = twelfth
        val thirteenthKey: Int
            get() = thirteenth
        val fourteenthKey: Int
            get() = fourteenth
        val fifteenthKey: Int
            get() = fifteenth
        val sixteenthKey: Int
            get() = sixteenth
        val seventeenthKey: Int
            get() = seventeenth
        val eighteenthKey: Int
            get() = eighteenth
        val nineteenthKey: Int
            get() = nineteenth
        val twentiethKey: Int
            get() = twentieth
        val twentyFirstKey: Int
            get() = twentyFirst
        val twentySecondKey: Int
            get() = twentySecond
        val twentyThirdKey: Int
            get() = twentyThird
        val twentyFourthKey: Int
            get() = twentyFourth
        val twentyFifthKey: Int
            get() = twentyFifth
        val twentySixthKey: Int
            get() = twentySixth
        val twentySeventhKey: Int
            get() = twentySeventh
        val twentyEighthKey: Int
            get() = twentyEighth
        val twentyNinthKey: Int
            get() = twentyNinth
        val thirtiethKey: Int
            get() = thirtieth
        val thirtyFirstKey: Int
            get() = thirtyFirst
        val thirtySecondKey: Int
            get() = thirtySecond
        val thirtyThirdKey: Int
            get() = thirtyThird
    }
}

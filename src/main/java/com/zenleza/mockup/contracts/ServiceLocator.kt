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

    /** The values bound to [key] from now on, as [provider] gives them (the form some callers use). */
    fun <T : Any> observe(key: Int): Observable<T> = provider(key)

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
            val firstKey: Int get() = FIRST_KEY

            /**
             * The second key reserved by this class.
             */
            val secondKey: Int get() = SECOND_KEY
        }
    }

    // The currency a transfer hands back to the screen that opened it (NavigationCommand.Back),
    // under the names its callers bind it by; BalanceFragment reads it under KeyConstants.secondKey.
    enum class Key {
        SELECTED_CURRENCY;

        val value: Int get() = KeyConstants.secondKey
    }

    enum class Channel {
        NAVIGATION;

        val id: Int get() = KeyConstants.secondKey
    }

    object Navigation {
        object Keys {
            @JvmStatic
            fun command(): Int = KeyConstants.secondKey
        }
    }

    object ResultKey {
        val selectedCurrency: Int get() = KeyConstants.secondKey
    }

    /**
     * Registry of service-locator keys; hands out increasing keys starting after 1000.
     */
    companion object KeyRegistry {
        /** The app's dependencies by class, under the names some callers use (DependencyLocator's lookup). */
        @JvmStatic
        fun <T> get(clazz: Class<out T>, qualifier: com.zenleza.mockup.di.Qualifier?, params: com.zenleza.mockup.di.Params?): T =
                com.zenleza.mockup.di.DependencyLocator.resolve(clazz, qualifier, params)

        @JvmStatic
        fun <T> getInstance(clazz: Class<out T>, qualifier: com.zenleza.mockup.di.Qualifier?, params: com.zenleza.mockup.di.Params?): T =
                com.zenleza.mockup.di.DependencyLocator.resolve(clazz, qualifier, params)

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
    
        // Keys of DataKey read through the registry itself.
        fun addressPhotoKey(): Int = DataKey.keyOf("addressPhotoKey")
        fun bitmapKey(): Int = DataKey.keyOf("bitmapKey")
        fun cameraKey(): Int = DataKey.keyOf("cameraKey")
        fun cardKey(): Int = DataKey.keyOf("cardKey")
        fun cardNumberRequestCode(): Int = DataKey.keyOf("cardNumberRequestCode")
        fun cardScanKey(): Int = DataKey.keyOf("cardScanKey")
        fun countryKey(): Int = DataKey.keyOf("country")
        fun countryPickerParams(): Int = DataKey.keyOf("countryPickerParams")
        fun defaultCountry(): Int = DataKey.keyOf("defaultCountry")
        fun destinationTypeKey(): Int = DataKey.keyOf("destinationTypeKey")
        fun enrollmentErrorKey(): Int = DataKey.keyOf("enrollmentErrorKey")
        fun errorKey(): Int = DataKey.keyOf("errorKey")
        fun linkedAccountsKey(): Int = DataKey.keyOf("linkedAccountsChanged")
        fun linkedCardKey(): Int = DataKey.keyOf("linkedCardKey")
        fun linkingConfirmationKey(): Int = DataKey.keyOf("linkingConfirmedKey")
        fun missedCallErrors(): Int = DataKey.keyOf("missedCallErrorKey")
        fun modelKey(): Int = DataKey.keyOf("modelKey")
        fun newKey(): Int = DataKey.keyOf("newKey")
        fun orderIdKey(): Int = DataKey.keyOf("orderIdKey")
        fun orderNumberKey(): Int = DataKey.keyOf("orderNumberKey")
        fun phoneErrorKey(): Int = DataKey.keyOf("phoneErrorKey")
        fun photoKey(): Int = DataKey.keyOf("ExternalPhotoData") // the photo the accept screen hands back
        fun picturePathKey(): Int = DataKey.keyOf("picturePathKey")
        fun reducedCardKey(): Int = DataKey.keyOf("reducedCardKey")
        fun refreshKey(): Int = DataKey.keyOf("linkedAccountsChanged") // the linked accounts' refresh state, read by the WebMoney linking
        fun refreshStateKey(): Int = DataKey.keyOf("linkedAccountsChanged") // the linked accounts' refresh state the linking result binds
        fun reissueKey(): Int = DataKey.keyOf("reissueKey")
        fun reissueResultKey(): Int = DataKey.keyOf("reissueResultKey")
        fun selectedCardKey(): Int = DataKey.keyOf("selectedCardKey")
        fun selectedDatesKey(): Int = DataKey.keyOf("selectedDates")
        val OPENED_TICKET_ID: Int get() = DataKey.keyOf("OPENED_TICKET_ID")
        val paymentDataKey: Int get() = DataKey.keyOf("paymentDataKey")
        val paymentInfoKey: Int get() = DataKey.keyOf("paymentInfoKey")
        val paymentTemplateKey: Int get() = DataKey.keyOf("paymentTemplateKey")
        val photoPathKey: Int get() = DataKey.keyOf("picturePathKey") // the photo's path the scan screen hands the document's form
        val refreshKey: Int get() = DataKey.keyOf("refreshKey")
        val templateSavedKey: Int get() = DataKey.keyOf("templateSavedKey")
        val templatesKey: Int get() = DataKey.keyOf("templates")
    }

    /**
     * Named keys for the data that screens hand each other through bind/resolve/observe. Each name
     * gets its own key the first time it is read, after every key of KeyRegistry; names that stand
     * for the same data (a value bound under one and read under the other) share one key.
     */
    object DataKey {
        private val keys = HashMap<String, Int>()

        @Synchronized
        internal fun keyOf(name: String): Int = keys.getOrPut(name) { 2001 + keys.size }

        fun bankAccountSelected(): Int = keyOf("bankAccountSelected")
        fun bitmapKey(): Int = keyOf("bitmapKey")
        fun cardInfo(): Int = keyOf("cardInfo")
        fun cardModelKey(): Int = keyOf("reducedCardKey") // the card the home screen binds before opening its details
        fun cardNumber(): Int = keyOf("cardNumber")
        fun confirmSignUp(): Int = keyOf("confirmSignUp")
        fun contactConfirmation(): Int = keyOf("contactConfirmation")
        fun contactPhoneKey(): Int = keyOf("contactPhoneKey")
        fun country(): Int = keyOf("country")
        fun countryKey(): Int = keyOf("country")
        fun datesKey(): Int = keyOf("selectedDates")
        fun destinationTypeKey(): Int = keyOf("destinationTypeKey")
        fun emailUrl(): Int = keyOf("emailUrl")
        fun errorFieldsKey(): Int = keyOf("errorFieldsKey")
        fun filterKey(): Int = keyOf("filterKey")
        fun linkCardKey(): Int = keyOf("linkCardKey")
        fun linkedAccountKey(): Int = keyOf("linkedAccountsChanged")
        fun linkedAccountsChanged(): Int = keyOf("linkedAccountsChanged")
        fun linkedTemplate(): Int = keyOf("linkedTemplate")
        fun linkingConfirmedKey(): Int = keyOf("linkingConfirmedKey")
        fun linkingResult(): Int = keyOf("linkingResult")
        fun missedCallErrorKey(): Int = keyOf("missedCallErrorKey")
        fun operationId(): Int = keyOf("operationId")
        fun orderKey(): Int = keyOf("modelKey") // the new card's order model, read by the order steps
        fun paymentOperationKey(): Int = keyOf("orderIdKey") // the order id the card top-up's 3-D Secure page binds
        fun phoneNumber(): Int = keyOf("phoneNumber")
        fun pickedCountry(): Int = keyOf("pickedCountry") // the country picker's choice, apart from the phone code picker's (country)
        fun qrCodeTokenKey(): Int = keyOf("qrCodeTokenKey")
        fun refreshState(): Int = keyOf("linkedAccountsChanged")
        fun refreshTemplates(): Int = keyOf("refreshTemplates")
        fun refreshed(): Int = keyOf("linkedAccountsChanged")
        fun reissueModelKey(): Int = keyOf("modelKey") // the reissued card's model, read by the order steps
        fun restoreIdKey(): Int = keyOf("restoreIdKey")
        fun scannedCard(): Int = keyOf("scannedCard")
        fun selectedDates(): Int = keyOf("selectedDates")
        fun templateEditedKey(): Int = keyOf("templateEditedKey")
        fun templateFields(): Int = keyOf("templateFields")
        fun templateSavedKey(): Int = keyOf("templateSavedKey")
        fun templates(): Int = keyOf("templates")
        fun templatesUpdated(): Int = keyOf("templatesUpdated")
        fun ticketIdKey(): Int = keyOf("OPENED_TICKET_ID")
        fun transactionFilter(): Int = keyOf("transactionFilter")
        fun transferMethod(): Int = keyOf("transferMethod")
        val DETAIL_CARD: Int get() = keyOf("DETAIL_CARD")
        val ExternalPhotoData: Int get() = keyOf("ExternalPhotoData")
        val bankTemplate: Int get() = keyOf("bankTemplate")
        val fieldErrors: Int get() = keyOf("fieldErrors")
        val key: Int get() = keyOf("key")
        val linkClicked: Int get() = emailUrl()
        val logout: Int get() = keyOf("logout")
        val pages: Int get() = keyOf("pages")
        val restoreAccessId: Int get() = keyOf("restoreAccessId")
        val templateChanged: Int get() = keyOf("templateChanged")
        val termsConfirmed: Int get() = confirmSignUp()
        val uploadProofOfAccount: Int get() = keyOf("uploadProofOfAccount")
    }
}

/** The same as [ServiceLocator.observe] with one argument, for the callers that import it by name. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun <T : Any> ServiceLocator.observe(key: Int): Observable<T> = provider(key)

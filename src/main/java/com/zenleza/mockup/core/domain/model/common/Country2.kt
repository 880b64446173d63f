/*
 * Defines a fixed table of countries, each tied to a string resource id for its display name, a
 * three-digit numeric code kept as text with leading zeros, and a lower-case two-letter code. The
 * companion object finds entries by either code with a linear scan, and exposes two lists: a
 * hand-written prohibited list and a permitted list derived from it once, when the companion is
 * initialized. Both lists exist before any companion method can run, so the getters simply hand
 * them out without copying or recomputing. Display text comes from toString, which resolves the
 * resource id at call time rather than using the constant's name.
 */
package com.zenleza.mockup.core.domain.model.common

import com.zenleza.mockup.format.StringIds.*
import com.zenleza.mockup.core.utils.ResourceUtils

/**
 * Each entry takes three positional values: the resource id that toString passes to
 * ResourceUtils.getString, the numeric code as a string, and the two-letter code in lower case.
 * The numeric code is a String, not an Int, so leading zeros survive: Austria is "040", and
 * looking up "40" finds nothing. Declaration order matters because values() returns entries in
 * this order, both lookups stop at the first match, and permittedCountries keeps this order.
 */
enum class Country2 (var nameResId: Int, var numericCode: String, var alpha2Code: String) {

    /**
     * Entries pair the constant suffix with the third argument in upper case, e.g. CountryAF with
     * "af". The lookups compare against the third argument, not the constant name, so renaming a
     * constant does not change what findByAlpha2Code returns.
     */
    CountryAF(content_common_country_afghanistan, "004", "af"),
    CountryAX(content_common_country_alandislands, "248", "ax"),
    CountryAL(content_common_country_albania, "008", "al"),
    CountryDZ(content_common_country_algeria, "012", "dz"),
    CountryAS(content_common_country_americansamoa, "016", "as"),
    CountryAD(content_common_country_andorra, "020", "ad"),
    CountryAO(content_common_country_angola, "024", "ao"),
    CountryAI(content_common_country_anguilla, "660", "ai"),
    CountryAQ(content_common_country_antarctica, "010", "aq"),
    CountryAG(content_common_country_antiguaandbarbuda, "028", "ag"),
    CountryAR(content_common_country_argentina, "032", "ar"),
    CountryAM(content_common_country_armenia, "051", "am"),
    CountryAW(content_common_country_aruba, "533", "aw"),
    CountryAU(content_common_country_australia, "036", "au"),
    CountryAT(content_common_country_austria, "040", "at"),
    CountryAZ(content_common_country_azerbaijan, "031", "az"),
    CountryBS(content_common_country_bahamas, "044", "bs"),
    CountryBH(content_common_country_bahrain, "048", "bh"),
    CountryBD(content_common_country_bangladesh, "050", "bd"),
    CountryBB(content_common_country_barbados, "052", "bb"),
    CountryBY(content_common_country_belarus, "112", "by"),
    CountryBE(content_common_country_belgium, "056", "be"),
    CountryBZ(content_common_country_belize, "084", "bz"),
    CountryBJ(content_common_country_benin, "204", "bj"),
    CountryBM(content_common_country_bermuda, "060", "bm"),
    CountryBT(content_common_country_bhutan, "064", "bt"),
    CountryBO(content_common_country_boliviaplurinationalstateof, "068", "bo"),
    CountryBQ(content_common_country_bonairesinteustatiusandsaba, "535", "bq"),
    CountryBA(content_common_country_bosniaandherzegovina, "070", "ba"),
    CountryBW(content_common_country_botswana, "072", "bw"),
    CountryBR(content_common_country_brazil, "076", "br"),
    CountryIO(content_common_country_britishindianoceanterritory, "086", "io"),
    CountryBN(content_common_country_bruneidarussalam, "096", "bn"),
    CountryBG(content_common_country_bulgaria, "100", "bg"),
    CountryBF(content_common_country_burkinafaso, "854", "bf"),
    CountryBI(content_common_country_burundi, "108", "bi"),
    CountryKH(content_common_country_cambodia, "116", "kh"),
    CountryCM(content_common_country_cameroon, "120", "cm"),
    CountryCA(content_common_country_canada, "124", "ca"),
    CountryCV(content_common_country_capeverde, "132", "cv"),
    CountryKY(content_common_country_caymanislands, "136", "ky"),
    CountryCF(content_common_country_centralafricanrepublic, "140", "cf"),
    CountryTD(content_common_country_chad, "148", "td"),
    CountryCL(content_common_country_chile, "152", "cl"),
    CountryCN(content_common_country_china, "156", "cn"),
    CountryCX(content_common_country_christmasisland, "162", "cx"),
    CountryCC(content_common_country_cocoskeelingislands, "166", "cc"),
    CountryCO(content_common_country_colombia, "170", "co"),
    CountryKM(content_common_country_comoros, "174", "km"),
    CountryCG(content_common_country_congo, "178", "cg"),
    CountryCD(content_common_country_congothedemocraticrepublicofthe, "180", "cd"),
    CountryCK(content_common_country_cookislands, "184", "ck"),
    CountryCR(content_common_country_costarica, "188", "cr"),
    CountryCI(content_common_country_cotedivoire, "384", "ci"),
    CountryHR(content_common_country_croatia, "191", "hr"),
    CountryCU(content_common_country_cuba, "192", "cu"),
    CountryCW(content_common_country_curasao, "531", "cw"),
    CountryCY(content_common_country_cyprus, "196", "cy"),
    CountryCZ(content_common_country_czechrepublic, "203", "cz"),
    CountryDK(content_common_country_denmark, "208", "dk"),
    CountryDJ(content_common_country_djibouti, "262", "dj"),
    CountryDM(content_common_country_dominica, "212", "dm"),
    CountryDO(content_common_country_dominicanrepublic, "214", "do"),
    CountryEC(content_common_country_ecuador, "218", "ec"),
    CountryEG(content_common_country_egypt, "818", "eg"),
    CountrySV(content_common_country_elsalvador, "222", "sv"),
    CountryGQ(content_common_country_equatorialguinea, "226", "gq"),
    CountryER(content_common_country_eritrea, "232", "er"),
    CountryEE(content_common_country_estonia, "233", "ee"),
    CountryET(content_common_country_ethiopia, "231", "et"),
    CountryFK(content_common_country_falklandislandsmalvinas, "238", "fk"),
    CountryFO(content_common_country_faroeislands, "234", "fo"),
    CountryFJ(content_common_country_fiji, "242", "fj"),
    CountryFI(content_common_country_finland, "246", "fi"),
    CountryFR(content_common_country_france, "250", "fr"),
    CountryPF(content_common_country_frenchpolynesia, "258", "pf"),
    CountryGA(content_common_country_gabon, "266", "ga"),
    CountryGM(content_common_country_gambia, "270", "gm"),
    CountryGE(content_common_country_georgia, "268", "ge"),
    CountryDE(content_common_country_germany, "276", "de"),
    CountryGH(content_common_country_ghana, "288", "gh"),
    CountryGI(content_common_country_gibraltar, "292", "gi"),
    CountryGR(content_common_country_greece, "300", "gr"),
    CountryGL(content_common_country_greenland, "304", "gl"),
    CountryGD(content_common_country_grenada, "308", "gd"),
    CountryGP(content_common_country_guadeloupe, "312", "gp"),
    CountryGU(content_common_country_guam, "316", "gu"),
    CountryGT(content_common_country_guatemala, "320", "gt"),
    CountryGG(content_common_country_guernsey, "831", "gg"),
    CountryGN(content_common_country_guinea, "324", "gn"),
    CountryGW(content_common_country_guineabissau, "624", "gw"),
    CountryGY(content_common_country_guyana, "328", "gy"),
    CountryHT(content_common_country_haiti, "332", "ht"),
    CountryVA(content_common_country_holyseevaticancitystate, "336", "va"),
    CountryHN(content_common_country_honduras, "340", "hn"),
    CountryHK(content_common_country_hongkong, "344", "hk"),
    CountryHU(content_common_country_hungary, "348", "hu"),
    CountryIS(content_common_country_iceland, "352", "is"),
    CountryIN(content_common_country_india, "356", "in"),
    CountryID(content_common_country_indonesia, "360", "id"),
    CountryIR(content_common_country_iranislamicrepublicof, "364", "ir"),
    CountryIQ(content_common_country_iraq, "368", "iq"),
    CountryIE(content_common_country_ireland, "372", "ie"),
    CountryIM(content_common_country_isleofman, "833", "im"),
    CountryIL(content_common_country_israel, "376", "il"),
    CountryIT(content_common_country_italy, "380", "it"),
    CountryJM(content_common_country_jamaica, "388", "jm"),
    CountryJP(content_common_country_japan, "392", "jp"),
    CountryJE(content_common_country_jersey, "832", "je"),
    CountryJO(content_common_country_jordan, "400", "jo"),
    CountryKZ(content_common_country_kazakhstan, "398", "kz"),
    CountryKE(content_common_country_kenya, "404", "ke"),
    CountryKI(content_common_country_kiribati, "296", "ki"),
    CountryKP(content_common_country_koreademocraticpeoplesrepublicof, "408", "kp"),
    CountryKR(content_common_country_korearepublicof, "410", "kr"),
    CountryKW(content_common_country_kuwait, "414", "kw"),
    CountryKG(content_common_country_kyrgyzstan, "417", "kg"),
    CountryLA(content_common_country_laopeoplesdemocraticrepublic, "418", "la"),
    CountryLV(content_common_country_latvia, "428", "lv"),
    CountryLB(content_common_country_lebanon, "422", "lb"),
    CountryLS(content_common_country_lesotho, "426", "ls"),
    CountryLR(content_common_country_liberia, "430", "lr"),
    CountryLY(content_common_country_libyanarabjamahiriya, "434", "ly"),
    CountryLI(content_common_country_liechtenstein, "438", "li"),
    CountryLT(content_common_country_lithuania, "440", "lt"),
    CountryLU(content_common_country_luxembourg, "442", "lu"),
    CountryMO(content_common_country_macao, "446", "mo"),
    CountryMK(content_common_country_macedoniatheformeryugoslavrepublicof, "807", "mk"),
    CountryMG(content_common_country_madagascar, "450", "mg"),
    CountryMW(content_common_country_malawi, "454", "mw"),
    CountryMY(content_common_country_malaysia, "458", "my"),
    CountryMV(content_common_country_maldives, "462", "mv"),
    CountryML(content_common_country_mali, "466", "ml"),
    CountryMT(content_common_country_malta, "470", "mt"),
    CountryMH(content_common_country_marshallislands, "584", "mh"),
    CountryMQ(content_common_country_martinique, "474", "mq"),
    CountryMR(content_common_country_mauritania, "478", "mr"),
    CountryMU(content_common_country_mauritius, "480", "mu"),
    CountryYT(content_common_country_mayotte, "175", "yt"),
    CountryMX(content_common_country_mexico, "484", "mx"),
    CountryFM(content_common_country_micronesiafederatedstatesof, "583", "fm"),
    CountryMD(content_common_country_moldovarepublicof, "498", "md"),
    CountryMC(content_common_country_monaco, "492", "mc"),
    CountryMN(content_common_country_mongolia, "496", "mn"),
    CountryME(content_common_country_montenegro, "499", "me"),
    CountryMS(content_common_country_montserrat, "500", "ms"),
    CountryMA(content_common_country_morocco, "504", "ma"),
    CountryMZ(content_common_country_mozambique, "508", "mz"),
    CountryMM(content_common_country_myanmar, "104", "mm"),
    CountryNA(content_common_country_namibia, "516", "na"),
    CountryNR(content_common_country_nauru, "520", "nr"),
    CountryNP(content_common_country_nepal, "524", "np"),
    CountryNL(content_common_country_netherlands, "528", "nl"),
    CountryNC(content_common_country_new, "540", "nc"),
    CountryNZ(content_common_country_newzealand, "554", "nz"),
    CountryNI(content_common_country_nicaragua, "558", "ni"),
    CountryNE(content_common_country_niger, "562", "ne"),
    CountryNG(content_common_country_nigeria, "566", "ng"),
    CountryNU(content_common_country_niue, "570", "nu"),
    CountryNF(content_common_country_norfolkisland, "574", "nf"),
    CountryMP(content_common_country_northernmarianaislands, "580", "mp"),
    CountryNO(content_common_country_norway, "578", "no"),
    CountryOM(content_common_country_oman, "512", "om"),
    CountryPK(content_common_country_pakistan, "586", "pk"),
    CountryPW(content_common_country_palau, "585", "pw"),
    CountryPS(content_common_country_palestinianterritoryoccupied, "275", "ps"),
    CountryPA(content_common_country_panama, "591", "pa"),
    CountryPG(content_common_country_papuanewguinea, "598", "pg"),
    CountryPY(content_common_country_paraguay, "600", "py"),
    CountryPE(content_common_country_peru, "604", "pe"),
    CountryPH(content_common_country_philippines, "608", "ph"),
    CountryPL(content_common_country_poland, "616", "pl"),
    CountryPT(content_common_country_portugal, "620", "pt"),
    CountryPR(content_common_country_puertorico, "630", "pr"),
    CountryQA(content_common_country_qatar, "634", "qa"),
    CountryRE(content_common_country_reunion, "638", "re"),
    CountryRO(content_common_country_romania, "642", "ro"),
    CountryRU(content_common_country_russianfederation, "643", "ru"),
    CountryRW(content_common_country_rwanda, "646", "rw"),
    CountryBL(content_common_country_saintbarthelemy, "652", "bl"),
    CountrySH(content_common_country_sainthelenaascensionandtristandacunha, "654", "sh"),
    CountryKN(content_common_country_saintkittsandnevis, "659", "kn"),
    CountryLC(content_common_country_saintlucia, "662", "lc"),
    CountryMF(content_common_country_saintmartinfrenchpart, "663", "mf"),
    CountryPM(content_common_country_saintpierreandmiquelon, "666", "pm"),
    CountryVC(content_common_country_saintvincentandthegrenadines, "670", "vc"),
    CountryWS(content_common_country_samoa, "882", "ws"),
    CountrySM(content_common_country_sanmarino, "674", "sm"),
    CountryST(content_common_country_saotomeandprincipe, "678", "st"),
    CountrySA(content_common_country_saudiarabia, "682", "sa"),
    CountrySN(content_common_country_senegal, "686", "sn"),
    CountryRS(content_common_country_serbia, "688", "rs"),
    CountrySC(content_common_country_seychelles, "690", "sc"),
    CountrySL(content_common_country_sierraleone, "694", "sl"),
    CountrySG(content_common_country_singapore, "702", "sg"),
    CountrySX(content_common_country_sintmaartendutchpart, "534", "sx"),
    CountrySK(content_common_country_slovakia, "703", "sk"),
    CountrySI(content_common_country_slovenia, "705", "si"),
    CountrySB(content_common_country_solomonislands, "090", "sb"),
    CountrySO(content_common_country_somalia, "706", "so"),
    CountryZA(content_common_country_southafrica, "710", "za"),
    CountrySS(content_common_country_southsudan, "728", "ss"),
    CountryES(content_common_country_spain, "724", "es"),
    CountryLK(content_common_country_srilanka, "144", "lk"),
    CountrySD(content_common_country_sudan, "729", "sd"),
    CountrySR(content_common_country_suriname, "740", "sr"),
    CountrySJ(content_common_country_svalbardandjanmayen, "744", "sj"),
    CountrySZ(content_common_country_swaziland, "748", "sz"),
    CountrySE(content_common_country_sweden, "752", "se"),
    CountryCH(content_common_country_switzerland, "756", "ch"),
    CountrySY(content_common_country_syrianarabrepublic, "760", "sy"),
    CountryTW(content_common_country_taiwanprovinceofchina, "158", "tw"),
    CountryTJ(content_common_country_tajikistan, "762", "tj"),
    CountryTZ(content_common_country_tanzaniaunitedrepublicof, "834", "tz"),
    CountryTH(content_common_country_thailand, "764", "th"),
    CountryTL(content_common_country_timorleste, "626", "tl"),
    CountryTG(content_common_country_togo, "768", "tg"),
    CountryTK(content_common_country_tokelau, "772", "tk"),
    CountryTO(content_common_country_tonga, "776", "to"),
    CountryTT(content_common_country_trinidadandtobago, "780", "tt"),
    CountryTN(content_common_country_tunisia, "788", "tn"),
    CountryTR(content_common_country_turkey, "792", "tr"),
    CountryTM(content_common_country_turkmenistan, "795", "tm"),
    CountryTC(content_common_country_turksandcaicosislands, "796", "tc"),
    CountryTV(content_common_country_tuvalu, "798", "tv"),
    CountryUG(content_common_country_uganda, "800", "ug"),
    CountryUA(content_common_country_ukraine, "804", "ua"),
    CountryAE(content_common_country_unitedarabemirates, "784", "ae"),
    CountryGB(content_common_country_unitedkingdom, "826", "gb"),
    CountryUS(content_common_country_unitedstates, "840", "us"),
    CountryUY(content_common_country_uruguay, "858", "uy"),
    CountryUZ(content_common_country_uzbekistan, "860", "uz"),
    CountryVU(content_common_country_vanuatu, "548", "vu"),
    CountryVE(content_common_country_venezuelabolivarianrepublicof, "862", "ve"),
    CountryVN(content_common_country_vietnam, "704", "vn"),
    CountryVG(content_common_country_virgin, "092", "vg"),
    CountryVI(content_common_country_virginislandsus, "850", "vi"),
    CountryWF(content_common_country_wallisandfutuna, "876", "wf"),
    CountryEH(content_common_country_westernsahara, "732", "eh"),
    CountryYE(content_common_country_yemen, "887", "ye"),
    CountryZM(content_common_country_zambia, "894", "zm"),
    /**
     * The semicolon ends the entry list, and the members below belong to every entry. CountryZW is
     * last in values(), so a lookup for "zw" or "716" scans all 242 entries before returning;
     * because it is in prohibitedCountries, permittedCountries ends with CountryZM instead.
     */
    CountryZW(content_common_country_zimbabwe, "716", "zw");

    /**
     * Returns the display name looked up from nameResId on each call, so the text follows whatever
     * resources are current rather than being fixed when the entry is built. Any code that turns
     * an entry into a string, such as a string template, gets this name; name still gives the
     * constant identifier such as "CountryGB".
     */
    override fun toString(): String {
        return ResourceUtils.getString(nameResId)
    }

    /**
     * Holds the lookups and the two country lists. Its property initializers and init block run in
     * declaration order, so prohibitedCountries must stay above the init block, which reads it.
     */
    companion object {
        /**
         * A hand-written list of 38 entries, not in declaration order. It is both the exclusion
         * set for permittedCountries and the value returned by getProhibitedCountries. Adding an
         * entry here removes it from permittedCountries. An entry listed twice would appear twice
         * in getProhibitedCountries but would still be excluded only once.
         */
        private val prohibitedCountries = listOf(CountryAF, // Afghanistan
                CountryAS, // American Samoa
                CountryAO, //Angola
                CountryBS, //Bahamas
                CountryBW, //Botswana
                CountryBI, // Burundi
                CountryCF, //CENTRAL AFRICAN REP.
                CountryCO, // colombia
                CountryER, //Eritrea
                CountryET, // Ethiopia
                CountryGH, // Ghana
                CountryGU, // Guam,
                CountryIN, // India
                CountryCI, // Ivory Coast,
                CountryLR, // Liberia
                CountryMM, // Myanmar / Burma
                CountryNG, // Nigeria
                CountryPK,// Pakistan
                CountryPS,// palestine
                CountrySL,// Sierra Leone
                CountrySO,// Somalia
                CountryLK, // Sri lanka
                CountryTT, // Trinidad & Tobago
                CountryTN, // tunisia
                CountryVI, // US Virgin Islands
                CountryVE, // Venezuela
                CountryWS, // Samoa
                CountryZW, // Zimbabwe

             CountrySS, // South Sudan
             CountrySD, // Sudan
             CountryCU, // Cuba
             CountryCD, // Democratic Republic of the Congo
             CountryIQ, // Iraq
             CountryYE, // Yemen
             CountryIR, // Iran
             CountryLY, // Libya
             CountryKP, // North Korea
             CountrySY  // Syria
        )

        /**
         * Declared without an initializer and assigned exactly once in the init block below. As a
         * val it cannot be reassigned afterwards, so every call to getPermittedCountries sees the
         * same list.
         */
        private val permittedCountries: List<Country2>

        /**
         * Builds permittedCountries by walking values() in declaration order and keeping each
         * entry that prohibitedCountries does not contain. With 242 entries and 38 prohibited, the
         * result holds 204, starting CountryAX, CountryAL, CountryDZ, since CountryAF is skipped.
         * contains is a linear search, so this costs about 242 × 38 equality checks, paid once
         * when the companion is first used.
         */
        init {
            val list = mutableListOf<Country2>()
            Country2.values().iterator().forEach { country -> if(!prohibitedCountries.contains(country)) list.add(country) }
            // Stores the mutable list under the read-only List type; no member here adds to it
            // after this point.
            permittedCountries = list
        }

        /**
         * Returns the first entry whose two-letter code equals code ignoring case, or null when
         * none does. Because case is ignored, "GB", "gb" and "Gb" all give CountryGB. Surrounding
         * spaces are not trimmed, so " gb" returns null.
         */
        fun findByAlpha2Code(code: String): Country2? {
            Country2.values().iterator()
                .forEach { country -> if (country.alpha2Code.equals(code, true)) return country }
            return null
        }
        /**
         * Works like findByAlpha2Code but matches numericCode. The match is on the exact text, so
         * the three-digit, zero-padded form is required: "840" returns CountryUS and "036" returns
         * CountryAU, while "36" returns null. Ignoring case has no effect on digit strings.
         */
        fun findByNumericCode(numericCode: String): Country2? {
            Country2.values().iterator()
                .forEach { country -> if (country.numericCode.equals(numericCode, true)) return country }
            return null
        }
        /**
         * Returns the list built once in the init block, in declaration order. The same instance
         * comes back on every call, and it never holds a prohibited entry.
         */
        fun getPermittedCountries(): List<Country2> {
            return permittedCountries
        }

        /**
         * Returns prohibitedCountries in its hand-written order rather than declaration order, so
         * callers that need the entries sorted must sort them themselves. It is the same list used
         * to filter permittedCountries, so the two lists never share an entry and together cover
         * every entry.
         */
        fun getProhibitedCountries(): List<Country2> {
            return prohibitedCountries
        }

    }
}

/*
 * Supplies fourteen single-bit int masks, bits 0 to 13, through a shared INSTANCE with one getter
 * per bit; the presets in this package add them to their flag sets. Only BIT_0 is a literal. BIT_1
 * to BIT_13 are computed at class initialisation from the shared shift counter in source order, so
 * each BIT_n equals 1 << n. The reason codes and FAIL_ codes are plain aliases of those same bits.
 */
package com.zenleza.mockup.bitmask;

/**
 * Class BitFlags is singleton that is holding bit values.
 * It is using generator like approach - one constant after another.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class BitFlags {
    // ******************************************************************************************
    private static final int BIT_0  = 0x00_00_00_01;
    // ******************************************************************************************
    // Shift counter, advanced once by each following constant in declaration order
    private static int nextBit;

    // Built before BIT_1 to BIT_13 are assigned, since static initialisers run in source order.
    // The empty constructor reads none of them; a constructor that did would see 0.
    public static final BitFlags INSTANCE = new BitFlags();

    private BitFlags() {
    }

    // ******************************************************************************************
    public final int getBit0() {
        return BIT_0;
    }

    public final int getBit1() {
        // A getter may sit above its field, because callers outside the class run only after
        // initialisation has set every BIT_n.
        return BIT_1;
    }

    // First shift: nextBit is 0, so 2 << 0 = 2 (bit 1), and nextBit becomes 1.
    private static final int BIT_1  = 2 << nextBit++;

    public final int getBit2() {
        return BIT_2;
    }

    // Here 2 << 1 = 4, which is bit 2; each later field takes the same step, giving BIT_n = 2 <<
    // (n - 1).
    private static final int BIT_2  = 2 << nextBit++;

    public final int getBit3() {
        return BIT_3;
    }

    private static final int BIT_3  = 2 << nextBit++;

    public final int getBit4() {
        return BIT_4;
    }

    private static final int BIT_4  = 2 << nextBit++;

    public final int getBit5() {
        return BIT_5;
    }

    private static final int BIT_5  = 2 << nextBit++;

    public final int getBit6() {
        return BIT_6;
    }

    private static final int BIT_6  = 2 << nextBit++;

    public final int getBit7() {
        return BIT_7;
    }

    private static final int BIT_7  = 2 << nextBit++;

    public final int getBit8() {
        return BIT_8;
    }

    private static final int BIT_8  = 2 << nextBit++;

    public final int getBit9() {
        return BIT_9;
    }

    private static final int BIT_9  = 2 << nextBit++;

    public final int getBit10() {
        return BIT_10;
    }

    private static final int BIT_10  = 2 << nextBit++;

    public final int getBit11() {
        return BIT_11;
    }

    private static final int BIT_11  = 2 << nextBit++;

    public final int getBit12() {
        return BIT_12;
    }

    private static final int BIT_12  = 2 << nextBit++;

    public final int getBit13() {
        return BIT_13;
    }

    // nextBit is 12 here, so 2 << 12 = 8192, which is bit 13. Moving any two BIT_ declarations
    // past each other swaps their values.
    private static final int BIT_13  = 2 << nextBit++;

    // Reason codes: each names the bit a screen's preset requires and the grant lacks; the lowest
    // such bit is the code AccessChecker returns and the access-denied dialog is built for.
    public static final int serviceAvailable = BIT_0;
    // BIT_1 onward come from a runtime counter, so they are not compile-time constants; of these
    // names, only serviceAvailable and its FAIL_ alias can be switch case labels.
    public static final int userApproved = BIT_1;
    public static final int minVerifiedStatusKyc1 = BIT_2;
    public static final int minVerifiedStatusKyc2 = BIT_3;
    public static final int userHasPermission = BIT_4;
    public static final int userHasActivePassword = BIT_5;
    public static final int noRestriction = BIT_6;
    public static final int anyCardAtLeastRequested = BIT_7;
    public static final int anyCardAtLeastNotBlocked = BIT_8;
    public static final int anyCardAtLeastNeedsActivation = BIT_9;
    public static final int anyCardAtLeastActivated = BIT_10;
    public static final int tariffIsSet = BIT_11;
    public static final int phoneIsVerified = BIT_12;
    public static final int wmBusinessRequestConfirmed = BIT_13;

    // The same codes under the names the access-denied dialog uses.
    public static final int FAIL_SERVICE_UNAVAILABLE = serviceAvailable;
    public static final int FAIL_PASSPORT_NOT_UPLOADED = userApproved;
    public static final int FAIL_IDENTIFICATION = minVerifiedStatusKyc1;
    public static final int FAIL_PASSPORT_ALREADY_UPLOADED = minVerifiedStatusKyc2;
    public static final int FAIL_ACCESS_DENIED_GENERIC = userHasPermission;
    public static final int FAIL_PASSWORD_EXPIRED = userHasActivePassword;
    public static final int FAIL_DENIED_SIMPLE = noRestriction;
    public static final int FAIL_CARDS_ORDER = anyCardAtLeastRequested;
    public static final int FAIL_CARDS_ACTIVE = anyCardAtLeastNotBlocked;
    public static final int FAIL_CARDS_PENDING = anyCardAtLeastNeedsActivation;
    public static final int FAIL_CARDS_TO_ORDER = anyCardAtLeastActivated;
    // Each alias equals its base value, for example FAIL_KYC == tariffIsSet == BIT_11 == 2048.
    public static final int FAIL_KYC = tariffIsSet;
    public static final int FAIL_VERIFY_PHONE = phoneIsVerified;
    public static final int FAIL_WALLET_SUSPENDED = wmBusinessRequestConfirmed;

    // ******************************************************************************************
}

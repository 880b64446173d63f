package com.pelvenia.psa.dex.core.utils.deviceindentifier;

import java.security.NoSuchAlgorithmException;

/**
 * Source of an identifier for this app installation. It throws when the digest algorithm is
 * unavailable.
 */
public interface AppInstanceIdentifier {
    String generateIdentifier() throws NoSuchAlgorithmException;
}

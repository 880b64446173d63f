package com.pelvenia.psa.dex.core.factory;

import com.pelvenia.psa.dex.common.data.factories.NPsaFactory;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.core.ConfigWrapper;

public class DigestNPsaFactory implements NPsaFactory {

    private ConfigWrapper configWrapper;
    private byte[] data;

    public DigestNPsaFactory(ConfigWrapper configWrapper, byte[] data) {
        this.configWrapper = configWrapper;
        this.data = data;
    }

    /**
     * Returns the Base64 of the config's digest of the constructor bytes. The array is held by
     * reference, so later changes alter the result.
     */
    @Override
    public String create() {
        return CryptUtils.B64.encodeToString(configWrapper.digest(data));
    }
}

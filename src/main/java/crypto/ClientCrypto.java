/*
 * Encrypts the header asymmetrically with the server's public key, while the body and the matching
 * response use a symmetric key and IV. The key, IV and nonce are instance state shared across
 * calls, so encryptHeader must run before encryptRequest for the same request. A response must
 * also be decrypted before another header is encrypted on this instance, because decryptResponse
 * always uses the latest key and IV.
 */
package crypto;

import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestHeader;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.utils.CryptUtils.Asymmetric;
import com.pelvenia.psa.dex.common.utils.CryptUtils.B64;
import com.pelvenia.psa.dex.common.utils.CryptUtils.Symmetric;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class ClientCrypto implements ClientCipher {

    public JsonUtils jsonUtils;
    public byte[] iv;
    public SecretKey secretKey;
    public PublicKey publicKey;
    /**
     * Base64 of the current IV; stamped into each request body so it matches the IV sent in the
     * header.
     */
    public String nonce;

    public ClientCrypto(String publicKeyString) throws GeneralSecurityException {
        jsonUtils = new JsonUtils(new PsaGsonFactory());
        publicKey = Asymmetric.restorePublicKey(publicKeyString);
        // Gives the instance a usable key and IV even before the first header is encrypted.
        generateKeys();
    }

    private void generateKeys() throws GeneralSecurityException {
        iv = Symmetric.generateIV();
        secretKey = Symmetric.generateSecretKey();
        nonce = B64.encodeToString(iv);
    }

    private byte[] toJson(Object object) {
        return jsonUtils.toJsonBytes(object);
    }

    @Override
    public byte[] encryptRequest(ClientActionRequest request) throws Exception {
        request.setNoncePSA(nonce);
        return Symmetric.encrypt(toJson(request), secretKey, iv);
    }

    @Override
    public <T extends ClientActionResponse> T decryptResponse(ClientActionResponseWrapper responseWrapper, Class<T> responseClass) throws GeneralSecurityException {
        return jsonUtils.fromJson(
                Symmetric.decrypt(responseWrapper.getEncryptedData(), secretKey, iv),
                responseClass
        );
    }

    @Override
    public byte[] encryptHeader(ClientActionRequestHeader header) throws Exception {
        // Each request gets a key and IV of its own: the header, built first, carries them, and
        // the body and its answer are encrypted with them.
        generateKeys();
        header.setSymmetricKeyPSA(secretKey.getEncoded());
        header.setNIV(iv);
        return Asymmetric.encrypt(publicKey, toJson(header));
    }
}

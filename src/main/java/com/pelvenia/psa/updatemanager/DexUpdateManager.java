package com.pelvenia.psa.updatemanager;

import com.pelvenia.psa.RestResponseListener;
import com.pelvenia.psa.dex.common.dynamiccode.storage.CodeStorageManager;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.protocol.ApiRequestClient;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.SessionArtifactType;
import com.pelvenia.pss.dto.commit.CodeBlockArtifact;

import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps locally stored code blocks in step with the server. Each block is reported as an id plus
 * hash, and the server's reply is applied one block per round trip.
 */
public class DexUpdateManager implements SourcesUpdateManager {
    private CodeStorageManager codeStorageManager;
    private ApiRequestClient apiClient;
    private SecureStorage secureStorage;
    private List<CodeBlockArtifact> artifacts;

    public DexUpdateManager(CodeStorageManager codeStorageManager,
                            ApiRequestClient apiClient,
                            SecureStorage secureStorage) {
        this.codeStorageManager = codeStorageManager;
        this.apiClient = apiClient;
        this.secureStorage = secureStorage;
    }

    @Override
    public void update(SourcesUpdateListener listener) {
        // Only a null response clears this flag, in markUpdated. onFail leaves it set.
        secureStorage.setCodeBlocksUpdating(true);
        buildArtifacts();
        sendUpdateRequest(listener);
    }

    private void buildArtifacts() {
        // Rebuilt from storage on every update, so artifacts from an earlier run are dropped.
        artifacts = new LinkedList<>();

        for (ClientActionCodeBlock codeBlock : codeStorageManager.getAllCodeBlocks()) {
            addArtifact(codeBlock);
        }
    }

    private void sendUpdateRequest(SourcesUpdateListener listener) {
        CodeBlockResponseListener responseListener = new CodeBlockResponseListener(listener);
        // The same list is sent on every round. The response listener edits it between requests.
        apiClient.sendUpdateCodeRequest(artifacts, responseListener);
    }

    private void addArtifact(ClientActionCodeBlock codeBlock) {
        // A block without a body is still reported by id, with an empty hash.
        String hash = "";
        byte[] body = codeBlock.getBody();
        if (body != null) {
            hash = computeHash(body);
        }

        CodeBlockArtifact artifact = createArtifact(codeBlock.getId(), hash);
        artifacts.add(artifact);
    }

    /**
     * Yields null if the digest algorithm is unavailable, and that null becomes the artifact hash.
     */
    private String computeHash(byte[] buffer) {
        String hash = null;

        try {
            hash = CryptUtils.digest256Base64(buffer);
        } catch (NoSuchAlgorithmException e) {
        }

        return hash;
    }

    private CodeBlockArtifact createArtifact(String codeBlockId, String codeBlockHash) {
        CodeBlockArtifact artifact = new CodeBlockArtifact(SessionArtifactType.DATA_CODE_BLOCK_HASH);
        artifact.setCodeBlockId(codeBlockId);
        artifact.setCodeBlockHash(codeBlockHash);

        return artifact;
    }

    /**
     * Removes every artifact with this id, not only the first.
     */
    private void removeArtifact(String codeBlockId) {
        Iterator<CodeBlockArtifact> iterator = artifacts.iterator();
        while (iterator.hasNext()) {
            CodeBlockArtifact artifact = iterator.next();
            if (artifact.getCodeBlockId().equals(codeBlockId)) {
                iterator.remove();
            }
        }
    }

    private class CodeBlockResponseListener implements RestResponseListener<ClientActionCodeBlock> {
        private SourcesUpdateListener listener;

        CodeBlockResponseListener(SourcesUpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(ClientActionCodeBlock response) {
            if (response == null) {
                finish();
            } else {
                if (response.getBody() != null) {
                    applyBlock(response);
                } else if (response.getLifeTime() == -1) {
                    deleteBlock(response);
                }
            }
        }

        @Override
        public void onFail() {
            listener.onUpdateFinished();
        }

        private void applyBlock(ClientActionCodeBlock codeBlock) {
            codeStorageManager.saveCodeBlock(codeBlock);
            // The saved block's hash is added before the next request, so that request reports it.
            addArtifact(codeBlock);

            sendUpdateRequest(listener);
        }

        private void deleteBlock(ClientActionCodeBlock codeBlock) {
            String codeBlockId = codeBlock.getId();
            codeStorageManager.deleteCodeBlock(codeBlockId);
            // The id leaves the list before the next request, so that request no longer reports
            // it.
            removeArtifact(codeBlockId);

            sendUpdateRequest(listener);
        }

        private void finish() {
            markUpdated();
            listener.onUpdateFinished();
        }

        private void markUpdated() {
            secureStorage.setEnrolled(2);
            secureStorage.setCodeBlocksUpdating(false);
            // Stored as epoch milliseconds from the device clock.
            secureStorage.putCodeBlocksUpdateTime(Calendar.getInstance().getTimeInMillis());
        }
    }
}

package com.pelvenia.psa.dex.common.dynamiccode.storage;

import com.pelvenia.pss.dto.ClientActionCodeBlock;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseCodeStorageManager implements CodeStorageManager {

    /**
     * The greedy id group means the last "_digits" splits the name: "a_b_30" gives id "a_b",
     * lifetime 30.
     */
    private static final String ID_LIFETIME_FILE_NAME_FORMAT = "(.+)_([0-9]+)";
    private static final Pattern ID_LIFETIME_PATTERN = Pattern.compile(ID_LIFETIME_FILE_NAME_FORMAT);
    private SourceCodeStorage storage;

    public BaseCodeStorageManager(SourceCodeStorage storage) {
        this.storage = storage;
    }

    private String buildFileName(String id, int lifeTime) {
        // Substitutes the literal groups in the format, e.g. id "abc" and lifetime 30 give
        // "abc_30".
        return ID_LIFETIME_FILE_NAME_FORMAT.replace("(.+)", id).replace("([0-9]+)", String.valueOf(lifeTime));
    }

    private String extractId(String fileName) {
        Matcher matcher = ID_LIFETIME_PATTERN.matcher(fileName);
        if (matcher.find() && matcher.groupCount() > 1) {
            String id = matcher.group(1);
            return id;
        }
        return null;
    }

    /**
     * Returns -1 when the name does not match. Digits too long for int make parseInt throw
     * NumberFormatException.
     */
    private int extractLifeTime(String fileName) {
        Matcher matcher = ID_LIFETIME_PATTERN.matcher(fileName);
        if (matcher.find() && matcher.groupCount() > 1) {
            int lifetime = Integer.parseInt(matcher.group(2));
            return lifetime;
        }
        return -1;
    }

    /**
     * Returns the first matching name in audit order, or null if no stored name carries this id.
     */
    private String findFileName(String id) {
        String fileName;
        List<String> audit = storage.audit();
        for (String fileNameEntry : audit) {
            fileName = fileNameEntry;
            String fileId = extractId(fileName);
            if (fileId != null) {
                if (fileId.equals(id)) {
                    return fileName;
                }
            }
        }
        return null;
    }

    @Override
    public void deleteAllCodeBlocks() {
        // Deletes every name the storage lists, whether or not it has the id_lifetime form.
        List<String> filesToDelete = storage.audit();
        for (String file : filesToDelete) {
            if (file != null) {
                storage.delete(file);
            }
        }
    }

    @Override
    public void deleteCodeBlock(String id) {
        String fileName = findFileName(id);
        if (fileName != null) {
            storage.delete(fileName);
        }
    }

    @Override
    public List<ClientActionCodeBlock> getAllCodeBlocks() {
        return toCodeBlocks(storage.audit());
    }

    @Override
    public long getCodeBlockModificationDateMillis(String id) {
        String fileName = findFileName(id);
        if (fileName == null) {
            // 0 both when the id is unknown and when the file is missing.
            return 0;
        }
        File codeFile = storage.getCodePath(fileName);
        if (codeFile == null) {
            return 0;
        }
        return codeFile.lastModified();
    }

    @Override
    public File getCodePath(String id) {
        String fileName = findFileName(id);
        return fileName != null ? storage.getCodePath(fileName) : null;
    }

    @Override
    public void saveCodeBlock(ClientActionCodeBlock codeBlock) {
        String fileName = buildFileName(codeBlock.getId(), codeBlock.getLifeTime());
        storage.save(fileName, codeBlock.getBody());
    }

    private List<ClientActionCodeBlock> toCodeBlocks(List<String> fileNames) {
        List<ClientActionCodeBlock> res = new LinkedList<>();
        for (String fileName : fileNames) {
            ClientActionCodeBlock block = toCodeBlock(fileName);
            if (block != null) {
                res.add(block);
            }
        }

        return res;
    }

    /**
     * Names without an id are skipped by the caller. The body may be null when the storage cannot
     * read it.
     */
    private ClientActionCodeBlock toCodeBlock(String fileName) {
        ClientActionCodeBlock block = new ClientActionCodeBlock();
        String id = extractId(fileName);
        if (id == null) {
            return null;
        }
        block.setId(id);
        block.setLifeTime(extractLifeTime(fileName));
        block.setBody(storage.getCodeBlock(fileName));
        return block;
    }

}

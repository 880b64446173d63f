package com.pelvenia.psa.dex.common.dynamiccode.storage;

import com.pelvenia.psa.dex.common.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps each block as "dex_<name>.jar" inside one directory.
 */
public class PrivateSourceCodeStorage implements SourceCodeStorage {

    private static final String DEX_FILE_NAME_FORMAT = "dex_(.*).jar";
    private static final Pattern FILE_PATTERN = Pattern.compile(DEX_FILE_NAME_FORMAT);
    private File directory;

    public PrivateSourceCodeStorage(File controllerFiles) {
        this.directory = controllerFiles;
        // mkdir creates only the last directory, so a missing parent makes construction throw.
        if (!directory.exists()) {
            boolean result = this.directory.mkdir();
            if (!result) {
                throw new RuntimeException();
            }
        }
    }

    private String fileNameFor(String id) {
        String format = DEX_FILE_NAME_FORMAT;
        // The whole name is lowercased, so names differing only in case share a file. A null id
        // maps to "dex_1.jar".
        return format.replace("(.*)", id != null ? id.toLowerCase() : "1")
                .toLowerCase();
    }

    private File fileFor(String id) {
        File file = new File(directory, fileNameFor(id));
        try {
            String basePath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Rejects names that resolve outside the directory, e.g. ones containing "../". I/O
            // errors also give null.
            if (!filePath.startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    public List<String> audit() {
        List<String> res = new LinkedList<>();

        // list() returns null when the directory is missing or unreadable; that counts as empty.
        String[] filesArray = directory.list();
        if (filesArray == null) {
            return res;
        }

        for (String name : filesArray) {
            Matcher matcher = FILE_PATTERN.matcher(name);
            // Returns the part between "dex_" and "jar", e.g. "dex_abc_30.jar" gives "abc_30".
            // Names come back lowercased.
            if (matcher.find()) {
                if (matcher.groupCount() > 0) {
                    res.add(matcher.group(1));
                }
            }
        }

        return res;
    }

    @Override
    public boolean delete(String id) {
        File file = fileFor(id);
        return file != null && deleteFile(file);
    }

    @Override
    public boolean deleteAllDex() {
        return FileUtils.deleteAllFiles(directory, "jar");
    }

    @Override
    public byte[] getCodeBlock(String id) {
        File file = getCodePath(id);

        if (file == null) {
            return null;
        }

        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        byte[] res;
        try {
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream();

            // Null means the file is missing or reading failed; callers cannot tell which.
            if (copy(input, output, file.length())) {
                res = output.toByteArray();
            } else {
                res = null;
            }
        } catch (IOException e) {
            res = null;
        } finally {
            closeStreams(input, output);
        }

        return res;
    }

    @Override
    public File getCodePath(String id) {
        File file = fileFor(id);
        if (file == null || !file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Throws RuntimeException on a rejected name or a failed write. An existing file is
     * overwritten.
     */
    @Override
    public File save(String id, byte[] byteBuffer) {
        File file = fileFor(id);
        if (file == null) {
            throw new RuntimeException();
        }
        boolean res = writeBytes(byteBuffer, file);
        if (!res) {
            throw new RuntimeException();
        }
        return file;
    }

    private boolean writeBytes(byte[] bytes, File file) {
        ByteArrayInputStream input = null;
        FileOutputStream output = null;
        boolean res;
        try {
            // Recreates the directory in case it was removed after construction.
            if (!directory.exists()) {
                boolean result = directory.mkdir();
                if (!result) {
                    return false;
                }
            }

            if (!file.exists()) {
                boolean result = file.createNewFile();
                if (!result) {
                    return false;
                }
            }

            input = new ByteArrayInputStream(bytes);
            output = new FileOutputStream(file);
            res = copy(input, output, bytes.length);
        } catch (IOException e) {
            res = false;
        } finally {
            closeStreams(input, output);
        }

        return res;
    }

    private boolean copy(InputStream input, OutputStream output, long inputLength) {
        byte[] buffer = new byte[8 * 1024];
        int bytesInBuffer;
        try {
            // Copies in 8 KiB chunks until read() reports no more data.
            while ((bytesInBuffer = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesInBuffer);
            }
            output.flush();
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    private void closeStreams(InputStream input, OutputStream output) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            // do nothing
        } finally {
            // Output is closed even when closing input throws; close errors are ignored.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                // do nothing
            }
        }
    }

    private boolean deleteFile(File file) {
        // Returns false when the file is already gone.
        return file.exists() && file.delete();
    }

}

/*
 * LogExporter that serialises a whole list of log messages as JSON into one file fixed at
 * construction. It uses a JsonUtils instance built from PsaGsonFactory.
 */
package com.pelvenia.psa.utils.logger;

import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.utils.logger.LogExporter;
import com.pelvenia.psa.dex.common.utils.logger.LogMessage;

import java.io.File;
import java.util.List;

public class JsonLogExporter implements LogExporter {
    private File file;
    private JsonUtils jsonUtils;

    public JsonLogExporter(File file) {
        jsonUtils = new JsonUtils(new PsaGsonFactory());
        this.file = file;
    }

    @Override
    public boolean export(List<LogMessage> list) {
        jsonUtils.listToFile(list, file);
        // Returns true whatever listToFile did; only an exception thrown from it reaches the
        // caller as a failure.
        return true;
    }
}

/*
 * Declares the steps for generating config and initializer classes as dex, loading them, and
 * deleting the generated files.
 */
package com.pelvenia.psa.runtime.generator;

import org.json.JSONObject;

public interface CodeBlockGenerator {

    void generateConfig(JSONObject jsonObject);

    void generateInitializer(String controllerClassName);

    Class<?> loadClass(String className);

    void storeDex();

    void cleanUpGeneratedFiles();

}

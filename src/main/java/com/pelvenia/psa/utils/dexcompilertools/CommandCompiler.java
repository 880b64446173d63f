package com.pelvenia.psa.utils.dexcompilertools;

/**
 * Returns a Windows shell command chain for one module. When copy is true, the output is copied to
 * the parent of the home directory.
 */
public interface CommandCompiler {
    public String build(JarEnvironment env, boolean copy);
}

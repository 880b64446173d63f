package com.pelvenia.psa.utils.dexcompilertools;

/**
 * Holds one module's build inputs. The libs array is stored as given, not copied.
 */
public class PsaBuildConfig {
    public final String packageName;
    public final String pathHome;
    public final String pathLibs;
    public final String[] libs;

    public PsaBuildConfig(
            String packageName,
            String pathHome,
            String pathLibs,
            String[] libs) {

        this.packageName = packageName;
        this.pathHome = pathHome;
        this.pathLibs = pathLibs;
        this.libs = libs;
    }
}

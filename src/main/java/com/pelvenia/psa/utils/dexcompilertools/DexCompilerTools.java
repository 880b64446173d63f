package com.pelvenia.psa.utils.dexcompilertools;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the command text for every module without running it. Jar modules come first, then dex
 * modules.
 */
public class DexCompilerTools {

    /**
     * LinkedHashMap keeps insertion order, so commands appear in the order the modules are put
     * below.
     */
    private static Map<String, PsaBuildConfig> jarConfigs = new LinkedHashMap<>();
    private static Map<String, PsaBuildConfig> dexConfigs = new LinkedHashMap<>();

    static {

        final String lib1 = "bcprov-jdk15on-1.59.jar";
        final String lib2 = "jackson-annotations-2.6.4.jar";
        final String lib3 = "jackson-core-2.6.4.jar";
        final String lib4 = "jackson-databind-2.6.4.jar";
        final String lib5 = "pss-psa-client-1.2.9-SNAPSHOT.jar";
        final String lib6 = "okhttp-3.13.1.jar";
        final String lib7 = "okio-2.2.2.jar";
        final String lib8 = "commons-io-2.6.jar";
        final String lib9 = "android.jar";

        final String lib10 = "libwebp.jar";

        final String lib11 = "psa_dex_core.jar";

        String userDir = "D:\\example_dex\\new_dex_module\\dex";

        // libs leaves out psa_dex_core.jar. libsD is libs plus that jar and serves every module
        // except psa_dex_core itself.
        String[] libs = {lib1, lib2, lib3, lib4, lib5, lib6, lib7, lib8, lib9, lib10};

        String[] libsD = Arrays.copyOf(libs, libs.length + 1);
        libsD[libsD.length - 1] = lib11;

        PsaBuildConfig config;

        config = new PsaBuildConfig("\\com\\pelvenia\\psa_dex_core",
                userDir + "\\source\\psa_dex_core",
                userDir + "\\libs",
                libs);

        jarConfigs.put("psa_dex_core", config);

        config = new PsaBuildConfig("\\com\\protectoria\\dex_core",
                userDir + "\\source\\dex_core",
                userDir + "\\libs",
                libsD);

        jarConfigs.put("dex_core", config);

        config = new PsaBuildConfig("\\com\\protectoria\\dex_enroll",
                userDir + "\\source\\dex_enroll",
                userDir + "\\libs",
                libsD);

        dexConfigs.put("enroll", config);


        config = new PsaBuildConfig("\\com\\protectoria\\dex_wakeup",
                userDir + "\\source\\dex_wakeup",
                userDir + "\\libs",
                libsD);

        dexConfigs.put("wakeup", config);


        config = new PsaBuildConfig("\\com\\pelvenia\\dex_auth_pinpad",
                userDir + "\\source\\dex_auth_pinpad",
                userDir + "\\libs",
                libsD);

        dexConfigs.put("auth_pinpad", config);

        config = new PsaBuildConfig("\\com\\pelvenia\\dex_auth_ok",
                userDir + "\\source\\dex_auth_ok",
                userDir + "\\libs",
                libsD);

        dexConfigs.put("auth_ok", config);

        config = new PsaBuildConfig("\\com\\pelvenia\\dex_auth_tan",
                userDir + "\\source\\dex_auth_tan",
                userDir + "\\libs",
                libsD);

        dexConfigs.put("auth_tan", config);

        config = new PsaBuildConfig("\\com\\pelvenia\\dex_auth_biometric",
                userDir + "\\source\\dex_auth_biometric",
                userDir + "\\libs",
                libsD);

        // The key, not the directory name, names the outputs, e.g. auth_biometric_ok.jar and
        // codeblock_auth_biometric_ok.jar.
        dexConfigs.put("auth_biometric_ok", config);
    }

    static private String buildCommands(Map<String, PsaBuildConfig> businessList, CommandCompiler builder) {

        String out = "";

        for (Map.Entry<String, PsaBuildConfig> b : businessList.entrySet()) {

            String jarOrDexName = b.getKey();

            JarEnvironment env = new JarEnvironment(jarOrDexName, b.getValue());

            // Each module's commands are headed by its name on its own line after a blank line.
            out += "\n\n" + jarOrDexName + "\n";
            // Copy is true, so every module's output is copied to the directory above its home.
            out += builder.build(env, true);
        }

        return out;
    }

    public static String allCommands() {

        String out = "";

        out += buildCommands(jarConfigs, new CommandJar());
        out += buildCommands(dexConfigs, new CommandDex());

        return out;
    }


}

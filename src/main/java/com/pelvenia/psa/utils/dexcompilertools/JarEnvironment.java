package com.pelvenia.psa.utils.dexcompilertools;

/**
 * Derives every path for one module from its config's home and library list.
 */
public class JarEnvironment {

    public final static String PATH_JAVA_BIN = "C:\\java\\jdk1.7.0_79\\bin";
    public final static String PATH_ANDROID_BUILD_TOOLS = "C:\\android\\sdk\\build-tools\\23.0.0";

    private String name;
    private String homePath;
    private String sourcePath;
    private String libsPath;
    private String binPath;
    private String jarsPath;
    private String jarPath;
    private String classPath;

    private String classPathArg;

    public JarEnvironment(String jarName, PsaBuildConfig config) {
        this.name = jarName;

        // With home H and name enroll, this gives H\src, H\bin, H\jars and H\jars\enroll.jar.
        homePath = config.pathHome;
        sourcePath = homePath + "\\src";
        binPath = homePath + "\\bin";
        jarsPath = homePath + "\\jars";
        jarPath = jarsPath + "\\" + jarName + ".jar";

        libsPath = config.pathLibs;

        classPath = buildClassPath(config.libs);
        // The leading space lets this be appended directly after the previous javac argument.
        classPathArg = " -classpath " + classPath;
    }

    /**
     * With prefix codeblock and name enroll, this returns H\jars\codeblock_enroll.jar.
     */
    public String createPathJar(String prefixName) {
        return homePath + "\\jars\\" + prefixName + "_" + name + ".jar";
    }

    public String getArgClassPath() {
        return classPathArg;
    }

    public String getJarName() {
        return name;
    }

    public String getPathBin() {
        return binPath;
    }

    public String getPathHome() {
        return homePath;
    }

    public String getPathJar() {
        return jarPath;
    }

    public String getPathJars() {
        return jarsPath;
    }

    /**
     * Returns the joined classpath, not the libraries directory.
     */
    public String getPathLibs() {
        return classPath;
    }

    public String getPathSource() {
        return sourcePath;
    }

    private String buildClassPath(String[] libraries) {

        // ';' is the Windows classpath separator. Libraries {a.jar, b.jar} under L give
        // L\a.jar;L\b.jar, with no trailing separator.
        String sep = ";";
        String classPathArg = "";

        int last = libraries.length - 1;
        for (int cnt = 0; cnt < libraries.length; cnt++) {
            String lib = libraries[cnt];
            classPathArg += libsPath + "\\" + lib;
            if (cnt != last) {
                classPathArg += sep;
            }
        }

        return classPathArg;
    }
}

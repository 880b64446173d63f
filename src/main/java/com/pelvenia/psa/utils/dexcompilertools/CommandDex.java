package com.pelvenia.psa.utils.dexcompilertools;

/**
 * Runs the full jar build first, then converts that jar to a dex.
 */
public class CommandDex extends CommandJar implements CommandCompiler {

    @Override
    public String build(JarEnvironment env, boolean copy) {

        String pathJar = env.createPathJar("codeblock");

        // Copy is forced off so only the dex is copied, not the intermediate jar.
        String out = super.build(env, false);

        String sdk = "C:\\android\\sdk";

        StringBuilder sb = new StringBuilder();

        String classPath = env.getPathJar();

        // Chained with && so dx runs only after the jar steps succeed, e.g. writing
        // home\jars\codeblock_enroll.jar.
        sb.append(" && " + sdk + "\\build-tools\\23.0.0\\dx --dex --output=" + pathJar + " " + classPath);

        if (copy) {
            sb.append(" && " + commandCopy(pathJar, env.getPathHome() + "\\.."));
        }

        out += sb.toString();

        return out;
    }
}

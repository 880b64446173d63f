package com.pelvenia.psa.utils.dexcompilertools;

/**
 * Steps are joined with && so the first failing step stops the rest.
 */
public class CommandJar implements CommandCompiler {

    @Override
    public String build(JarEnvironment env, boolean copy) {

        StringBuilder sb = new StringBuilder();

        // Bin is removed and recreated so classes from deleted sources do not reach the jar.
        sb.append(commandRemoveDir(env.getPathBin()));

        sb.append(" && " + commandMakeDir(env.getPathBin()));

        sb.append(" && " + commandCleanDir(env.getPathJars()));

        // sources.txt lists every .java file under src and is passed to javac as an @ argument
        // file.
        sb.append("&& dir /s /B " + env.getPathSource() + "\\*.java > " + env.getPathSource() + "\\sources.txt");

        sb.append(" && " + env.PATH_JAVA_BIN + "\\javac -d " + env.getPathBin() + " -verbose " + env.getArgClassPath() + " @" + env.getPathSource() + "\\sources.txt");


        // "-C bin\ ." packs the contents of bin at the jar root, so class paths start from there.
        sb.append(" && jar cf " + env.getPathJar() + " -C " + env.getPathBin() + "\\ .");

        if (copy) {
            sb.append(" && " + commandCopy(env.getPathJar(), env.getPathHome() + "\\.."));
        }

        return sb.toString();
    }

    protected String commandRemoveDir(final String path) {
        return "rd /s /q " + path;
    }

    protected String commandCleanDir(final String path) {
        return "del /q " + path + "\\*.*";
    }

    protected String commandMakeDir(final String path) {
        return "md " + path;
    }

    protected String commandCopy(final String from, final String to) {
        return "copy " + from + " " + to;
    }
}

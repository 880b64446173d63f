package com.pelvenia.psa.runtime.generator;

import android.content.Context;
import android.os.Build;

import com.pelvenia.psa.dex.auth.biometric.BiometricAuthController;
import com.pelvenia.psa.dex.auth.ok.OkAuthController;
import com.pelvenia.psa.dex.auth.pinpad.PinAuthController;
import com.pelvenia.psa.dex.auth.tan.TanAuthController;
import com.pelvenia.psa.dex.common.dynamiccode.storage.SourceCodeStorage;
import com.pelvenia.psa.dex.common.utils.FileUtils;
import com.pelvenia.psa.dex.creditcard.CreditCardController;
import com.pelvenia.psa.dex.enroll.EnrollController;
import com.pelvenia.psa.dex.wakeup.WakeUpController;
import com.pelvenia.psa.runtime.generator.codeblockintegrity.CodeBlockIntegrityUtil;
import com.pelvenia.psa.runtime.generator.codeblockintegrity.interfaces.CodeBlockIntegrity;
import com.pelvenia.psa.runtime.generator.codeblockintegrity.interfaces.CodeBlockIntegrityListener;
import com.pelvenia.psa.runtime.generator.codeblockmanager.RuntimeCodeBlockManager;
import com.pelvenia.psa.runtime.generator.hash.ConfigClass;

import dalvik.system.DexClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import g.b.b.a;
import g.b.b.b;
import g.b.b.d;
import g.b.b.f_2;
import g.b.b.g_2;
import g.b.b.h_2;
import g.b.b.i_2;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a config class and an Initializer class into one dex and loads it under
 * parentClassLoader. Expected call order: generateConfig, generateInitializer, storeDex, then
 * loadClass.
 */
public final class CodeBlockGeneratorImpl implements CodeBlockGenerator, CodeBlockIntegrity {

    private final d dexBuilder = new d();
    private HashMap<String, g_2<String>> keyRegisters = new HashMap<>();
    private HashMap<String, g_2<String>> valueRegisters = new HashMap<>();
    private HashMap<String, f_2> argumentHolders = new HashMap<String, f_2>();

    private String generatedClassName;
    private String generatedMethodName;
    private ClassLoader loadedClassLoader;
    private ClassLoader parentClassLoader;
    private SourceCodeStorage sourceCodeStorage;
    private Context context;
    private String optimizedDirectory;
    private String codeBlockFileName;

    /**
     * parentClassLoader is not checked here; storeDex rejects null.
     */
    public CodeBlockGeneratorImpl(SourceCodeStorage sourceCodeStorage, ClassLoader parentClassLoader, Context context, String optimizedDirectory) {
        this.parentClassLoader = parentClassLoader;
        this.context = context;
        this.sourceCodeStorage = sourceCodeStorage;
        this.optimizedDirectory = optimizedDirectory;
    }

    private void defineDefaultConstructor(i_2<?> generatedTypeDescriptor) {

        final i_2 objTypeDescriptor = i_2.a(Object.class);

        final h_2<?, Void> constructor = generatedTypeDescriptor.c();
        final a generator = dexBuilder.a(constructor, 1);
        g_2 thisAlias = generator.j(generatedTypeDescriptor);
        generator.m(objTypeDescriptor.c(), null, thisAlias);
        generator.x();
    }

    /**
     * A config without a "seed" entry ends in IllegalStateException("Invalid Config"), after the
     * lookup method has already been defined.
     */
    private void defineConfigClass(i_2<?> generatedTypeDescriptor, JSONObject jsonObject) {
        try {

            defineConfigFields(generatedTypeDescriptor, jsonObject);
            defineDigestMethod(generatedTypeDescriptor, jsonObject.getString("seed"));

        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalStateException("Invalid Config");
        }
    }

    @Override
    public void checkCodeBlockIntegrity(CodeBlockIntegrityListener codeBlockIntegrityListener, String controlCodeBlockIntegrityHash) {
        if (controlCodeBlockIntegrityHash.equals(CodeBlockIntegrityUtil.hashByte(sourceCodeStorage.getCodeBlock(codeBlockFileName)))) {
            codeBlockIntegrityListener.onCodeIntegrityCheckSucceed();
        } else {
            codeBlockIntegrityListener.onCodeIntegrityCheckFailed();
        }
    }

    @Override
    public void cleanUpGeneratedFiles() {
        sourceCodeStorage.deleteAllDex();
        File path = context.getDir("dx", Context.MODE_PRIVATE);
        FileUtils.deleteAllFiles(path, ".dex");
        FileUtils.deleteAllFiles(path, ".jar");
    }

    @Override
    public void generateConfig(JSONObject jsonObject) {
        generatedClassName = randomName();
        final String typeBinName = "L" + generatedClassName + ";";

        i_2<?> generatedClassTypeDescriptor = i_2.b(typeBinName);

        dexBuilder.b(generatedClassTypeDescriptor, generatedClassName + ".generated", Modifier.PUBLIC | Modifier.FINAL, i_2.m);
        defineDefaultConstructor(generatedClassTypeDescriptor);
        defineConfigClass(generatedClassTypeDescriptor, jsonObject);

    }

    @Override
    public void generateInitializer(String actionCodeBlock) {
        i_2<?> initializerTypeDescriptor = i_2.b("LInitializer;");
        dexBuilder.b(initializerTypeDescriptor, "Initializer.generated", Modifier.PUBLIC | Modifier.FINAL, i_2.m);
        defineDefaultConstructor(initializerTypeDescriptor);
        defineFindClassMethod(initializerTypeDescriptor, actionCodeBlock, getGeneratedClassName());
    }

    @Override
    public Class<?> loadClass(String className) {
        try {
            return loadedClassLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public void storeDex() {


        if (parentClassLoader == null) {
            throw new IllegalStateException("Invalid Class Loader");
        }

        // Two random names give a 20-letter file name.
        codeBlockFileName = randomName() + randomName();
        byte[] dexBytes = dexBuilder.c();
        loadDexClassLoader(CodeBlockIntegrityUtil.hashByte(dexBytes), dexBytes);
        cleanUpGeneratedFiles();

    }

    /**
     * One label per key. These must exist before emitEqualityChecks and emitValueChecks look them
     * up.
     */
    private void putArgumentHolders(final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            argumentHolders.put(configArguments.next(), new f_2());
        }

    }

    private void putRegisters(a generator, HashMap<String, g_2<String>> registers,
                              final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            String key = configArguments.next();
            g_2<String> register = registers.get(key);
            generator.p(register, key);
        }

    }

    // Generates a method that maps each config key to its value; an unknown key yields "".
    private void defineConfigFields(i_2<?> generatedClassTypeDescriptor, JSONObject jsonObject) {

        final i_2<InvocationTargetException> ITE = i_2.a(InvocationTargetException.class);
        generatedMethodName = randomName();

        h_2 methodDescriptor = generatedClassTypeDescriptor.d(i_2.n,
                generatedMethodName,
                i_2.n);

        a generator = dexBuilder.a(methodDescriptor, 1);

        // Parameter 0 is the key being looked up.
        g_2 keyName = generator.i(0, i_2.n);
        g_2 resultDescriptor = generator.t(i_2.n);


        // The keys are copied once, so every later pass walks them in the same order.
        final ArrayList<String> configArguments = collectKeys(jsonObject.keys());

        createRegisters(generator, keyRegisters, configArguments.iterator());
        createRegisters(generator, valueRegisters, configArguments.iterator());

        putRegisters(generator, keyRegisters, configArguments.iterator());
        loadConfigValues(generator, valueRegisters, jsonObject, configArguments.iterator());

        generator.p(resultDescriptor, "");

        putArgumentHolders(configArguments.iterator());

        final f_2 success = new f_2();


        // Emission order: first the equality branches, then the shared block that returns the
        // default, then one return block per key. An unmatched key therefore falls into the
        // default before reaching any value block.
        emitInvoke(generator, ITE, success);
        emitEqualityChecks(generator, configArguments.iterator(), keyName);
        emitInvokeAndReturn(generator, ITE, success, resultDescriptor);
        emitValueChecks(generator, configArguments.iterator());
    }


    /**
     * No native library search path is given; optimized output goes to optimizedDirectory.
     */
    private ClassLoader createDexClassLoader(final String absolutePath) {

        return new DexClassLoader(absolutePath, optimizedDirectory, null,
                parentClassLoader);
    }

    private String getGeneratedClassName() {
        return generatedClassName;
    }

    private void emitValueChecks(a generator, final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            final String field = configArguments.next();
            emitReturnRegister(generator, argumentHolders.get(field), valueRegisters.get(field));
        }
    }


    private void emitEqualityChecks(a generator, final Iterator<String> configArguments, g_2 keyName) {
        while (configArguments.hasNext()) {
            final String field = configArguments.next();
            generator.g(b.EQ, argumentHolders.get(field), keyRegisters.get(field), keyName);
        }
    }

    private void emitReturnRegister(a generator, f_2 label, g_2 register) {
        generator.q(label);
        generator.w(register);
    }

    private void emitInvokeAndReturn(a generator, i_2<InvocationTargetException> ITE, f_2 success, g_2
            resultDescriptor) {
        generator.q(success);
        generator.v(ITE);
        generator.w(resultDescriptor);
    }

    private void emitInvoke(a generator, i_2<InvocationTargetException> ITE, f_2 success) {
        generator.a(ITE, success);
    }


    /**
     * getString coerces non-string JSON values, so numbers and booleans are embedded as their
     * string form.
     */
    private void loadConfigValues(a generator, HashMap<String, g_2<String>> registers, JSONObject jsonObject, final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            try {
                String key = configArguments.next();
                String value = jsonObject.getString(key);
                g_2<String> register = registers.get(key);
                generator.p(register, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createRegisters(a generator, HashMap<String, g_2<String>> registers, final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            registers.put(
                    configArguments.next(),
                    createRegister(generator, i_2.n));
        }
    }

    private ArrayList<String> collectKeys(final Iterator<String> configArguments) {
        ArrayList<String> configArgumentsIterator = new ArrayList<>();
        while (configArguments.hasNext()) {
            configArgumentsIterator.add(configArguments.next());
        }
        return configArgumentsIterator;
    }

    private g_2<String> createRegister(a generator, i_2<String> typeDescriptor) {
        return generator.t(typeDescriptor);
    }

    // Generates a digest(byte[]) method delegating to ConfigClass.digest with the config seed.
    private void defineDigestMethod(i_2<?> generatedClassTypeDescriptor, String seed) {

        final i_2<ConfigClass> configTypeDescriptor = i_2.a(ConfigClass.class);
        final i_2<byte[]> byteArrayTypeDescriptor = i_2.a(byte[].class);

        final h_2 methodDescriptor = generatedClassTypeDescriptor.d(
                byteArrayTypeDescriptor,
                "digest",
                byteArrayTypeDescriptor);

        a generator = dexBuilder.a(methodDescriptor, 1);
        g_2 valueRegisters = generator.i(0, byteArrayTypeDescriptor);
        g_2 resultDescriptor = generator.t(byteArrayTypeDescriptor);
        g_2 configInstance = generator.t(configTypeDescriptor);
        g_2 seedInstance = generator.t(i_2.n);

        // The seed is embedded as a constant in the generated method, not read at call time.
        generator.p(seedInstance, seed);
        // locals must follow the order in desc: the input bytes first, then the seed.
        final g_2[] locals = new g_2[]{valueRegisters, seedInstance};
        final i_2[] desc = new i_2[]{byteArrayTypeDescriptor, i_2.n};
        generator.s(configInstance, configTypeDescriptor.c());
        final h_2 methodDescriptor2 = configTypeDescriptor.d(byteArrayTypeDescriptor, "digest", desc);
        generator.n(methodDescriptor2, resultDescriptor, configInstance, locals);

        generator.w(resultDescriptor);
    }

    // Generates a method that creates the controller for the action code block from the generated config class.
    private void defineFindClassMethod(i_2<?> initializerTypeDescriptor, String actionCodeBlock, String getGeneratedClassName) {
        final i_2<RuntimeCodeBlockManager> runtimeCodeBlockManagerTypeDescriptor = i_2.a(RuntimeCodeBlockManager.class);
        final i_2<Class> byteArrayTypeDescriptor = i_2.a(Class.class);

        i_2<?> controllerTypeDescriptor = getControllerClass(actionCodeBlock);
        // The method name is random, so it differs in every generated dex.
        final h_2 methodDescriptor = initializerTypeDescriptor.d(i_2.m, randomName(), runtimeCodeBlockManagerTypeDescriptor);

        a generator = dexBuilder.a(methodDescriptor, 1);
        g_2 runtimeCodeBlockManager = generator.i(0, runtimeCodeBlockManagerTypeDescriptor);
        g_2 resultDescriptor = generator.t(i_2.m);
        g_2 generatedClass = generator.t(byteArrayTypeDescriptor);
        g_2 name = generator.t(i_2.n);

        // findClass receives the generated config class name, and the controller is built from the
        // resulting Class.
        generator.p(name, getGeneratedClassName);

        final g_2[] locals = new g_2[]{name};
        final i_2[] desc = new i_2[]{i_2.n};
        final h_2 methodDescriptor2 = runtimeCodeBlockManagerTypeDescriptor.d(i_2.a(Class.class), "findClass", desc);


        generator.n(methodDescriptor2, generatedClass, runtimeCodeBlockManager, locals);


        generator.s(resultDescriptor, controllerTypeDescriptor.c(byteArrayTypeDescriptor), generatedClass);

        generator.w(resultDescriptor);
    }

    /**
     * On API 26 and up the bytes are loaded from memory with no file and no hash check. Below
     * that, they are written to storage, re-hashed, and loaded only if the hash matches.
     */
    private void loadDexClassLoader(String controlCodeBlockIntegrityHash, byte[] dexBytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            loadedClassLoader = createInMemoryClassLoader(dexBytes);
        } else {
            final File codeBlockFile = sourceCodeStorage.save(codeBlockFileName, dexBytes);
            checkCodeBlockIntegrity(new CodeBlockIntegrityListener() {
                @Override
                public void onCodeIntegrityCheckSucceed() {
                    loadedClassLoader = createDexClassLoader(codeBlockFile.getAbsolutePath());
                }

                @Override
                public void onCodeIntegrityCheckFailed() {
                    // Deletes the generated files and then throws, so storeDex fails and no class
                    // loader is set.
                    cleanUpGeneratedFiles();
                    throw new IllegalStateException("Invalid Code Block");
                }
            }, controlCodeBlockIntegrityHash);
        }
    }

    private ClassLoader createInMemoryClassLoader(byte[] dexBytes) {
        return new InMemoryDexClassLoader(ByteBuffer.wrap(dexBytes), parentClassLoader);
    }

    /**
     * nextFloat is in [0, 1), so the offset is 0 to 25. For example, 0.999 * 26 = 25.97, which
     * truncates to 25 ('z'). A character past 'z' is never produced.
     */
    private String randomName() {
        SecureRandom rnd = new SecureRandom();
        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            sb.append((char) ('a' + (int) (rnd.nextFloat() * 26)));
        }
        return sb.toString();
    }

    /**
     * Matching is exact and case-sensitive. Any other name throws IllegalStateException, and null
     * throws NullPointerException.
     */
    private i_2<?> getControllerClass(String actionCodeBlock) {
        if (actionCodeBlock.equals("ENROLLMENT")) {
            return i_2.a(EnrollController.class);
        } else if (actionCodeBlock.equals("WAKEUP")) {
            return i_2.a(WakeUpController.class);
        } else if (actionCodeBlock.equals("AUTH_PIN")) {
            return i_2.a(PinAuthController.class);
        } else if (actionCodeBlock.equals("AUTH_OK")) {
            return i_2.a(OkAuthController.class);
        } else if (actionCodeBlock.equals("AUTH_PIN_TAN")) {
            return i_2.a(TanAuthController.class);
        } else if (actionCodeBlock.equals("AUTH_BIOMETRIC_OK")) {
            return i_2.a(BiometricAuthController.class);
        } else if (actionCodeBlock.equals("PAYMENT_CARD")) {
            return i_2.a(CreditCardController.class);
        }
        throw new IllegalStateException(String.format("%s", context));
    }
}

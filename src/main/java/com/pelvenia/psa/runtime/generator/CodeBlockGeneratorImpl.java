/*
 * Builds a dex file at run time with the dexmaker library, containing a config class and an
 * Initializer class, and loads it through a class loader whose parent is the one passed in.
 * generateConfig must run before generateInitializer, because the initializer embeds the randomly
 * named config class. Both must run before storeDex, which turns everything declared on the shared
 * DexMaker into bytes, and loadClass works only after storeDex has set the loader. The config
 * class gets a lookup method that returns the value for a JSON key, plus a digest method that
 * delegates to ConfigClass with the JSON seed. Below Android O the bytes are saved and their hash
 * checked before a DexClassLoader opens them; from O on they load from memory.
 */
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

import com.android.dx.Code;
import com.android.dx.Comparison;
import com.android.dx.DexMaker;
import com.android.dx.Label;
import com.android.dx.Local;
import com.android.dx.MethodId;
import com.android.dx.TypeId;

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

public final class CodeBlockGeneratorImpl implements CodeBlockGenerator, CodeBlockIntegrity {

    /**
     * Collects every class and method declared by generateConfig and generateInitializer; storeDex
     * turns its whole content into one dex byte array.
     */
    private final DexMaker dexBuilder = new DexMaker();
    /**
     * For each config key, the register in the lookup method that holds the key string constant;
     * filled by createRegisters and putRegisters.
     */
    private HashMap<String, Local<String>> keyRegisters = new HashMap<>();
    /**
     * For each config key, the register holding that key's value constant, which is returned when
     * the key matches.
     */
    private HashMap<String, Local<String>> valueRegisters = new HashMap<>();
    /**
     * For each config key, the branch target that returns that key's value register; the compare
     * emitted for the key jumps here.
     */
    private HashMap<String, Label> argumentHolders = new HashMap<String, Label>();

    private String generatedClassName;
    private String generatedMethodName;
    /**
     * Set by storeDex and read by loadClass, so it stays null until storeDex has run.
     */
    private ClassLoader loadedClassLoader;
    /**
     * Parent for either kind of loader; storeDex refuses to run when it is null.
     */
    private ClassLoader parentClassLoader;
    private SourceCodeStorage sourceCodeStorage;
    private Context context;
    /**
     * Passed to DexClassLoader below Android O; the in-memory loader takes no directory.
     */
    private String optimizedDirectory;
    /**
     * Set by storeDex and read by checkCodeBlockIntegrity to fetch the saved bytes.
     */
    private String codeBlockFileName;

    public CodeBlockGeneratorImpl(SourceCodeStorage sourceCodeStorage, ClassLoader parentClassLoader, Context context, String optimizedDirectory) {
        this.parentClassLoader = parentClassLoader;
        this.context = context;
        this.sourceCodeStorage = sourceCodeStorage;
        this.optimizedDirectory = optimizedDirectory;
    }

    /**
     * Emits a constructor that only calls Object's constructor on this, which a dex constructor of
     * a class extending Object must do. The flag 1 given to declare is Modifier.PUBLIC.
     */
    private void defineDefaultConstructor(TypeId<?> generatedTypeDescriptor) {

        final TypeId objTypeDescriptor = TypeId.get(Object.class);

        final MethodId<?, Void> constructor = generatedTypeDescriptor.getConstructor();
        final Code generator = dexBuilder.declare(constructor, 1);
        Local thisAlias = generator.getThis(generatedTypeDescriptor);
        generator.invokeDirect(objTypeDescriptor.getConstructor(), null, thisAlias);
        generator.returnVoid();
    }

    /**
     * A JSONException from either step, such as one from a missing "seed" key, is printed and
     * rethrown as IllegalStateException("Invalid Config").
     */
    private void defineConfigClass(TypeId<?> generatedTypeDescriptor, JSONObject jsonObject) {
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

        TypeId<?> generatedClassTypeDescriptor = TypeId.get(typeBinName);

        // Declares a public final class extending Object; the second argument is only the source
        // file name recorded in the dex.
        dexBuilder.declare(generatedClassTypeDescriptor, generatedClassName + ".generated", Modifier.PUBLIC | Modifier.FINAL, TypeId.OBJECT);
        defineDefaultConstructor(generatedClassTypeDescriptor);
        defineConfigClass(generatedClassTypeDescriptor, jsonObject);

    }

    @Override
    public void generateInitializer(String actionCodeBlock) {
        TypeId<?> initializerTypeDescriptor = TypeId.get("LInitializer;");
        dexBuilder.declare(initializerTypeDescriptor, "Initializer.generated", Modifier.PUBLIC | Modifier.FINAL, TypeId.OBJECT);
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


        // Checked first, so no name or bytes are produced when there is no parent loader.
        if (parentClassLoader == null) {
            throw new IllegalStateException("Invalid Class Loader");
        }

        // Two ten-letter names joined, so the saved file name has 20 lowercase letters.
        codeBlockFileName = randomName() + randomName();
        // The bytes cover every class declared so far, which means both the config class and
        // Initializer when both generate calls ran.
        byte[] dexBytes = dexBuilder.generate();
        // The hash of the freshly generated bytes is the reference that the saved copy is checked
        // against below Android O.
        loadDexClassLoader(CodeBlockIntegrityUtil.hashByte(dexBytes), dexBytes);
        // Runs after the loader has been created, on both paths.
        cleanUpGeneratedFiles();

    }

    /**
     * Gives every key its own Label; the labels are created here and marked later by
     * emitValueChecks.
     */
    private void putArgumentHolders(final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            argumentHolders.put(configArguments.next(), new Label());
        }

    }

    /**
     * Loads each key string as a constant into that key's register, so a compare can test it
     * against the argument.
     */
    private void putRegisters(Code generator, HashMap<String, Local<String>> registers,
                              final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            String key = configArguments.next();
            Local<String> register = registers.get(key);
            generator.loadConstant(register, key);
        }

    }

    // Generates a method that maps each config key to its value; an unknown key yields "".
    private void defineConfigFields(TypeId<?> generatedClassTypeDescriptor, JSONObject jsonObject) {

        final TypeId<InvocationTargetException> ITE = TypeId.get(InvocationTargetException.class);
        generatedMethodName = randomName();

        MethodId methodDescriptor = generatedClassTypeDescriptor.getMethod(TypeId.STRING,
                generatedMethodName,
                TypeId.STRING);

        // Declares the lookup method public (flag 1) under the random name stored in
        // generatedMethodName; its single String parameter is the key to look up.
        Code generator = dexBuilder.declare(methodDescriptor, 1);

        Local keyName = generator.getParameter(0, TypeId.STRING);
        Local resultDescriptor = generator.newLocal(TypeId.STRING);


        // The keys are copied into a list once so that the same order can be iterated many times.
        // Every JSON key, including "seed", becomes a lookup entry.
        final ArrayList<String> configArguments = collectKeys(jsonObject.keys());

        // All locals are created before any constant is loaded, because dexmaker does not accept
        // new locals once instructions have been added.
        createRegisters(generator, keyRegisters, configArguments.iterator());
        createRegisters(generator, valueRegisters, configArguments.iterator());

        putRegisters(generator, keyRegisters, configArguments.iterator());
        loadConfigValues(generator, valueRegisters, jsonObject, configArguments.iterator());

        // The empty string is the result when no key matches.
        generator.loadConstant(resultDescriptor, "");

        putArgumentHolders(configArguments.iterator());

        final Label success = new Label();


        // The emitted order is: open the catch clause, one compare per key, the shared label
        // returning the empty string, then one labelled return per key. For keys a and b with
        // values x and y, the method is: if key is a go to La; if key is b go to Lb; return "";
        // La: return "x"; Lb: return "y".
        emitInvoke(generator, ITE, success);
        emitEqualityChecks(generator, configArguments.iterator(), keyName);
        emitInvokeAndReturn(generator, ITE, success, resultDescriptor);
        emitValueChecks(generator, configArguments.iterator());
    }


    /**
     * Used only below Android O; the null argument means no native library search path.
     */
    private ClassLoader createDexClassLoader(final String absolutePath) {

        return new DexClassLoader(absolutePath, optimizedDirectory, null,
                parentClassLoader);
    }

    private String getGeneratedClassName() {
        return generatedClassName;
    }

    /**
     * Marks each key's label and returns its value register there. These returns come after the
     * empty-string return, so they are reached only by a branch.
     */
    private void emitValueChecks(Code generator, final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            final String field = configArguments.next();
            emitReturnRegister(generator, argumentHolders.get(field), valueRegisters.get(field));
        }
    }


    /**
     * For each key, branches to its label when the argument register and the key register hold the
     * same reference, since Comparison.EQ on object registers is a reference test. When there is
     * no match, control falls through to the next compare.
     */
    private void emitEqualityChecks(Code generator, final Iterator<String> configArguments, Local keyName) {
        while (configArguments.hasNext()) {
            final String field = configArguments.next();
            generator.compare(Comparison.EQ, argumentHolders.get(field), keyRegisters.get(field), keyName);
        }
    }

    private void emitReturnRegister(Code generator, Label label, Local register) {
        generator.mark(label);
        generator.returnValue(register);
    }

    /**
     * The success label is both the fall-through target after the last compare and the handler of
     * the catch clause. Removing the clause here ends the range it covers, so the per-key returns
     * emitted afterwards lie outside it.
     */
    private void emitInvokeAndReturn(Code generator, TypeId<InvocationTargetException> ITE, Label success, Local
            resultDescriptor) {
        generator.mark(success);
        generator.removeCatchClause(ITE);
        generator.returnValue(resultDescriptor);
    }

    /**
     * Opens a catch clause for InvocationTargetException whose handler is the success label; it
     * covers the compares emitted until emitInvokeAndReturn removes it.
     */
    private void emitInvoke(Code generator, TypeId<InvocationTargetException> ITE, Label success) {
        generator.addCatchClause(ITE, success);
    }


    /**
     * Loads each key's JSON value, as returned by getString, into its value register. A
     * JSONException for one key is printed and the loop moves on to the next key.
     */
    private void loadConfigValues(Code generator, HashMap<String, Local<String>> registers, JSONObject jsonObject, final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            try {
                String key = configArguments.next();
                String value = jsonObject.getString(key);
                Local<String> register = registers.get(key);
                generator.loadConstant(register, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Allocates one new String local per key and records it under that key; it is called twice so
     * that keys and values get separate registers.
     */
    private void createRegisters(Code generator, HashMap<String, Local<String>> registers, final Iterator<String> configArguments) {
        while (configArguments.hasNext()) {
            registers.put(
                    configArguments.next(),
                    createRegister(generator, TypeId.STRING));
        }
    }

    /**
     * Drains the iterator into a list, keeping JSONObject's key order.
     */
    private ArrayList<String> collectKeys(final Iterator<String> configArguments) {
        ArrayList<String> configArgumentsIterator = new ArrayList<>();
        while (configArguments.hasNext()) {
            configArgumentsIterator.add(configArguments.next());
        }
        return configArgumentsIterator;
    }

    private Local<String> createRegister(Code generator, TypeId<String> typeDescriptor) {
        return generator.newLocal(typeDescriptor);
    }

    // Generates a digest(byte[]) method delegating to ConfigClass.digest with the config seed.
    private void defineDigestMethod(TypeId<?> generatedClassTypeDescriptor, String seed) {

        final TypeId<ConfigClass> configTypeDescriptor = TypeId.get(ConfigClass.class);
        final TypeId<byte[]> byteArrayTypeDescriptor = TypeId.get(byte[].class);

        final MethodId methodDescriptor = generatedClassTypeDescriptor.getMethod(
                byteArrayTypeDescriptor,
                "digest",
                byteArrayTypeDescriptor);

        // Declared public. Its locals are created before the first constant load, for the same
        // dexmaker reason as in defineConfigFields.
        Code generator = dexBuilder.declare(methodDescriptor, 1);
        Local valueRegisters = generator.getParameter(0, byteArrayTypeDescriptor);
        Local resultDescriptor = generator.newLocal(byteArrayTypeDescriptor);
        Local configInstance = generator.newLocal(configTypeDescriptor);
        Local seedInstance = generator.newLocal(TypeId.STRING);

        // The seed is embedded as a string constant, so each generated class carries the seed of
        // the JSON it was built from.
        generator.loadConstant(seedInstance, seed);
        final Local[] locals = new Local[]{valueRegisters, seedInstance};
        final TypeId[] desc = new TypeId[]{byteArrayTypeDescriptor, TypeId.STRING};
        // Each digest call builds a new ConfigClass with its no-argument constructor, calls
        // digest(input, seed) on it, and returns that result.
        generator.newInstance(configInstance, configTypeDescriptor.getConstructor());
        final MethodId methodDescriptor2 = configTypeDescriptor.getMethod(byteArrayTypeDescriptor, "digest", desc);
        generator.invokeVirtual(methodDescriptor2, resultDescriptor, configInstance, locals);

        generator.returnValue(resultDescriptor);
    }

    // Generates a method that creates the controller for the action code block from the generated config class.
    private void defineFindClassMethod(TypeId<?> initializerTypeDescriptor, String actionCodeBlock, String getGeneratedClassName) {
        final TypeId<RuntimeCodeBlockManager> runtimeCodeBlockManagerTypeDescriptor = TypeId.get(RuntimeCodeBlockManager.class);
        final TypeId<Class> byteArrayTypeDescriptor = TypeId.get(Class.class);

        // Resolved first, so an unknown action code block throws before any code is emitted for
        // this method.
        TypeId<?> controllerTypeDescriptor = getControllerClass(actionCodeBlock);
        final MethodId methodDescriptor = initializerTypeDescriptor.getMethod(TypeId.OBJECT, randomName(), runtimeCodeBlockManagerTypeDescriptor);

        Code generator = dexBuilder.declare(methodDescriptor, 1);
        Local runtimeCodeBlockManager = generator.getParameter(0, runtimeCodeBlockManagerTypeDescriptor);
        Local resultDescriptor = generator.newLocal(TypeId.OBJECT);
        Local generatedClass = generator.newLocal(byteArrayTypeDescriptor);
        Local name = generator.newLocal(TypeId.STRING);

        // The config class name is embedded as a constant, so generateConfig must have run first;
        // the generated code passes it to RuntimeCodeBlockManager.findClass.
        generator.loadConstant(name, getGeneratedClassName);

        final Local[] locals = new Local[]{name};
        final TypeId[] desc = new TypeId[]{TypeId.STRING};
        final MethodId methodDescriptor2 = runtimeCodeBlockManagerTypeDescriptor.getMethod(TypeId.get(Class.class), "findClass", desc);


        generator.invokeVirtual(methodDescriptor2, generatedClass, runtimeCodeBlockManager, locals);


        // The controller is built through its constructor that takes a Class, with the found
        // config class as the argument, and returned as Object.
        generator.newInstance(resultDescriptor, controllerTypeDescriptor.getConstructor(byteArrayTypeDescriptor), generatedClass);

        generator.returnValue(resultDescriptor);
    }

    /**
     * From Android O (API 26) the bytes are loaded from memory, with no file and no hash check.
     * Below O the bytes are saved first, and the loader is created only if the saved bytes hash to
     * the same value as the generated ones. Otherwise the files are deleted and
     * IllegalStateException("Invalid Code Block") propagates out of storeDex.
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
     * Each character is 'a' plus floor(nextFloat() * 26). Since nextFloat is in [0, 1), the offset
     * runs from 0 to 25; for example, 0.5 gives 13, which is 'n'.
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
     * Maps each of seven fixed action code block strings to its controller type. Any other value,
     * including one that differs only in letter case, throws IllegalStateException with the
     * context's string form as its message.
     */
    private TypeId<?> getControllerClass(String actionCodeBlock) {
        if (actionCodeBlock.equals("ENROLLMENT")) {
            return TypeId.get(EnrollController.class);
        } else if (actionCodeBlock.equals("WAKEUP")) {
            return TypeId.get(WakeUpController.class);
        } else if (actionCodeBlock.equals("AUTH_PIN")) {
            return TypeId.get(PinAuthController.class);
        } else if (actionCodeBlock.equals("AUTH_OK")) {
            return TypeId.get(OkAuthController.class);
        } else if (actionCodeBlock.equals("AUTH_PIN_TAN")) {
            return TypeId.get(TanAuthController.class);
        } else if (actionCodeBlock.equals("AUTH_BIOMETRIC_OK")) {
            return TypeId.get(BiometricAuthController.class);
        } else if (actionCodeBlock.equals("PAYMENT_CARD")) {
            return TypeId.get(CreditCardController.class);
        }
        throw new IllegalStateException(String.format("%s", context));
    }
}

package com.pelvenia.psa.runtime.generator.initializer;

import com.pelvenia.psa.dex.common.dynamiccode.classmanager.ClassManager;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.FindClassByName;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerInterface;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Creates a code block's Initializer class and asks it for the controller: the initializer's one
 * public instance method that takes the code block manager builds it.
 */
public class RuntimeInitializerWrapper {

    private static final String INITIALIZER_CLASS = "Initializer";

    public Object create(ClassManager classManager) throws Exception {
        Class initializerClass = classManager.findClass(new FindClassByName(INITIALIZER_CLASS));
        if (initializerClass == null) {
            return null;
        }
        return initializerClass.getConstructor().newInstance();
    }

    public Object callNewController(Object initializer, CodeBlockManagerInterface codeBlockManager) throws Exception {
        for (Method method : initializer.getClass().getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())
                    && params.length == 1 && params[0].isInstance(codeBlockManager)) {
                return method.invoke(initializer, codeBlockManager);
            }
        }
        return null;
    }
}

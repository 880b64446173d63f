package com.pelvenia.psa.dex.common.dynamiccode.initializer;

import androidx.annotation.Keep;

import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerInterface;

import java.lang.reflect.Constructor;

@Keep
public class Initializer {

    private Class<?> configClass;
    private String controllerClassPath;

    public Initializer(Class<?> configClass, String controllerClassPath) {
        this.configClass = configClass;
        this.controllerClassPath = controllerClassPath;
    }

    /**
     * @return new controller instance, or null if it could not be created
     */
    public Object newController(CodeBlockManagerInterface codeBlockManager) {
        try {
            Class<?> cls = Class.forName(controllerClassPath);
            Constructor<?> constructor = cls.getConstructor(Class.class);
            return constructor.newInstance(configClass);
        } catch (Exception e) {
            return null;
        }
    }
}

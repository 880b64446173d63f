package com.pelvenia.psa.runtime.generator.codeblockintegrity.interfaces;

public interface CodeBlockIntegrity {

    void checkCodeBlockIntegrity(
            CodeBlockIntegrityListener listener,
            String expectedDexNameAfterObfuscation
    );

}

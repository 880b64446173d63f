package com.pelvenia.psa.runtime.generator.codeblockintegrity.interfaces;

public interface CodeBlockIntegrityListener {
     void onCodeIntegrityCheckSucceed();

     void onCodeIntegrityCheckFailed();
}

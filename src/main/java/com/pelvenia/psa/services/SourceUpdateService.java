package com.pelvenia.psa.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.data.RequestDataFactory;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.data.factories.RandomNPsaFactory;
import com.pelvenia.psa.dex.common.data.factories.RequestParamsFactory;
import com.pelvenia.psa.dex.common.dynamiccode.storage.BaseCodeStorageManager;
import com.pelvenia.psa.dex.common.dynamiccode.storage.CodeStorageManager;
import com.pelvenia.psa.dex.common.dynamiccode.storage.PrivateSourceCodeStorage;
import com.pelvenia.psa.dex.common.okhttp.OkHttpClient;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.protocol.ApiRequestClient;
import com.pelvenia.psa.protocol.PsaApiRequestClient;
import com.pelvenia.psa.sourcechecker.DexChecker;
import com.pelvenia.psa.updatemanager.DexUpdateManager;
import com.pelvenia.psa.updatemanager.SourcesUpdateListener;

import java.io.File;
import java.security.PublicKey;

/**
 * Builds PsaData from the intent's registration data and runs one DexUpdateManager at a time,
 * storing code under files/dex_storage.
 */
public class SourceUpdateService extends JobIntentService implements SourcesUpdateListener {

    /**
     * DexChecker reads blocks from this same directory, so both must keep the same name.
     */
    public static final String DEX_STORAGE_DIRECTORY_NAME = "dex_storage";

    public static final int JOB_ID = 101;

    private DexUpdateManager updateManager;

    /**
     * Queues an update when DexChecker says the stored code blocks need one.
     */
    public static void startUpdate(Context context, RegistrationData data) {
        if (DexChecker.createFromContext(context, SecureStorage.getInstance()).isSourcesShouldUpdate()) {
            enqueueWork(context, SourceUpdateService.class, JOB_ID,
                    new Intent(context, SourceUpdateService.class).putExtra("registrationData", data));
        }
    }

    private PsaData buildPsaData(Intent data) {
        // If the extra is missing, or the key fails to restore, the exception is caught inside the
        // try and this returns null.
        RegistrationData registrationData = data.getParcelableExtra("registrationData");

        PublicKey publicKey;
        try {
            publicKey = CryptUtils.Asymmetric.restorePublicKey(registrationData.getPubPss());
        } catch (Exception e) {
            return null;
        }

        return new PsaData.PsaDataBuilder().setPubPss(publicKey)
                .setEnrollmentId(registrationData.getEnrollmentId())
                .setInstallationId(registrationData.getInstallationId())
                .setSessionId(0L).createPsaData();
    }

    private ApiRequestClient createApiRequestClient(RequestDataFactory dataFactory) {
        OkHttpClient client = createOkHttpClient();
        return new PsaApiRequestClient(client, dataFactory);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A non-null updateManager means an update is in progress. New work is dropped until
        // onUpdateFinished clears it.
        if (this.updateManager != null) {
            return;
        }

        PsaData psaData = buildPsaData(intent);
        if (psaData == null) {
            return;
        }
        runUpdate(psaData);
    }

    @Override
    public void onUpdateFinished() {
        updateManager = null;
        this.stopForeground(true);
    }

    private OkHttpClient createOkHttpClient() {
        PsaManager psaManager = PsaManager.getInstance();

        String baseUrl = psaManager.getPssServerUrl();
        Logger logger = psaManager.getLogger();
        boolean unsafeHttpClientEnabled = psaManager.getDebugOptions().isUseUnsafeHttpClient();

        return new OkHttpClient(baseUrl, logger, unsafeHttpClientEnabled,
                psaManager.getDebugOptions().getHttpInterceptors());
    }

    private void runUpdate(PsaData psaData) {
        // Each update gets fresh request factories, so no request state is shared between runs.
        RequestParamsFactory paramsFactory = new RequestParamsFactory(new RandomNPsaFactory());
        RequestDataFactory dataFactory = new RequestDataFactory(psaData, paramsFactory);

        // This is assigned before update() is called. A synchronous onUpdateFinished then clears
        // it afterwards instead of being overwritten.
        updateManager = createUpdateManager(dataFactory);
        updateManager.update(this);
    }

    private DexUpdateManager createUpdateManager(RequestDataFactory dataFactory) {
        return new DexUpdateManager(createCodeStorageManager(),
                createApiRequestClient(dataFactory),
                SecureStorage.getInstance());
    }

    private CodeStorageManager createCodeStorageManager() {
        File storageDir = new File(getBaseContext().getFilesDir(), DEX_STORAGE_DIRECTORY_NAME);
        PrivateSourceCodeStorage sourceCodeStorage = new PrivateSourceCodeStorage(storageDir);
        return new BaseCodeStorageManager(sourceCodeStorage);
    }
}

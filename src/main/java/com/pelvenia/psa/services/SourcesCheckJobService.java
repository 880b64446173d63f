package com.pelvenia.psa.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.pelvenia.psa.dex.common.storage.SecureStorage;

public class SourcesCheckJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        SourceUpdateService.startUpdate(getBaseContext(), SecureStorage.getInstance().getRegistrationData());
        // Returning false tells JobScheduler the job is finished on return, and onStopJob's false
        // asks for no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

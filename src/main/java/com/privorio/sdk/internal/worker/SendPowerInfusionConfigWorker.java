/*
 * WorkManager job that rebuilds a power infusion setting from its input data and maps it to a
 * request body. It then sends the body for one charger through a blocking service call. The HTTP
 * outcome decides the work result: a successful response gives success, any other response gives
 * failure with no retry, and only an IOException returns retry.
 */
package com.privorio.sdk.internal.worker;

import android.content.Context;

import java.io.IOException;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.privorio.core.data.api.PrivorioApi;
import com.privorio.core.data.mapper.request.PowerInfusionRequestMapper;
import com.privorio.sdk.internal.api.request.PowerInfusionRequest;
import com.privorio.sdk.model.PrivorioPowerInfusion;

/**
 * Worker to send power infusion config to backend.
 */
public final class SendPowerInfusionConfigWorker extends Worker {
    public SendPowerInfusionConfigWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Each key has a default, so missing input still produces a request. Without chargerId it
        // targets charger 0, and without the boolean keys it sends false for those flags.
        long chargerId = this.getInputData().getLong("chargerId", 0L);
        int installationMax = this.getInputData().getInt("powerInfusionInstallationMax", 0);
        boolean enabled = this.getInputData().getBoolean("powerInfusionEnabled", false);
        boolean safetyDischarge = this.getInputData().getBoolean("powerInfusionSafetyDischargeEnabled", false);
        // Constructor order is enabled, installation maximum, then safety discharge; this differs
        // from the order the values are read above.
        PrivorioPowerInfusion config = new PrivorioPowerInfusion(enabled, installationMax, safetyDischarge);
        PowerInfusionRequest request = PowerInfusionRequestMapper.INSTANCE.toRequest(config);
        // execute blocks until the reply arrives, so the result reflects the server's answer,
        // and a network error lets WorkManager retry this work.
        ListenableWorker.Result result;
        try {
            result = PrivorioApi.getService().setPowerInfusion(chargerId, request).execute().isSuccessful()
                    ? ListenableWorker.Result.success() : ListenableWorker.Result.failure();
        } catch (IOException e) {
            result = ListenableWorker.Result.retry();
        }
        return result;
    }
}

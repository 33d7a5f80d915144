/*
 * Handles the result of a request to stop the remote display. On failure it logs and sends an
 * error Status to any registered callbacks; on success it only logs. In both cases it then clears
 * the service's remote display.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class StopRemoteDisplayListener implements OnCompleteListener<Void> {
    private final CastRemoteDisplayLocalService service;

    StopRemoteDisplayListener(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            CastRemoteDisplayLocalService.logDebug(this.service, "Unable to stop the remote display, result unsuccessful");
            // Callbacks are notified only when the reference currently holds an object.
            if (this.service.callbacksRef.get() != null) {
                this.service.callbacksRef.get().onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            CastRemoteDisplayLocalService.logDebug(this.service, "remote display stopped");
        }
        CastRemoteDisplayLocalService.setRemoteDisplay(this.service, null);
    }
}

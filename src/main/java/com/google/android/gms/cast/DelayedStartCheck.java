package com.google.android.gms.cast;

/**
 * Delayed check that stops the service if localServiceStarted is still false when this runs.
 */
final class DelayedStartCheck implements Runnable {
    private final CastRemoteDisplayLocalService service;

    DelayedStartCheck(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$3300(this.service, new StringBuilder(59).append("onCreate after delay. The local service been started: ").append(this.service.localServiceStarted).toString());
        // A started service is left running; only the message above is produced.
        if (!this.service.localServiceStarted) {
            CastRemoteDisplayLocalService.access$3800(this.service, "The local service has not been been started, stopping it");
            this.service.stopSelf();
        }
    }
}

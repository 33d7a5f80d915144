/*
 * Runs after a delay to check whether the service it holds has been started; if
 * localServiceStarted is still false, it logs an error and stops that service through stopSelf.
 */
package com.google.android.gms.cast;

final class DelayedStartCheck implements Runnable {
    private final CastRemoteDisplayLocalService service;

    DelayedStartCheck(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.logDebug(this.service, "onCreate after delay. The local service been started: " + this.service.localServiceStarted);
        if (!this.service.localServiceStarted) {
            CastRemoteDisplayLocalService.logError(this.service, "The local service has not been been started, stopping it");
            this.service.stopSelf();
        }
    }
}

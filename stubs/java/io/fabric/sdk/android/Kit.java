package io.fabric.sdk.android;

/** Stand-in for Fabric (not served): a kit handed to Fabric.with. */
public abstract class Kit {
}

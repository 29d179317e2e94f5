package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (the Fabric SDK is not served here): a component handed to Fabric.
 */
public abstract class Kit {
}

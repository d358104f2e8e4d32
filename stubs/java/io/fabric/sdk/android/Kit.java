// Stand-in for Fabric's Kit (crash-report service, not served here): the base of the kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}

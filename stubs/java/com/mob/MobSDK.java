/* Stand-in for MobSDK (MobTech, not served): the user's answer to the privacy policy, kept. */
package com.mob;

public class MobSDK {
    public static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}

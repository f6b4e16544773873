package com.ixtatec.game;

/**
 * Provides hooks for remote config flags.
 */
public final class UnityHooks {

	private UnityHooks() {
		//Private constructor.
	}

	//Remote config flag indicating whether the application is upgraded.
	public static final String UNITY_HOOK_DEMO_MODE_UPGRADE = "bce_isUpgraded";

	/**
	 * Stub for the remote config lookup of the requested flag key.
	 * Always reports the application as not upgraded.
	 */
	public static boolean isUpgraded(String flagKey) {
		//Touches the key, so a null key still fails
		flagKey.length();

		// Callers therefore always take the not-upgraded path, whatever non-null key they pass.
		return false;
	}

}

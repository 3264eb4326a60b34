/*
 * Receives the activated config once RemoteConfigInit's fetch completes successfully.
 */
package com.ralvodor.gofitness.remoteconfig.callbacks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface RemoteCallback {
    void successRemoteInit(FirebaseRemoteConfig remoteConfig);
}

/*
 * Callback that receives a fully assembled ProfileData object.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks;

import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;

public interface ProfileResponse {
    void setFullProfile(ProfileData profileData);
}

/*
 * Checks RateInit's gate on the rate prompt. On the first launch isValidShowRate is false. From
 * the second launch on it is true once and then false for the rest of that launch, and true again
 * after the next appIsLaunched.
 */
package com.ralvodor.gofitness.rateimplementation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateInitTest {

    @Test
    public void theRatePromptIsAllowedOncePerLaunchFromTheSecondLaunchOn() {
        RateInit rate = new RateInit(RuntimeEnvironment.getApplication());
        rate.appIsLaunched();
        assertFalse(rate.isValidShowRate());

        rate.appIsLaunched();
        assertTrue(rate.isValidShowRate());
        assertFalse(rate.isValidShowRate());

        rate.appIsLaunched();
        assertTrue(rate.isValidShowRate());
    }
}

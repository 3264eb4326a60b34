/*
 * Callback receiving a token string and a status code, for example 200.
 */
package com.ralvodor.gofitness.util;

public interface SuccessToken {
    void responseToken(String token, int errorCode);
}

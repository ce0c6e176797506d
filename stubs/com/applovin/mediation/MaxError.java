// Stand-in for AppLovin MAX (not served here): a load or display error; none occurs here.
package com.applovin.mediation;

/**
 * Declares no methods, unlike the real MaxError, which gives an error code and message.
 */
public interface MaxError {
}

package app.inapp;

/**
 * The request, conversion and validation helpers of Utils under the name the request and event
 * classes use.
 */
public class SdkUtils extends Utils {
}

// Stand-in for Facebook Audience Network's AdError under its real name: the stand-in's ads never fill.
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}

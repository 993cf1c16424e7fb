// Stand-in for Facebook Audience Network's AdError (called as `d`): the stand-in's ads never fill.
package com.facebook.ads;

public class d {
}

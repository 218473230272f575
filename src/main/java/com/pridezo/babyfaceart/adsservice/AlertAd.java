/*
 * Declares an empty class with no fields or methods.
 */
package com.pridezo.babyfaceart.adsservice;

public class AlertAd {
}

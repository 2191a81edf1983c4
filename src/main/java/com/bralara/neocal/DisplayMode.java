/*
 * Declares three constants with no fields or methods of their own.
 */
package com.bralara.neocal;

public enum DisplayMode {
  PORTRAIT
  , LANDSCAPE
  , LANDSCAPE_SPLIT
}

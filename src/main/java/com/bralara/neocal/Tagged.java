/*
 * Declares no members; it only marks implementing types.
 */
package com.bralara.neocal;

public interface Tagged {
}

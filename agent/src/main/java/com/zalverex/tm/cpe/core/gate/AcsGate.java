/*
 * Single check telling whether ACS RPCs should currently be dropped.
 */
package com.zalverex.tm.cpe.core.gate;

public interface AcsGate {
	boolean isIgnoring();
}

/*
 * Empty abstract base for CPE components that adds nothing to LoggingBase.
 */
package com.zalverex.tm.cpe.core;

import com.zalverex.tm.base.LoggingBase;

public abstract class AbstractCpeComponent extends LoggingBase {

}

/*
 * Gives CPE code its Android context, session, typed managers, ACS gate and handler.
 */
package com.zalverex.tm.cpe.core;

import android.content.Context;
import android.os.Handler;

import com.zalverex.tm.cpe.core.gate.AcsGate;
import com.zalverex.tm.cpe.core.manager.CpeManager;

public interface CpeContext {
	Context getContext();

	CpeSession getSession();

	<T extends CpeManager> T getManager(Class<T> clazz);

	AcsGate getAcsGate();

	Handler getHandler();
}

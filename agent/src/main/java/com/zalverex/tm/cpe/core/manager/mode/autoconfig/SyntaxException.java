/*
 * Checked exception mapping a short code to text describing the expected syntax-template format.
 */
package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

import java.util.HashMap;
import java.util.Map;

public class SyntaxException extends Exception{
	private static final long serialVersionUID = 1551139164708602620L;

	/**
	 * Keys are cast to short so they box to Short. getMessage's lookup with the short code then
	 * finds them, where Integer keys would never match.
	 */
	private static Map<Short, String> messages = new HashMap<Short, String>();
	
	private short code;
	
	static{
		messages.put((short)1, "Syntax template has error,the right format maybe :String_length-256- !");
		messages.put((short)2, "Syntax template has error,the right format maybe :int_range-1,100- !");
		messages.put((short)3, "Syntax template has error,the right format maybe :String_enu-enu1,enu2,\u2026- !");
		messages.put((short)4, "Syntax template has error,the right format maybe :unsignedInt_range-1,100- !");
	}
	
	@Override
	public String getMessage(){
		return messages.get(code);
	}
}

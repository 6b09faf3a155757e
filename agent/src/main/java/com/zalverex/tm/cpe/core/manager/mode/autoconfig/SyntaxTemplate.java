/*
 * Turns a syntax template string into a DataType instance. The constructor takes the part before
 * the first "-" as the type name. createType looks that name up in a static table, instantiates
 * the mapped class by reflection and hands it the whole template. createType must run before
 * toString, which reads the created type's name.
 */
package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.Base64DataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.BooleanDataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.DataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.DataTypeUnSupportedException;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.DateTimeDataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.IPAddressDataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.IntDataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.ListDataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.MACAddressDataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.StringDataType;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.UnsignedIntDataType;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class SyntaxTemplate {

	private LogSink log = LoggerFactory.getLogger(SyntaxTemplate.class);

	/**
	 * Several names share a class, e.g. string, string_size and string_enu all give
	 * StringDataType; keys are case-sensitive.
	 */
	private static Map<String, Class<?>> typeClasses = new HashMap<String, Class<?>>();

	private DataType datatype;

	private String typeName;

	private String template;

	static {
		typeClasses.put("string", StringDataType.class);
		typeClasses.put("boolean", BooleanDataType.class);
		typeClasses.put("dateTime", DateTimeDataType.class);
		typeClasses.put("unsignedInt", UnsignedIntDataType.class);
		typeClasses.put("base64", Base64DataType.class);
		typeClasses.put("string_size", StringDataType.class);
		typeClasses.put("string_enu", StringDataType.class);
		typeClasses.put("unsignedInt_range", UnsignedIntDataType.class);
		typeClasses.put("int_range", IntDataType.class);
		typeClasses.put("base64_range", Base64DataType.class);
		typeClasses.put("list_size", ListDataType.class);
		typeClasses.put("IPAddress", IPAddressDataType.class);
		typeClasses.put("MACAddress", MACAddressDataType.class);
	}

	public SyntaxTemplate(String template) {
		this.template = template;
		// A null or empty template leaves typeName null, which createType rejects with code 2.
		if (this.template != null && !"".equals(this.template)) {
			// For "int_range-1,100-", split gives ["int_range", "1,100"] because trailing empty
			// parts are dropped, so typeName is int_range, which maps to IntDataType.
			String[] syntaxArray = this.template.split("-");
			if (syntaxArray != null && syntaxArray.length >= 1) {
				typeName = syntaxArray[0];
			}
		}
	}

	@Override
	public String toString() {
		return datatype.getTypeName();
	}

	public String getTemplate() {
		return template;
	}

	public void createType() throws DataTypeUnSupportedException {
		try {
			if (typeName == null || typeClasses.get(typeName) == null) {
				log.error("The type not support!");
				throw new DataTypeUnSupportedException((short) 2);
			}

			// newInstance needs an accessible no-argument constructor; failures become code 1.
			datatype = (DataType) typeClasses.get(typeName).newInstance();
			// Gets the full template, range or list part included, not only the text after the
			// type name.
			datatype.setValue(template);
		} catch (InstantiationException ex) {
			throw new DataTypeUnSupportedException((short)1);
		} catch (IllegalAccessException ex) {
			throw new DataTypeUnSupportedException((short)1);
		}
	}
}

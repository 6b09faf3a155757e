/*
 * Reads the device's manufacturer, OUI, product class and serial number from the parameter store
 * and packs them into the DeviceIdStruct that CpeSession sets as the Inform's device id; each
 * getter looks up its path through the inherited getParamValue.
 */
package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

import com.zalverex.tm.cpe.rpc.InformRequest.DeviceIdStruct;

public class DeviceInfo extends ParamLookupBase {

	private DeviceIdStruct deviceInfo;

	public DeviceInfo(com.zalverex.tm.cpe.autoconfig.NodeTree paramStore) {
		// Every getter reads this store through getParamValue, so it must not be null.
		this.paramStore = paramStore;
	}

	/**
	 * Builds the identity struct once, under the instance lock, then always returns that same
	 * object; later parameter changes do not reach it.
	 */
	public DeviceIdStruct getDeviceInfo() {
		synchronized (this) {
			if (deviceInfo == null) {
				deviceInfo = new DeviceIdStruct();
				// A parameter missing from the store leaves its field null, and the cached struct
				// keeps that null.
				deviceInfo.setManufacturer(getManufacturer());
				deviceInfo.setOui(getManufacturerOui());
				deviceInfo.setProductClass(getProductClass());
				deviceInfo.setSerialNumber(getSerialNumber());
			}
		}
		return deviceInfo;
	}

	public String getManufacturer() {
		return getParamValue("Device.DeviceInfo.Manufacturer");
	}

	public String getManufacturerOui() {
		return getParamValue("Device.DeviceInfo.ManufacturerOUI");
	}

	public String getProductClass() {
		return getParamValue("Device.DeviceInfo.ProductClass");
	}

	public String getSerialNumber() {
		return getParamValue("Device.DeviceInfo.SerialNumber");
	}

}

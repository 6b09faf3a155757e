/*
 * Keeps the agent's parameters in one name-keyed tree. At construction the tree gets device facts
 * from Build and the network interfaces, then any values that earlier setParameters calls saved in
 * preferences. getParameters hands out only the fixed forced set. setParameters updates the tree
 * and the preferences together. getAutoconfig returns the DeviceInfo built over this same tree.
 */
package com.zalverex.tm.cpe.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zalverex.tm.cpe.core.manager.AutoconfigConsumer;
import com.zalverex.tm.cpe.core.manager.AutoconfigProvider;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.DeviceInfo;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The agent's parameter store: a NodeTree holding the device's own parameters (from Build) and the
 * values set through AutoconfigConsumer, which are also kept in the "cpe_params" preferences so that
 * they outlive the process.
 */
public class AutoconfigStore implements AutoconfigProvider, AutoconfigConsumer {

    /** Parameters that every Inform carries. */
    private static final String[] FORCED = {"Device.DeviceInfo.HardwareVersion", "Device.DeviceInfo.SoftwareVersion"};

    private final NodeTree tree = new NodeTree();

    private final DeviceInfo deviceInfo = new DeviceInfo(tree);

    private final SharedPreferences saved;

    public AutoconfigStore(Context context) {
        saved = context.getSharedPreferences("cpe_params", Context.MODE_PRIVATE);
        put("Device.DeviceInfo.Manufacturer", Build.MANUFACTURER);
        put("Device.DeviceInfo.ManufacturerOUI", oui());
        put("Device.DeviceInfo.ProductClass", Build.MODEL);
        put("Device.DeviceInfo.SerialNumber", Build.SERIAL);
        put("Device.DeviceInfo.HardwareVersion", Build.HARDWARE);
        put("Device.DeviceInfo.SoftwareVersion", Build.VERSION.RELEASE);
        // Saved values are put after the Build ones, so a saved entry with the same name wins; a
        // stored SoftwareVersion, for example, replaces Build.VERSION.RELEASE. String.valueOf
        // turns any non-string preference into text.
        for (Map.Entry<String, ?> e : saved.getAll().entrySet()) {
            put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    @Override
    public DeviceInfo getAutoconfig() {
        return deviceInfo;
    }

    @Override
    public List<Parameter> getParameters() {
        // Returns nodes in FORCED order; after setParameters has replaced one of them, the caller
        // gets that Parameter object.
        List<Parameter> list = new ArrayList<Parameter>();
        for (String name : FORCED) {
            list.add(tree.getNodes().get(name));
        }
        return list;
    }

    @Override
    public void setParameters(List<Parameter> parameters) {
        // The tree changes at once, while apply() writes the preferences in the background; when
        // the list holds a name twice, the last entry wins in both.
        SharedPreferences.Editor editor = saved.edit();
        for (Parameter p : parameters) {
            tree.getNodes().put(p.getName(), p);
            editor.putString(p.getName(), p.getText());
        }
        editor.apply();
    }

    private void put(String name, String value) {
        StringNode node = new StringNode();
        node.setName(name);
        node.setText(value);
        tree.getNodes().put(name, node);
    }

    /** The manufacturer OUI: the first three bytes of the first hardware address, as hex. */
    private static String oui() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length == 6) {
                    // Formatter prints a negative byte as its unsigned value, so the bytes 0x00,
                    // 0x1A, 0xAB give "001AAB". Interfaces without a six-byte address are skipped;
                    // with none left, or on an error, the result is the empty string.
                    return String.format("%02X%02X%02X", mac[0], mac[1], mac[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

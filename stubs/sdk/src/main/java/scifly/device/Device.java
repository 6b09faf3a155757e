/*
 * Stand-in for the set-top-box vendor SDK's scifly.device.Device, which no registry serves. Only the
 * member the TV app calls (MyApplication's vendor MAC branch) is here. It reads the hardware address
 * of the box's wired interface (eth0, else the first other interface that has one) through
 * java.net.NetworkInterface; with none it returns 02:00:00:00:00:00, the address Android reports
 * when the real one is not available.
 */
package scifly.device;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public final class Device {
    private Device() {
    }

    /** The device's MAC address as six colon-separated lower-case hex pairs. */
    public static String getHardwareAddress(Context context) {
        byte[] mac = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : all) {
                byte[] address = ni.getHardwareAddress();
                if (address == null || address.length != 6) continue;
                if ("eth0".equals(ni.getName())) {
                    mac = address;
                    break;
                }
                if (mac == null && !ni.isLoopback()) mac = address;
            }
        } catch (SocketException e) {
            mac = null;
        }
        if (mac == null) return "02:00:00:00:00:00";
        StringBuilder out = new StringBuilder();
        for (byte b : mac) {
            if (out.length() > 0) out.append(':');
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}

/*
 * Samples CPU load and memory use from /proc, writes both series into the params map under the
 * X_JRM_TMC output prefix, then sends an "8 DIAGNOSTICS COMPLETE" report. The CPU loop compares
 * each /proc/stat reading with the one before it. The memory loop reads /proc/meminfo once per
 * sample, and its last reading also supplies MemoryToltal.
 */
package com.zalverex.tm.cpe.diagnostics.method;

import com.zalverex.tm.cpe.core.CpeContext;
import com.zalverex.tm.cpe.diagnostic.DiagnosticReporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * CPU and memory diagnostics from the system's own files (/proc/stat, /proc/meminfo): takes CPUNumber
 * CPU samples CPUInterval ms apart and MemoryNumber memory samples MemoryInterval ms apart, and writes
 * them as "n$value|" lists (CPU in percent, used memory in KB) plus the total memory in KB.
 */
public class CPUMemeryInfo {

    private static final String IN = "Device.LAN.CPUMemoryDiagnostics.";

    private static final String OUT = "Device.X_JRM_TMC.CPUMemoryDiagnostics.";

    public void execute(Map<String, String> params, CpeContext context, String commandKey, String param2,
            boolean reportFlag) throws IOException, InterruptedException {
        // A missing or non-numeric input makes parseInt or parseLong throw NumberFormatException
        // before any sampling starts.
        int cpuNumber = Integer.parseInt(params.get(IN + "CPUNumber"));
        long cpuInterval = Long.parseLong(params.get(IN + "CPUInterval"));
        int memoryNumber = Integer.parseInt(params.get(IN + "MemoryNumber"));
        long memoryInterval = Long.parseLong(params.get(IN + "MemoryInterval"));

        StringBuilder cpu = new StringBuilder();
        long[] before = cpuTimes();
        for (int i = 1; i <= cpuNumber; i++) {
            Thread.sleep(cpuInterval);
            long[] after = cpuTimes();
            long total = after[0] - before[0];
            long idle = after[1] - before[1];
            // Usage is the busy share of the jiffies between two readings: 200 elapsed with 150
            // idle gives 100 * 50 / 200 = 25.00. A zero difference yields 0 instead of a division
            // by zero, and Locale.US keeps the decimal point a dot.
            double usage = total > 0 ? 100.0 * (total - idle) / total : 0;
            cpu.append(i).append('$').append(String.format(Locale.US, "%.2f", usage)).append('|');
            before = after;
        }
        StringBuilder memory = new StringBuilder();
        Map<String, Long> info = null;
        for (int i = 1; i <= memoryNumber; i++) {
            // There is no sleep before the first sample, so n samples span n - 1 intervals.
            if (i > 1) {
                Thread.sleep(memoryInterval);
            }
            info = memInfo();
            // Used memory is MemTotal minus MemAvailable, or minus MemFree where the kernel gives
            // no MemAvailable: 2048000 kB total with 512000 kB available gives "1$1536000|".
            Long available = info.containsKey("MemAvailable") ? info.get("MemAvailable") : info.get("MemFree");
            memory.append(i).append('$').append(info.get("MemTotal") - available).append('|');
        }
        params.put(OUT + "CPUResults", cpu.toString());
        params.put(OUT + "MemoryResults", memory.toString());
        // With MemoryNumber 0 or less the loop never ran and info is still null, so /proc/meminfo
        // is read once more here.
        params.put(OUT + "MemoryToltal", String.valueOf((info != null ? info : memInfo()).get("MemTotal")));
        new DiagnosticReporter(context).sendReport(0, "8 DIAGNOSTICS COMPLETE", commandKey, reportFlag);
    }

    /** Total and idle (idle + iowait) jiffies of all CPUs, from the first line of /proc/stat. */
    private static long[] cpuTimes() throws IOException {
        String[] f = readLines("/proc/stat").get(0).trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < f.length; i++) {
            total += Long.parseLong(f[i]);
        }
        // After the "cpu" label, fields 4 and 5 are idle and iowait: "cpu  100 0 50 800 50" gives
        // a total of 1000 and idle of 850.
        return new long[] {total, Long.parseLong(f[4]) + Long.parseLong(f[5])};
    }

    /** The kB figures of /proc/meminfo by name. */
    private static Map<String, Long> memInfo() throws IOException {
        Map<String, Long> info = new HashMap<String, Long>();
        List<String> lines = readLines("/proc/meminfo");
        for (String line : lines) {
            String[] f = line.split(":\\s+");
            if (f.length == 2) {
                // A line such as "MemTotal:    2048000 kB" splits into the name and "2048000 kB";
                // lines that don't split into exactly two parts are skipped.
                info.put(f[0], Long.parseLong(f[1].replace("kB", "").trim()));
            }
        }
        return info;
    }

    private static List<String> readLines(String path) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new FileReader(path));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                lines.add(line);
            }
        } finally {
            in.close();
        }
        return lines;
    }
}

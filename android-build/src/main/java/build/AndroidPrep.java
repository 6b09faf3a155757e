/*
 * Prepares an Android app's inputs for a plain Java build in one run driven by key=value
 * arguments. main runs up to four steps in a fixed order: staging the sources, unpacking the app
 * AARs, unpacking the test-only AARs, and running aapt. The only data handed between steps is the
 * list of unpacked app-AAR folders that unpackAars returns. resources() uses that list for extra
 * -S folders and for writing each library's R, so it must run after the unpacking. The staged
 * source tree, the unpack folders and res-app are deleted before being refilled, while the class
 * output folders are only added to.
 */
package build;

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the build, run at generate-sources with key=value arguments:
 * <ul>
 * <li>{@code src}, {@code staged}, {@code root}, {@code notCompiled}: copies the sources into {@code staged}, less the
 * files that {@code notCompiled} lists (paths from {@code root}).</li>
 * <li>{@code aars}, {@code testAars}, {@code classes}, {@code testClasses}: unpacks each AAR (support-library ones
 * rewritten to AndroidX first) and puts its classes into the output folders.</li>
 * <li>{@code res}, {@code manifest}, {@code assets}, {@code gen}, {@code pkg}: runs aapt over the app's resources
 * and the AARs' into {@code target/resources.ap_}; with {@code gen}, writes the app's R (plus R.navigation) and
 * each library's R, and Robolectric's test_config.properties.</li>
 * </ul>
 */
public final class AndroidPrep {
    /**
     * Given to aapt with -I so that resources can refer to the platform's android: ones; the file
     * must exist at this fixed path.
     */
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new LinkedHashMap<>();
        for (String a : args) {
            // Each argument is split at its first '=', so src=a=b gives key src and value a=b; an
            // argument without '=' makes substring throw.
            int i = a.indexOf('=');
            o.put(a.substring(0, i), a.substring(i + 1));
        }
        Path target = Paths.get(o.get("target"));
        if (o.containsKey("src")) {
            stageSources(Paths.get(o.get("root")), Paths.get(o.get("src")), Paths.get(o.get("notCompiled")),
                    Paths.get(o.get("staged")));
        }
        // Stays empty without an aars argument, in which case aapt gets only the app's resources
        // and no library R classes are written.
        List<Path> libraries = new ArrayList<>();
        if (o.containsKey("aars")) {
            libraries = unpackAars(Paths.get(o.get("aars")), target.resolve("aar"), Paths.get(o.get("classes")));
        }
        if (o.containsKey("testAars") && Files.isDirectory(Paths.get(o.get("testAars")))) {
            // the test-scope copy holds every AAR: only those that the app does not have go to the tests
            try (Stream<Path> s = Files.list(Paths.get(o.get("testAars")))) {
                for (Path p : s.collect(Collectors.toList())) {
                    // Matching is by file name alone, and the duplicate is deleted from the test
                    // folder itself before it is unpacked.
                    if (Files.exists(Paths.get(o.get("aars")).resolve(p.getFileName()))) Files.delete(p);
                }
            }
            unpackAars(Paths.get(o.get("testAars")), target.resolve("test-aar"), Paths.get(o.get("testClasses")));
        }
        if (o.containsKey("res")) {
            resources(o, target, libraries);
        }
    }

    // ---------------------------------------------------------------- sources

    static void stageSources(Path root, Path src, Path listFile, Path staged) throws IOException {
        Set<Path> left = new LinkedHashSet<>();
        for (String line : Files.readAllLines(listFile)) {
            String l = line.trim();
            if (l.isEmpty() || l.startsWith("#")) continue;
            // Each non-blank line not starting with # contributes its first whitespace-separated
            // token, resolved against root: with root /w, the line app/Foo.java old excludes
            // /w/app/Foo.java.
            left.add(root.resolve(l.split("\\s+")[0]).normalize());
        }
        // Clearing staged first drops files that were removed from src or newly listed, and lets
        // the copy below run without REPLACE_EXISTING.
        deleteTree(staged);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Listed paths are compared with the absolute form of each source file, so they
                // match only when root is absolute.
                if (left.contains(p.toAbsolutePath().normalize())) continue;
                Path to = staged.resolve(src.relativize(p).toString());
                Files.createDirectories(to.getParent());
                Files.copy(p, to, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    // ---------------------------------------------------------------- AARs

    static List<Path> unpackAars(Path aars, Path into, Path classes) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(aars)) return out;
        // Only the unpack folder is cleared; classes keeps whatever earlier runs or calls put
        // there.
        deleteTree(into);
        Files.createDirectories(classes);
        // Service files from every jar of every AAR are gathered here and written once after the
        // loop, in key order, so one jar's providers do not overwrite another's.
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes the unpack order and, with it, which copy wins when two jars hold a
            // class of the same name: the later one.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            // The folder name comes from the original file name, taken before jetify may replace
            // aar with its rewritten copy in a sibling jetified folder.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            if (needsJetifier(aar)) aar = jetify(aar, into.resolveSibling("jetified").resolve(aar.getFileName()));
            Path dir = into.resolve(name);
            unzip(aar, dir, e -> true);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                unzipClasses(jar, classes, services);
            }
            if (Files.isDirectory(dir.resolve("res"))) fixLibraryValues(dir.resolve("res"));
            // Every AAR is returned, whether or not it has res or R.txt; resources and libraryRs
            // check for those themselves.
            out.add(dir);
        }
        for (Map.Entry<String, ByteArrayOutputStream> e : services.entrySet()) {
            Path to = classes.resolve(e.getKey());
            Files.createDirectories(to.getParent());
            Files.write(to, e.getValue().toByteArray());
        }
        return out;
    }

    /**
     * Scans every entry as ISO-8859-1 text, one char per byte, so any bytes read without error.
     * Inside nested jars it looks for the internal names android/support/ and androidx/.
     * Elsewhere, android.support. counts only in .xml entries, while androidx. counts in any
     * entry. The result is true only when support references appear and no androidx ones do: an
     * AAR whose classes use android/support/v4 and mention nothing from androidx gives true, and
     * one that mentions both gives false.
     */
    private static boolean needsJetifier(Path aar) throws IOException {
        boolean support = false, androidx = false;
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                byte[] b = z.readAllBytes();
                if (e.getName().endsWith(".jar")) {
                    try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(b))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String t = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                            support |= t.contains("android/support/");
                            androidx |= t.contains("androidx/");
                        }
                    }
                } else {
                    String t = new String(b, StandardCharsets.ISO_8859_1);
                    support |= t.contains("android.support.") && e.getName().endsWith(".xml");
                    androidx |= t.contains("androidx.");
                }
            }
        }
        return support && !androidx;
    }

    private static Path jetify(Path aar, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // Any earlier output is removed first, so the processor writes a fresh file at the path
        // that is returned and then unzipped.
        Files.deleteIfExists(to);
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        p.transform2(Collections.singleton(new FileMapping(aar.toFile(), to.toFile())), true, false);
        return to;
    }

    /** aapt 1 rejects a few forms that newer library values use; they are rewritten to forms it takes. */
    private static void fixLibraryValues(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only .xml files sitting directly in a values folder, such as values or values-v21,
            // are rewritten.
            for (Path p : s.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String t = Files.readString(p);
                // Worked through: <id name="x"/> becomes <item type="id" name="x"/>; <attr
                // name="android:textColor" format="color"/> loses its format; and <attr
                // format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>. Attrs outside the android: namespace keep their
                // format.
                String n = t.replaceAll("<id\\s+name=", "<item type=\"id\" name=")
                        .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                if (!n.equals(t)) Files.writeString(p, n);
            }
        }
    }

    private static void unzipClasses(Path jar, Path classes, Map<String, ByteArrayOutputStream> services)
            throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.startsWith("META-INF/services/")) {
                    // Each jar's copy of a service file is appended with a trailing newline, so
                    // providers from several jars end up on separate lines of one file.
                    ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                    b.write(z.readAllBytes());
                    b.write('\n');
                    continue;
                }
                // All other META-INF entries are dropped, except .kotlin_module files, which are
                // copied with the classes.
                if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
                if (n.equals("module-info.class") || n.endsWith("/module-info.class")) continue;
                Path to = classes.resolve(n);
                Files.createDirectories(to.getParent());
                // REPLACE_EXISTING lets a class from a later jar overwrite one that an earlier jar
                // wrote.
                Files.copy(z, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    interface Filter {
        boolean take(String name);
    }

    private static void unzip(Path zip, Path dir, Filter f) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || !f.take(e.getName())) continue;
                Path to = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as ../x, is skipped rather than
                // written outside it.
                if (!to.startsWith(dir)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(z, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- resources

    static void resources(Map<String, String> o, Path target, List<Path> libraries) throws Exception {
        // The app's res is copied to res-app rather than used in place, so the navigation graphs
        // can be moved without touching the sources.
        Path staged = target.resolve("res-app");
        deleteTree(staged);
        List<String> navigation = new ArrayList<>();
        Path res = Paths.get(o.get("res"));
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = res.relativize(p).toString();
                    // aapt 1 has no navigation type: the graphs go in as xml/, and R.navigation is added below
                    if (rel.startsWith("navigation/")) {
                        navigation.add(p.getFileName().toString().replaceFirst("\\.xml$", ""));
                        // Example: navigation/main.xml is staged as xml/main.xml, and main is
                        // remembered for R.navigation.
                        rel = "xml/" + rel.substring("navigation/".length());
                    }
                    Path to = staged.resolve(rel);
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to);
                }
            }
        }
        Files.createDirectories(staged);
        // --auto-add-overlay lets the later -S folders add resources that the app's folder lacks;
        // the library folders follow in unpack order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "-M", o.get("manifest"), "-S", staged.toString()));
        for (Path lib : libraries) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        if (o.containsKey("assets") && Files.isDirectory(Paths.get(o.get("assets")))) {
            cmd.add("-A");
            cmd.add(o.get("assets"));
        }
        cmd.addAll(List.of("-I", FRAMEWORK_RES, "-F", target.resolve("resources.ap_").toString()));
        Path gen = o.containsKey("gen") ? Paths.get(o.get("gen")) : null;
        if (gen != null) {
            Files.createDirectories(gen);
            // -m with -J writes R.java under package folders in gen, and --output-text-symbols
            // writes the R.txt into target that libraryRs reads.
            cmd.addAll(List.of("-m", "-J", gen.toString(), "--output-text-symbols", target.toString()));
        }
        run(cmd);
        if (gen != null) {
            String pkg = o.get("pkg");
            Path appR = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            addNavigation(appR, navigation);
            libraryRs(Files.readAllLines(target.resolve("R.txt")), libraries, gen, pkg);
        }
        // Written whether or not gen is given, this file needs the testClasses and manifest
        // arguments; it points Robolectric at the packaged resources, the manifest and the app
        // package.
        Path config = Paths.get(o.get("testClasses")).resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_merged_manifest=" + Paths.get(o.get("manifest")).toAbsolutePath()
                + "\nandroid_custom_package=" + o.get("pkg") + "\n");
    }

    /**
     * Each graph's id is looked up in the xml class of the app R; the search starts at that class,
     * so a same-named int in an earlier class is not taken. The id is copied into a new navigation
     * class inserted before the last closing brace. For a graph main whose xml line reads public
     * static final int main=0x7f0e0001; the new class gets the same line. With no graphs, R.java
     * is left untouched, and a graph without an xml id throws.
     */
    private static void addNavigation(Path appR, List<String> graphs) throws IOException {
        if (graphs.isEmpty()) return;
        String r = Files.readString(appR);
        StringBuilder b = new StringBuilder("    public static final class navigation {\n");
        for (String g : graphs) {
            Matcher m = Pattern.compile("public static final int " + Pattern.quote(g) + "=(0x[0-9a-f]+);")
                    .matcher(r.substring(r.indexOf("public static final class xml")));
            if (!m.find()) throw new IllegalStateException("no xml id for navigation " + g);
            b.append("        public static final int ").append(g).append('=').append(m.group(1)).append(";\n");
        }
        b.append("    }\n");
        int end = r.lastIndexOf('}');
        Files.writeString(appR, r.substring(0, end) + b + "}\n");
    }

    /** Each library's R, with the ids that the app's table gave its names. */
    private static void libraryRs(List<String> appTxt, List<Path> libraries, Path gen, String appPkg)
            throws IOException {
        // Indexes the app's R.txt by class and name, so the line int drawable icon 0x7f020001 is
        // stored whole under drawable icon. The split limit of 4 keeps an int[] value such as {
        // 0x7f010000, 0x7f010001 } in one field.
        Map<String, String> values = new LinkedHashMap<>();
        for (String l : appTxt) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], l);
        }
        Set<String> done = new LinkedHashSet<>();
        // The app's own package is marked done so no library R overwrites the app's, and a second
        // library with an already seen package is skipped.
        done.add(appPkg);
        for (Path lib : libraries) {
            Path txt = lib.resolve("R.txt");
            if (!Files.exists(txt) || Files.size(txt) == 0) continue;
            String manifest = Files.readString(lib.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (!m.find() || !done.add(m.group(1))) continue;
            String pkg = m.group(1);
            Map<String, StringBuilder> classes = new TreeMap<>();
            for (String l : Files.readAllLines(txt)) {
                String[] f = l.split(" ", 4);
                if (f.length < 4) continue;
                // A library name missing from the app's table is left out, as there is no id to
                // give it.
                String app = values.get(f[1] + " " + f[2]);
                if (app == null) continue;
                String value = app.split(" ", 4)[3];
                StringBuilder c = classes.computeIfAbsent(f[1], k -> new StringBuilder());
                // int fields are written non-final and int[] fields final, each carrying the value
                // from the app's line.
                c.append("        public static ").append(f[0].equals("int[]") ? "final int[] " : "int ")
                        .append(f[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder b = new StringBuilder("/* Written by the build from the library's R.txt. */\npackage ")
                    .append(pkg).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
                b.append("    public static final class ").append(c.getKey()).append(" {\n")
                        .append(c.getValue()).append("    }\n");
            }
            b.append("}\n");
            // The file goes under gen at the library package's path, replacing any R.java left
            // from an earlier run.
            Path to = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(to.getParent());
            Files.writeString(to, b.toString(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout and read to the end before waitFor, so the child cannot
        // block on a full pipe; the output is printed only when the exit code is non-zero.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out;
        try (InputStream in = p.getInputStream()) {
            out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each path after its children, e.g. a/b/c before a/b before a, so
            // every folder is already empty when it is deleted.
            for (Path p : s.sorted(Collections.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}

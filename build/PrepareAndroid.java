// Build step that Maven runs in generate-sources: unpacks the AARs' classes, merges their manifests and
// resources with the app's, runs Debian's aapt (v1) and writes the R classes and Robolectric's config.
// Usage: java build/PrepareAndroid.java <basedir> <target dir> <app package>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * Passed to aapt with -I as the platform resources the app links against; if the file is
     * absent aapt fails and main throws.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String appPackage = args[2];
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path stage = target.resolve("android/res"), rTxtDir = target.resolve("android");
        // Wiped on each run so resources of an AAR that has left the dependency set are not handed
        // to aapt again.
        deleteTree(stage);
        Files.createDirectories(stage);

        // Library resources, manifests and R.txt symbols, in dependency-file order
        List<Path> resDirs = new ArrayList<>();
        StringBuilder permissions = new StringBuilder(), components = new StringBuilder();
        // Keyed by library package, so AARs sharing a package share one symbol set, and library R
        // classes come out in package order.
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        // A sorted set, so main AARs are read in file-name order, which is also the order of their
        // -S directories after the app's.
        Set<String> mainNames = names(target.resolve("aar/main"));
        for (String name : mainNames) {
            try (ZipFile aar = new ZipFile(target.resolve("aar/main").resolve(name).toFile())) {
                Path res = stage.resolve(name.replace(".aar", ""));
                String pkg = null;
                for (ZipEntry e : Collections.list(aar.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Both classes.jar and jars under libs/ go into the main classes directory; a
                    // later class of the same name replaces an earlier one, while unjar merges
                    // service files.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(aar.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        stageResource(n.substring(4), aar.getInputStream(e).readAllBytes(), res);
                    }
                }
                ZipEntry manifest = aar.getEntry("AndroidManifest.xml");
                if (manifest != null) {
                    String text = new String(aar.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8);
                    // Stays null when the manifest has no package attribute, and then the AAR's
                    // R.txt is ignored.
                    pkg = attr(text, "package");
                    collectManifest(text, pkg, appPackage, permissions, components);
                }
                // The directory exists only if stageResource wrote a file, so an AAR without
                // resources adds no -S argument.
                if (Files.isDirectory(res)) resDirs.add(res);
                ZipEntry rTxt = aar.getEntry("R.txt");
                if (rTxt != null && pkg != null) {
                    Set<String> symbols = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
                    for (String line : new String(aar.getInputStream(rTxt).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        String[] p = line.trim().split(" ");
                        // A line such as int string title 0x7f0e0001 yields the key string title;
                        // the library's own value is dropped because numbers come later from
                        // aapt's R.txt. Lines with fewer than three fields are skipped.
                        if (p.length >= 3) symbols.add(p[1] + " " + p[2]);
                    }
                }
            }
        }
        // Test-only AARs (androidx.test's monitor and the like) go to the test classes
        for (String name : names(target.resolve("aar/test"))) {
            // AARs already handled as main are skipped, so their classes are not unpacked again
            // into test-classes; of test AARs only the jars are used.
            if (mainNames.contains(name)) continue;
            try (ZipFile aar = new ZipFile(target.resolve("aar/test").resolve(name).toFile())) {
                for (ZipEntry e : Collections.list(aar.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(aar.getInputStream(e), testClasses);
                    }
                }
            }
        }

        // The app's own resources, staged the same way, come first
        Path appRes = stage.resolve("_app");
        Path srcRes = base.resolve("src/main/res");
        try (Stream<Path> files = Files.walk(srcRes)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Backslashes become slashes so the navigation/ and values prefix checks in
                // stageResource also hold for Windows paths.
                stageResource(srcRes.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f), appRes);
            }
        }
        // First among the -S directories: aapt lets the leftmost directory win when two define the
        // same resource, so the app overrides its libraries.
        resDirs.add(0, appRes);

        // Merged manifest: the app's, with the libraries' permissions and components
        String app = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        if (!app.contains("xmlns:tools")) {
            // Declares the tools prefix so tools: attributes, including any copied in from library
            // manifests, still parse.
            app = app.replaceFirst("<manifest", "<manifest xmlns:tools=\"http://schemas.android.com/tools\"");
        }
        // <application android:label="x"/> becomes <application android:label="x"></application>,
        // giving the next line a closing tag to insert before.
        app = app.replaceFirst("(<application[^>]*?)/>", "$1></application>");
        // quoteReplacement keeps a $ in the copied text, such as an inner class name Outer$Inner,
        // from being read as a group reference.
        app = app.replaceFirst("</application>", Matcher.quoteReplacement(components + "</application>"));
        app = app.replaceFirst("<application", Matcher.quoteReplacement(permissions + "<application"));
        Path merged = target.resolve("android/AndroidManifest.xml");
        Files.writeString(merged, app);

        // aapt: resources.ap_, R.txt and the app's R class
        Path rSources = target.resolve("generated-sources/r"), libRSources = target.resolve("generated-sources/r-libs");
        // Both trees are wiped so R classes of dropped libraries are not compiled; the library
        // tree is recreated per file further down.
        deleteTree(rSources);
        deleteTree(libRSources);
        Files.createDirectories(rSources);
        Path apk = target.resolve("android/resources.ap_");
        // -m with -J writes the app's R.java under its package path in rSources;
        // --output-text-symbols writes the R.txt read below into rTxtDir.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", merged.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "--output-text-symbols", rTxtDir.toString(),
                "-m", "-J", rSources.toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // inheritIO sends aapt's messages to the build log; a non-zero exit stops the run before
        // any library R or test config is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Each library's R: its own symbols (and all ids) with the values aapt gave them
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxtDir.resolve("R.txt"))) {
            // The limit of 4 keeps an int[] value whole: int[] styleable Box { 0x7f010001,
            // 0x7f010002 } maps key styleable Box to int[] { 0x7f010001, 0x7f010002 }.
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            String pkg = lib.getKey();
            // Skipped because aapt has already written the R class for the app's package into
            // rSources.
            if (pkg.equals(appPackage)) continue;
            Set<String> symbols = new LinkedHashSet<>(lib.getValue());
            // Every id in aapt's table goes into each library's R, not only the ids its own R.txt
            // listed; symbols aapt lacks are skipped below.
            for (String key : values.keySet()) if (key.startsWith("id ")) symbols.add(key);
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String symbol : symbols) {
                String value = values.get(symbol);
                if (value == null) continue;
                String[] s = symbol.split(" "), v = value.split(" ", 2);
                // Braces are stripped and put back with single spaces, so {0x1, 0x2} becomes {
                // 0x1, 0x2 }; other types keep aapt's value text.
                String init = v[0].equals("int[]") ? "{ " + v[1].replaceAll("[{}]", "").trim() + " }" : v[1];
                types.computeIfAbsent(s[0], k -> new StringBuilder())
                        .append("    public static ").append(v[0]).append(' ').append(s[1]).append(" = ").append(init).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            types.forEach((type, body) -> java.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
            java.append("}\n");
            Path file = libRSources.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java);
        }

        // Robolectric reads the packaged resources and the merged manifest from this file
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    static Set<String> names(Path dir) throws IOException {
        // A missing directory gives an empty set, so an absent aar/main or aar/test just skips its
        // loop.
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static String attr(String xml, String name) {
        // The whitespace required before the name keeps android:package from matching package;
        // only the first match counts, null when none.
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** Adds a library manifest's permissions and application children, with its names made whole. */
    static void collectManifest(String text, String pkg, String appPackage, StringBuilder permissions, StringBuilder components) {
        // Comments are removed first so commented-out permissions or components are not copied.
        text = text.replaceAll("(?s)<!--.*?-->", "").replace("${applicationId}", appPackage);
        Matcher perm = Pattern.compile("(?s)<uses-permission\\b.*?/>").matcher(text);
        while (perm.find()) {
            // Duplicates are found by exact text: the same tag from two libraries is added once, a
            // differently spaced copy again.
            if (permissions.indexOf(perm.group()) < 0) permissions.append(perm.group()).append('\n');
        }
        // (?<!/)> passes over a self-closing application, which has no children; only the first
        // application element is read.
        Matcher application = Pattern.compile("(?s)<application\\b[^>]*(?<!/)>(.*?)</application>").matcher(text);
        if (application.find()) {
            // Relative names gain the library package: android:name=".Svc" in package a.b becomes
            // android:name="a.b.Svc".
            components.append(application.group(1).replace("android:name=\".", "android:name=\"" + pkg + ".")).append('\n');
        }
    }

    /** Writes one resource file, rewriting what aapt v1 cannot read. */
    static void stageResource(String path, byte[] data, Path res) throws IOException {
        // Navigation graphs move to xml/, and the @navigation/ references below follow them.
        if (path.startsWith("navigation/")) path = "xml/" + path.substring("navigation/".length());
        if (path.endsWith(".xml")) {
            String xml = new String(data, StandardCharsets.UTF_8)
                    .replace("@navigation/", "@xml/")
                    .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            if (path.startsWith("values")) {
                // In values files, attr elements naming android: attributes lose their format
                // attribute.
                xml = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(xml)
                        .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            } else {
                // Outside values, each @id/ reference becomes @+id/, so an id used without a
                // declaration is created.
                xml = xml.replace("\"@id/", "\"@+id/");
            }
            data = xml.getBytes(StandardCharsets.UTF_8);
        }
        Path out = res.resolve(path);
        Files.createDirectories(out.getParent());
        Files.write(out, data);
    }

    /** Extracts a jar's classes, keeping Kotlin module files and merging service files. */
    static void unjar(InputStream in, Path into) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories, module-info.class, the jar manifest and signature files are not copied,
            // so jars unpacked into one tree don't overwrite each other's copies.
            if (e.isDirectory() || n.equals("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path out = into.resolve(n);
            Files.createDirectories(out.getParent());
            byte[] data = jar.readAllBytes();
            // A service file already written by an earlier jar keeps its lines first, gains the
            // new ones and drops exact duplicates: a.Impl plus a.Impl, b.Impl gives a.Impl,
            // b.Impl.
            if (n.startsWith("META-INF/services/") && Files.exists(out)) {
                Set<String> lines = new LinkedHashSet<>(Files.readAllLines(out));
                lines.addAll(Arrays.asList(new String(data, StandardCharsets.UTF_8).split("\n")));
                Files.write(out, lines);
            } else {
                Files.write(out, data);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child path before its parent, so every directory is empty
            // when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}

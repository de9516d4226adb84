// Build step run by Maven (exec-maven-plugin, phase generate-sources) as a single-file Java program:
// unpacks the AndroidX/Material AARs' classes into target/classes (test AARs into target/test-classes),
// compiles the app's resources with the libraries' ones using Debian's aapt, compiles the generated
// R classes and writes Robolectric's com/android/tools/test_config.properties.
// Arguments: project dir, framework-res.apk, the android-all jar.
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    /** Framework attributes and colours newer than Debian's framework-res.apk that library resources name. */
    static final String[][] ADDON = {
        {"attr", "lStar"}, {"attr", "fontVariationSettings"}, {"attr", "ttcIndex"},
        {"attr", "dialogCornerRadius"}, {"attr", "enforceNavigationBarContrast"},
        {"attr", "enforceStatusBarContrast"}, {"attr", "windowLayoutInDisplayCutoutMode"},
        {"attr", "forceDarkAllowed"}, {"attr", "windowSplashScreenAnimatedIcon"},
    };

    static Path target;

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path framework = Paths.get(args[1]);
        Path androidAll = Paths.get(args[2]);
        target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        Path apk = target.resolve("resources.ap_");
        Path stamp = target.resolve("prepare.stamp");
        String inputs = fingerprint(base, List.of(appRes, appAssets, manifest, target.resolve("aars"), target.resolve("test-aars"),
                base.resolve("build")));
        if (Files.exists(stamp) && Files.readString(stamp).equals(inputs) && Files.exists(classes.resolve("com/shp/novelassistant/R.class"))) {
            System.out.println("Prepare: resources up to date");
            return;
        }
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        Path libRes = target.resolve("aar-res");
        deleteTree(libRes);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        for (Path aar : list(target.resolve("aars"), ".aar")) {
            unpackAar(aar, classes, libRes, packages, resDirs, macros);
        }
        for (Path aar : list(target.resolve("test-aars"), ".aar")) {
            unpackAar(aar, testClasses, null, null, null, null);
        }
        for (Path dir : resDirs) {
            fixResources(dir, macros);
        }

        Set<String> colours = new TreeSet<>();
        for (Path dir : resDirs) {
            for (Path f : xmlFiles(dir)) {
                Matcher m = Pattern.compile("@android:color/(system_[a-z0-9_]+)").matcher(Files.readString(f));
                while (m.find()) {
                    colours.add(m.group(1));
                }
            }
        }
        Path addon = buildAddon(androidAll, colours);

        Path gen = target.resolve("generated-r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", manifest.toString(), "-I", framework.toString(), "-I", addon.toString(),
                "-F", apk.toString()));
        if (Files.isDirectory(appRes)) {
            cmd.addAll(List.of("-S", appRes.toString()));
        }
        for (Path dir : resDirs) {
            cmd.addAll(List.of("-S", dir.toString()));
        }
        if (Files.isDirectory(appAssets)) {
            cmd.addAll(List.of("-A", appAssets.toString()));
        }
        List<String> extra = packages.stream().distinct().filter(p -> !p.equals("com.shp.novelassistant")).collect(Collectors.toList());
        if (!extra.isEmpty()) {
            cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        }
        run(cmd);

        List<String> javac = new ArrayList<>(List.of("javac", "-nowarn", "-encoding", "UTF-8", "-d", classes.toString()));
        try (Stream<Path> s = Files.walk(gen)) {
            s.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
        }
        run(javac);

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.shp.novelassistant\n");
        Files.writeString(stamp, inputs);
    }

    static void unpackAar(Path aar, Path classesOut, Path libRes, List<String> packages, List<Path> resDirs,
                          Map<String, String> macros) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resOut = libRes == null ? null : libRes.resolve(name);
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzipJar(in, classesOut);
                    }
                } else if (resOut != null && n.startsWith("res/")) {
                    Path out = resOut.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                    hasRes = true;
                } else if (packages != null && n.equals("AndroidManifest.xml")) {
                    String xml = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
        }
        if (hasRes) {
            Path res = resOut.resolve("res");
            resDirs.add(res);
            collectMacros(res, macros);
        }
    }

    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module")) {
                continue;
            }
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /** Rewrites the library resources that Debian's aapt (v1) rejects into forms it reads. */
    static void fixResources(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            String s = Files.readString(f);
            String t = MACRO.matcher(s).replaceAll("");
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                }
                m.appendTail(sb);
                t = sb.toString();
            }
            String dir = f.getParent().getFileName().toString();
            if (dir.startsWith("values")) {
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                t = t.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                        "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            } else {
                t = t.replace("\"@id/", "\"@+id/");
            }
            if (!t.equals(s)) {
                Files.writeString(f, t);
            }
        }
    }

    /** A resource package named android with the ADDON attributes under their real ids. */
    static Path buildAddon(Path androidAll, Set<String> colours) throws Exception {
        List<String[]> entries = new ArrayList<>(Arrays.asList(ADDON));
        for (String c : colours) {
            entries.add(new String[]{"color", c});
        }
        Path dir = target.resolve("android-addon");
        deleteTree(dir);
        Path values = dir.resolve("res/values");
        Files.createDirectories(values);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String[] r : entries) {
                Field f = cl.loadClass("android.R$" + r[0]).getField(r[1]);
                String id = String.format("0x%08x", f.getInt(null));
                if (r[0].equals("attr")) {
                    xml.append("  <attr name=\"").append(r[1]).append("\" format=\"float|integer|string|boolean|reference|enum\"/>\n");
                } else {
                    xml.append("  <color name=\"").append(r[1]).append("\">#ff000000</color>\n");
                }
                xml.append("  <public type=\"").append(r[0]).append("\" name=\"").append(r[1])
                        .append("\" id=\"").append(id).append("\"/>\n");
            }
        }
        xml.append("</resources>\n");
        Files.writeString(values.resolve("public.xml"), xml);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("android-addon.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static String fingerprint(Path base, List<Path> roots) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path r : roots) {
            if (!Files.exists(r)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    sb.append(base.relativize(p)).append(' ').append(Files.size(p)).append(' ')
                            .append(Files.getLastModifiedTime(p).toMillis()).append('\n');
                }
            }
        }
        return sb.toString();
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd.subList(0, 2)));
        }
    }
}

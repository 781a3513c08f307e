#!/usr/bin/env python3
"""Build steps that Maven has no plugin for (run in generate-sources, from pom.xml).

1. Unpacks each AAR in target/aars (target/aars-test) and puts its classes on the class path
   by extracting classes.jar and libs/*.jar into target/classes (target/test-classes).
2. Compiles the AARs' and the app's resources with Debian's aapt2 and links them against
   framework-res.apk, giving target/aapt/resources.ap_ and an R class for the app and every
   AAR package. R.id values are the ones util/ViewIds.java holds (a stable-ids file made from it).
3. Copies src/main/java, less the files in build/excluded.txt, to target/generated-sources/app.
4. Writes the test_config.properties that tells Robolectric where the manifest and resources are.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
aapt2 = os.environ.get("AAPT2", "aapt2")
framework = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
app_package = "com.hrm.fyw"
# Packages of the app's own modules whose R classes the code imports.
own_packages = ["com.landaria.echatsdk", "com.ck.baseresoure"]


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)


def unpack_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
            if (name.endswith(".class") and not name.startswith("META-INF/")) or name.endswith(".kotlin_module"):
                z.extract(name, out)


def unpack_aars(folder, classes):
    packages, flats = [], []
    if not os.path.isdir(folder):
        return packages, flats
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        out = os.path.join(target, "aar", name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.isfile(jar):
                    unpack_jar(jar, classes)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        if os.path.isdir(res):
            # framework-res.apk is API 29: resources for API 30 and up name attributes it lacks.
            for d in os.listdir(res):
                if re.search(r"-v(3\d|[4-9]\d)(-|$)", d):
                    shutil.rmtree(os.path.join(res, d))
        if os.path.isdir(res) and any(os.scandir(res)):
            flat = os.path.join(target, "aapt", "flat", name + ".zip")
            if not os.path.isfile(flat):
                run(aapt2, "compile", "--dir", res, "-o", flat)
            flats.append(flat)
            packages.append(package)
    return packages, flats


def view_ids():
    text = open(os.path.join(base, "src/main/java/util/ViewIds.java"), encoding="utf-8").read()
    return re.findall(r"public static final int (\w+)\s*=\s*(\d+);", text)


def resources(packages, flats):
    aapt = os.path.join(target, "aapt")
    ids = view_ids()
    gen = os.path.join(aapt, "ids", "values")
    os.makedirs(gen, exist_ok=True)
    with open(os.path.join(gen, "ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('    <item type="id" name="%s"/>\n' % n for n, _ in ids)
        f.write("</resources>\n")
    stable = os.path.join(aapt, "stable-ids.txt")
    with open(stable, "w", encoding="utf-8") as f:
        f.writelines("%s:id/%s = 0x%08x\n" % (app_package, n, int(v)) for n, v in ids)
    app_flat = os.path.join(aapt, "flat", "app.zip")
    ids_flat = os.path.join(aapt, "flat", "ids.zip")
    shutil.rmtree(os.path.join(aapt, "appres"), ignore_errors=True)
    run(aapt2, "compile", "--dir", os.path.join(aapt, "ids"), "-o", ids_flat)
    cmd = [aapt2, "link", "-I", framework, "--manifest", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-o", os.path.join(aapt, "resources.ap_"), "--java", os.path.join(target, "generated-sources", "aapt"),
           "--auto-add-overlay", "--stable-ids", stable, "--no-version-vectors",
           "--extra-packages", ":".join(sorted(set(packages + own_packages)))]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    # Library tables overlap (support-compat and androidx.core hold the same names), so each is an
    # overlay: the later one wins, as in Android's own merge.
    cmd.append(ids_flat)
    for flat in sorted(flats, key=lambda f: not os.path.basename(f).startswith(("support-", "exifinterface-28"))):
        cmd += ["-R", flat]
    res = os.path.join(base, "src/main/res")
    if os.path.isdir(res):
        run(aapt2, "compile", "--dir", res, "-o", app_flat)
        cmd += ["-R", app_flat]
    shutil.rmtree(os.path.join(target, "generated-sources", "aapt"), ignore_errors=True)
    os.makedirs(os.path.join(target, "generated-sources", "aapt"))
    run(*cmd)


def sources():
    src = os.path.join(base, "src/main/java")
    out = os.path.join(target, "generated-sources", "app")
    excluded = set()
    listing = os.path.join(base, "build", "excluded.txt")
    if os.path.isfile(listing):
        for line in open(listing, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    wanted = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel not in excluded:
                wanted.add(rel)
    for root, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), out)
            if rel not in wanted:
                os.remove(os.path.join(root, f))
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.isfile(d) or open(s, "rb").read() != open(d, "rb").read():
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copyfile(s, d)


def test_config():
    folder = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "aapt", "resources.ap_"))
        f.write("android_merged_assets=%s\n" % os.path.join(base, "src/main/assets"))
        f.write("android_custom_package=%s\n" % app_package)


# Unpacked AARs from an older version of this script are redone.
if not os.path.isfile(os.path.join(target, "aar", ".v2")):
    shutil.rmtree(os.path.join(target, "aar"), ignore_errors=True)
    os.makedirs(os.path.join(target, "aar"))
    open(os.path.join(target, "aar", ".v2"), "w").close()
os.makedirs(os.path.join(target, "aapt", "flat"), exist_ok=True)
packages, flats = unpack_aars(os.path.join(target, "aars"), os.path.join(target, "classes"))
unpack_aars(os.path.join(target, "aars-test"), os.path.join(target, "test-classes"))
resources(packages, flats)
sources()
test_config()

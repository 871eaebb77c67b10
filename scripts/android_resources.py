#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the .aar libraries that maven-dependency-plugin copied to
target/aars, puts their classes into target/classes, makes their res/ folders readable for
Debian's aapt (v1), then runs aapt once to write R for the app and every library package and the
resource apk that Robolectric loads (target/resources.ap_)."""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TARGET = "target"
CLASSES = os.path.join(TARGET, "classes")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", out))


def unpack(aar, dest):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    # Kotlin finds top-level functions through the .kotlin_module files in META-INF.
                    if not name.startswith("META-INF/") or name.endswith(".kotlin_module"):
                        z.extract(name, CLASSES)


def fix_values(text, known):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            tag = a.group(0)
            name = re.search(r'name="([^"]+)"', tag).group(1)
            if name.startswith("android:"):
                if name[8:] not in known:
                    return ""
                tag = re.sub(r'\s+format="[^"]*"', "", tag)
            if name in seen:
                return ""
            seen.add(name)
            return tag
        body = re.sub(r"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)
    return re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)


def copy_res(src, dest, known):
    for folder in sorted(os.listdir(src)):
        api = re.search(r"-v(\d+)", folder)
        if api and int(api.group(1)) >= 30:
            continue
        for path in glob.glob(os.path.join(src, folder, "*")):
            out = os.path.join(dest, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not path.endswith(".xml"):
                shutil.copy(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = fix_values(text, known) if folder.startswith("values") else text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    known = framework_attrs()
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, "aar", name)
        if not os.path.isdir(dest) or os.path.getmtime(dest) < os.path.getmtime(aar):
            shutil.rmtree(dest, ignore_errors=True)
            unpack(aar, dest)
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(TARGET, "aar-res", name)
            if not os.path.isdir(fixed):
                copy_res(res, fixed, known)
            res_dirs.append(fixed)
            with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages),
            "-F", os.path.join(TARGET, "resources.ap_")]
    sys.exit(subprocess.run(cmd).returncode)


if __name__ == "__main__":
    main()

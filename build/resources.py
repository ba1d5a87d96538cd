#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

Maven resolves the app's AARs but puts none on a class path. This script
1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes),
2. copies each AAR's res/ to target/aar-res, rewriting the values that Debian's aapt v1 rejects,
3. runs aapt on the app's src/main/res and the libraries' res: R.java for the app and for every
   library package goes to target/generated-sources/r, the linked resources to target/resources.ap_,
4. writes Robolectric's test_config.properties so that tests see those resources and the manifest.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
# --target DIR: Maven's build directory (default root/target)
target = os.path.abspath(sys.argv[3]) if len(sys.argv) > 3 and sys.argv[2] == "--target" else os.path.join(root, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
package = "com.renrilio.renrilio"


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as j:
                    for entry in j.namelist():
                        if entry.endswith(".class") and not entry.startswith("META-INF"):
                            j.extract(entry, dest)


def fix_values(text):
    # <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", text)
    # format= on android: attrs inside styleables
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    return text


def copy_res(aar, dest):
    ids = set()
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return None
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        os.makedirs(dest, exist_ok=True)
        with open(os.path.join(dest, "AndroidManifest.xml"), "w") as f:
            f.write(manifest)
        for n in names:
            data = z.read(n)
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if n.endswith(".xml"):
                text = data.decode("utf-8")
                ids.update(re.findall(r'"@\+id/([A-Za-z0-9_]+)"', text))
                if "/values" in n:
                    text = fix_values(text)
                data = text.encode("utf-8")
            with open(out, "wb") as f:
                f.write(data)
    if ids:
        os.makedirs(os.path.join(dest, "res", "values"), exist_ok=True)
        with open(os.path.join(dest, "res", "values", "zz_declared_ids.xml"), "w") as f:
            f.write("<resources>\n")
            for i in sorted(ids):
                f.write(f'  <item type="id" name="{i}"/>\n')
            f.write("</resources>\n")
    return pkg


def pin_ids(res_dirs, out_dir):
    """public.xml for the resource ids that the code holds as numbers (app/res/*Ids.java,
    app/device/connect/*Ids.java): each name that the app or a library defines keeps its value;
    every view id is declared."""
    java = os.path.join(root, "src", "main", "java")
    pins = {"id": {}, "layout": {}, "string": {}}
    for kind, files in (("id", ["app/res/ViewIds.java", "app/device/connect/ViewIds.java"]),
                        ("layout", ["app/res/LayoutIds.java", "app/device/connect/LayoutIds.java"]),
                        ("string", ["app/device/connect/StringIds.java"])):
        for rel in files:
            text = open(os.path.join(java, rel)).read()
            for name, value in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)", text):
                pins[kind][name] = int(value, 0)
    layouts, strings = set(), set()
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, "layout*", "*.xml")):
            layouts.add(os.path.basename(f)[:-4])
        for f in glob.glob(os.path.join(res, "values*", "*.xml")):
            strings.update(re.findall(r'<string\s+name="(\w+)"', open(f, encoding="utf-8").read()))
    defined = {"id": set(pins["id"]), "layout": layouts, "string": strings}
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "public.xml"), "w") as f:
        f.write("<resources>\n")
        for name in sorted(pins["id"]):
            f.write(f'  <item type="id" name="{name}"/>\n')
        for kind in ("id", "layout", "string"):
            for name, value in sorted(pins[kind].items(), key=lambda kv: kv[1]):
                if name in defined[kind]:
                    f.write(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        f.write("</resources>\n")


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    libs = []
    for scope_dir in sorted(glob.glob(os.path.join(target, "aars", "*"))):
        scope = os.path.basename(scope_dir)
        for aar in sorted(glob.glob(os.path.join(scope_dir, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            unzip_classes(aar, test_classes if scope == "test" else classes)
            if scope != "test":
                pkg = copy_res(aar, os.path.join(res_root, name))
                if pkg:
                    libs.append((name, pkg))
    link(libs, res_root)
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={target}/resources.ap_\n")
        f.write(f"android_merged_manifest={root}/src/main/AndroidManifest.xml\n")
        f.write(f"android_merged_assets={os.path.join(root, 'src', 'main', 'assets')}\n")
        f.write(f"android_custom_package={package}\n")


def link(libs, res_root):
    """aapt: the app's res first (aapt v1 lets the first match win), then the libraries'."""
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_res = os.path.join(root, "src", "main", "res")
    lib_res = [os.path.join(res_root, name, "res") for name, _ in libs]
    pinned = os.path.join(target, "generated-res")
    pin_ids([app_res] + lib_res, pinned)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"), "-S", app_res, "-S", pinned]
    for res in lib_res:
        cmd += ["-S", res]
    extra = sorted({pkg for _, pkg in libs if pkg != package})
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", framework, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)


main()

#!/usr/bin/env python3
"""Build step (run by maven-antrun-plugin): unpacks the aar libraries, compiles the resources with
Debian's aapt and writes what Robolectric loads.

Usage: resources.py TARGET_DIR FRAMEWORK_RES_APK
- each aar of TARGET/aar/files: classes.jar and libs/*.jar go into TARGET/classes, res/ is rewritten
  for aapt1 into TARGET/aar/res/<name>/ (aapt1 can't read some aapt2-era forms);
- aapt compiles src/main/res with the libraries' res into TARGET/resources.ap_ and R.java for
  jp.tallevel.app, jp.tallevel.core and each library package (TARGET/generated-sources/r);
- R gets android:lStar (an Android 12 attr that aapt1's framework lacks) in ColorStateListItem;
- TARGET/test-classes/com/android/tools/test_config.properties points Robolectric at the result.
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework = os.path.abspath(sys.argv[1]), sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aar_dir = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
L_STAR = "0x0101064b"


def extract_jars(aar, dest):
    """Copies the classes of an aar (classes.jar and libs/*.jar) into dest."""
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as inner, zipfile.ZipFile(inner) as jar:
                    for entry in jar.namelist():
                        if not entry.endswith("/") and not entry.startswith("META-INF/versions/"):
                            jar.extract(entry, dest)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        body, seen, out = m.group(2), set(), []
        for attr in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)|<!--.*?-->|\s+|[^<]+', body, re.S):
            chunk = attr.group(0)
            name = re.match(r'<attr\s[^>]*name="([^"]+)"', chunk)
            if name:
                n = name.group(1)
                if n in seen or n in ("flow_horizontalSeparator", "flow_verticalSeparator", "android:lStar"):
                    continue
                seen.add(n)
                if n.startswith("android:"):
                    chunk = re.sub(r'\s+format="[^"]*"', "", chunk)
            out.append(chunk)
        return m.group(1) + "".join(out) + m.group(3)

    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)


def fix_res(src, dest):
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        kind = rel.split(os.sep)[0]
        for f in files:
            out_dir = os.path.join(dest, rel)
            os.makedirs(out_dir, exist_ok=True)
            path = os.path.join(dirpath, f)
            if f.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                if kind.startswith("values"):
                    text = fix_values(text)
                elif kind.startswith("layout"):
                    text = re.sub(r'"@id/', '"@+id/', text)
                open(os.path.join(out_dir, f), "w", encoding="utf-8").write(text)
            else:
                shutil.copy(path, out_dir)


def unpack_libraries():
    libs = []
    files = os.path.join(aar_dir, "files")
    for aar in sorted(os.listdir(files)):
        name = aar[:-4]
        out = os.path.join(aar_dir, "res", name)
        with zipfile.ZipFile(os.path.join(files, aar)) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
            if not os.path.exists(out + ".done"):
                extract_jars(os.path.join(files, aar), classes)
                if has_res:
                    tmp = os.path.join(aar_dir, "raw", name)
                    for n in z.namelist():
                        if n.startswith("res/"):
                            z.extract(n, tmp)
                    fix_res(os.path.join(tmp, "res"), out)
                open(out + ".done", "w").close()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((package, out if has_res else None))
    test_files = os.path.join(aar_dir, "test-files")
    for aar in sorted(os.listdir(test_files)) if os.path.isdir(test_files) else []:
        marker = os.path.join(aar_dir, aar + ".test.done")
        if not os.path.exists(marker):
            extract_jars(os.path.join(test_files, aar), test_classes)
            open(marker, "w").close()
    return libs


def add_l_star(java):
    text = open(java, encoding="utf-8").read()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', text)
    if not m or L_STAR in m.group(2):
        return
    ids = [v.strip() for v in m.group(2).replace("\n", " ").split(",") if v.strip()]
    ids.append(L_STAR)
    ids.sort(key=lambda v: int(v, 16))
    at = ids.index(L_STAR)
    text = text[:m.start()] + m.group(1) + "\n            " + ", ".join(ids) + "\n        " + m.group(3) + text[m.end():]

    def shift(f):
        index = int(f.group(2))
        return f.group(1) + str(index + 1 if index >= at else index) + ";"

    text = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, text)
    text = text.replace("public static final int ColorStateListItem_android_alpha",
                        "public static final int ColorStateListItem_android_lStar = %d;\n"
                        "        public static final int ColorStateListItem_android_alpha" % at, 1)
    open(java, "w", encoding="utf-8").write(text)


def relocate_class(data, old=b"org/jetbrains/kotlin/com/intellij/", new=b"com/intellij/"):
    """Rewrites the CONSTANT_Utf8 entries of a class file (entries are referenced by index, so their
    lengths may change)."""
    out, pos = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    i = 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length]
            text = text.replace(old, new).replace(old.replace(b"/", b"."), new.replace(b"/", b"."))
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unshade_plugin(plugins_dir):
    """kotlin-parcelize-compiler is published for the embeddable (shaded) compiler; the Maven plugin
    runs the plain one, so its references to the shaded IntelliJ classes are moved back."""
    src = os.path.join(plugins_dir, "kotlin-parcelize-compiler.jar")
    dest = os.path.join(plugins_dir, "kotlin-parcelize-compiler-plain.jar")
    if os.path.exists(dest) and os.path.getmtime(dest) >= os.path.getmtime(src):
        return
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dest, "w", zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename.endswith(".class"):
                data = relocate_class(data)
            zout.writestr(item, data)


def check_unique(res):
    """aapt1 lets one of two definitions of a name win silently when several -S folders are given;
    the app's own values must define each name once per configuration."""
    seen, twice = {}, []
    for folder in sorted(os.listdir(res)):
        if not folder.startswith("values"):
            continue
        for f in sorted(os.listdir(os.path.join(res, folder))):
            text = open(os.path.join(res, folder, f), encoding="utf-8").read()
            for kind, name in re.findall(r'<(string|bool|integer|dimen|color|string-array|integer-array|array|'
                                         r'plurals|style|declare-styleable|attr|item type="\w+")\s+name="([^"]+)"', text):
                key = (folder, kind.replace('item type=', '').strip('"'), name)
                if key in seen and not (kind == "attr"):
                    twice.append("%s: %s in %s and %s" % (folder, name, seen[key], f))
                seen.setdefault(key, f)
    if twice:
        sys.exit("resources defined twice:\n  " + "\n  ".join(twice))


def main():
    check_unique(os.path.join(root, "src", "main", "res"))
    unshade_plugin(os.path.join(target, "compiler-plugins"))
    libs = unpack_libraries()
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    packages = ["jp.tallevel.core"] + sorted({p for p, _ in libs if p != "jp.tallevel.app"})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(packages), "-S", os.path.join(root, "src", "main", "res")]
    for _, res in libs:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    for dirpath, _, files in os.walk(gen):
        for f in files:
            if f == "R.java":
                add_l_star(os.path.join(dirpath, f))
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=jp.tallevel.app\n"
                  % (manifest, apk))


main()

#!/usr/bin/env python3
"""Developer tool for the left-out list (pom.xml, between LEFT-OUT-BEGIN and LEFT-OUT-END).

  left_out.py loop [FILE...]   takes FILEs (paths under src/main/java) off the list, then compiles
                               (mvn -o compile, kapt off) and puts back each file that fails, with
                               the files that depend on it, until the build compiles; rewrites the
                               README's list with each file's reason.
  left_out.py readme           rewrites the README's list only.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
POM = os.path.join(ROOT, "pom.xml")
README = os.path.join(ROOT, "README.md")
ERR = re.compile(r"^\[ERROR\] (?:file://)?\S*?/target/src/java/(\S+?\.(?:kt|java))(?::|: \(|:\d)[^a-zA-Z']*(.*)$")


def read_list():
    return re.findall(r'<exclude name="([^"]+)"/>', open(POM).read())


def write_list(files):
    body = "\n".join('                      <exclude name="%s"/>' % f for f in sorted(set(files)))
    pom = open(POM).read()
    pom = re.sub(r"(<!-- LEFT-OUT-BEGIN -->\n).*?(\s*<!-- LEFT-OUT-END -->)",
                 lambda m: m.group(1) + (body + "\n" if body else "") + m.group(2).lstrip("\n"), pom, flags=re.S)
    open(POM, "w").write(pom)


def sources():
    out = {}
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith((".kt", ".java")):
                p = os.path.relpath(os.path.join(d, f), SRC)
                out[p] = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
    return out


DECL = re.compile(r"^(?![ \t])(?:[\w@()=\". ]*\s)?(?:class|interface|object|enum class|annotation class|@interface|typealias)\s+(\w+)", re.M)
TOP = re.compile(r"^(?![ \t])(?:[\w@ ]*\s)?(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)", re.M)


def dependencies(src):
    """For each file, the groups of files of which it needs one (by import or same-package name)."""
    info, byname = {}, {}
    for p, s in src.items():
        m = re.search(r"^package\s+([\w.]+)", s, re.M)
        pkg = m.group(1) if m else ""
        for n in set(DECL.findall(s)) | set(TOP.findall(s)):
            byname.setdefault(pkg + "." + n, set()).add(p)
        body = re.sub(r"^(package|import) .*$", "", s, flags=re.M)
        info[p] = (pkg, re.findall(r"^import\s+([\w.]+)", s, re.M), set(re.findall(r"\b[A-Za-z_]\w*\b", body)))
    deps = {}
    for p, (pkg, imports, idents) in info.items():
        groups = []
        for imp in imports:
            parts = imp.split(".")
            for k in range(len(parts), 1, -1):
                if ".".join(parts[:k]) in byname:
                    groups.append(byname[".".join(parts[:k])])
                    break
        groups += [byname[pkg + "." + n] for n in idents if pkg + "." + n in byname]
        deps[p] = [g for g in groups if p not in g]
    return deps


def close(excluded, deps, reasons):
    changed = True
    while changed:
        changed = False
        for p, groups in deps.items():
            if p in excluded:
                continue
            for g in groups:
                if g <= excluded:
                    excluded.add(p)
                    reasons.setdefault(p, "needs %s, which is left out" % os.path.basename(sorted(g)[0]))
                    changed = True
                    break


def load_reasons():
    """The reasons that the README gives."""
    reasons, folder = {}, ""
    for line in open(README):
        m = re.match(r"- `(.+)/`$", line.rstrip())
        if m:
            folder = m.group(1)
        m = re.match(r"  - `(.+?)`: (.*)$", line.rstrip())
        if m:
            reasons[folder + "/" + m.group(1)] = m.group(2)
    return reasons


def readme(files, reasons):
    groups = {}
    for f in sorted(files):
        groups.setdefault(os.path.dirname(f), []).append(f)
    lines = ["<!-- LEFT-OUT-LIST-BEGIN -->", "%d files of src/main/java are left out; the reason for each is the first error it gave "
             "(or the left-out file it needs):" % len(files), ""]
    for d, fs in groups.items():
        lines.append("- `%s/`" % d)
        for f in fs:
            lines.append("  - `%s`: %s" % (os.path.basename(f), reasons.get(f, "does not compile yet")))
    lines.append("<!-- LEFT-OUT-LIST-END -->")
    text = open(README).read()
    text = re.sub(r"<!-- LEFT-OUT-LIST-BEGIN -->.*<!-- LEFT-OUT-LIST-END -->", lambda m: "\n".join(lines), text, flags=re.S)
    open(README, "w").write(text)


def loop(take_off):
    src = sources()
    deps = dependencies(src)
    reasons = load_reasons()
    excluded = set(f for f in read_list() if f in src) - set(take_off)
    for f in take_off:
        reasons.pop(f, None)
    while True:
        write_list(excluded)
        log = subprocess.run(["mvn", "-B", "-o", "compile", "-Dkapt.phase=none"], cwd=ROOT,
                             capture_output=True, text=True).stdout
        if "BUILD SUCCESS" in log:
            break
        failed = {}
        for line in log.splitlines():
            m = ERR.match(line)
            if m and m.group(1) in src:
                failed.setdefault(m.group(1), m.group(2).strip())
        if not failed:
            sys.exit("the build fails outside src/main/java:\n" + "\n".join(l for l in log.splitlines() if "ERROR" in l)[:3000])
        for f, why in failed.items():
            reasons[f] = why
        excluded |= set(failed)
        close(excluded, deps, reasons)
        print("%d files fail; %d left out" % (len(failed), len(excluded)), flush=True)
    readme(excluded, reasons)
    print("compiles; %d left out" % len(excluded))


if __name__ == "__main__":
    if sys.argv[1:2] == ["readme"]:
        files = read_list()
        readme(files, load_reasons())
    else:
        loop(sys.argv[2:])

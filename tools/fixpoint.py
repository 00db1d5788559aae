#!/usr/bin/env python3
"""Finds the largest set of the project's Java sources that compiles, and the files left out.

  python3 tools/fixpoint.py [--build DIR] [--write] [--show PATH ...] [--skip-mvn]

Compiles every source under src/main/java and stubs/java with javac (R comes from aapt, and the
Kotlin files listed in the pom from kotlinc, through `mvn process-sources`), drops each file that
has an error, and compiles again until nothing fails. Prints the files left out, each with its
first error; --show prints every error of the files (or folders) named, as they stood in the first round, when all files were in.
--write puts the first-commit files left out into pom.xml's exclude list and README.md's list.
DIR (default /tmp/kid-fixpoint) keeps this run's build apart from others running beside it.
"""
import argparse, os, re, subprocess, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = ["src/main/java", "stubs/java"]
# Never compiled: the first commit's R pieces (aapt's R stands for them), pieces of a class
# (A.2.java), the hivemq API copies that the served jar holds.
ALWAYS_OUT = re.compile(r"^com/melromex/kid/R(\.\d+)?\.java$|\.\d+\.java$|^com/hivemq/")
ERROR = re.compile(r"^(/\S+?\.java):(\d+): error: (.*)$")


def run(cmd, **kw):
    return subprocess.run(cmd, cwd=TOP, text=True, capture_output=True, **kw)


def first_commit_files():
    first = run(["git", "rev-list", "--max-parents=0", "HEAD"]).stdout.split()[-1]
    out = run(["git", "ls-tree", "-r", "--name-only", first, "src/main/java"]).stdout.split("\n")
    return {f[len("src/main/java/"):] for f in out if f.endswith((".java", ".kt"))}


def sources():
    found = {}
    for root in ROOTS:
        base = os.path.join(TOP, root)
        for d, _, names in os.walk(base):
            for n in names:
                if n.endswith(".java"):
                    full = os.path.join(d, n)
                    found[full] = os.path.relpath(full, base)
    return found


def classpath(build):
    cp_file = os.path.join(build, "cp.txt")
    r = run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dbuild.dir=" + build,
             "-Dmdep.outputFile=" + cp_file, "-Dmdep.includeScope=compile"])
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    jars = [j for j in open(cp_file).read().strip().split(":") if j.endswith(".jar")]
    return [os.path.join(build, "classes")] + jars


def javac(files, cp, out, processor):
    os.makedirs(out, exist_ok=True)
    argfile = out + ".args"
    with open(argfile, "w") as f:
        f.write("\n".join('"%s"' % x for x in files))
    cmd = ["javac", "-d", out, "-cp", ":".join(cp), "-sourcepath", "", "-encoding", "UTF-8",
           "--release", "17", "-nowarn", "-implicit:none", "-Xmaxerrs", "1000000",
           "-XDshould-stop.ifError=FLOW", "-XDshould-stop.at=FLOW"]
    cmd += ["-processorpath", processor] if processor else ["-proc:none"]
    r = subprocess.run(cmd + ["@" + argfile], text=True, capture_output=True)
    errors = {}
    lines = r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = ERROR.match(line)
        if m:
            msg = m.group(3)
            for extra in lines[i + 1:i + 4]:
                if extra.strip().startswith(("symbol:", "location:")) and "symbol" in extra:
                    msg += " (" + extra.strip() + ")"
            errors.setdefault(m.group(1), []).append("%s: %s" % (m.group(2), msg))
    if r.returncode and not errors:
        sys.exit("javac failed without file errors:\n" + r.stderr[-3000:])
    return errors


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--build", default="/tmp/kid-fixpoint")
    ap.add_argument("--write", action="store_true")
    ap.add_argument("--skip-mvn", action="store_true")
    ap.add_argument("--show", nargs="*", default=[])
    a = ap.parse_args()
    build = os.path.abspath(a.build)
    if not a.skip_mvn:
        r = run(["mvn", "-B", "-q", "process-sources", "-Dbuild.dir=" + build])
        if r.returncode:
            sys.exit(r.stdout[-5000:] + r.stderr[-5000:])
    cp = classpath(build)
    processor = next((j for j in cp if "/lombok-" in j), None)
    # aapt's R on its own, as the pom does.
    gen = os.path.join(build, "generated-sources", "r")
    rfiles = [os.path.join(d, n) for d, _, ns in os.walk(gen) for n in ns if n.endswith(".java")]
    rout = os.path.join(build, "fixpoint-r")
    if javac(rfiles, cp, rout, None):
        sys.exit("R does not compile")
    cp = [rout] + cp

    src = sources()
    first = first_commit_files()
    candidates = {f for f, rel in src.items() if not ALWAYS_OUT.search(rel)}
    out_reason, first_errors, rnd = {}, {}, 0
    while True:
        rnd += 1
        errors = javac(sorted(candidates), cp, os.path.join(build, "fixpoint-classes-%d" % rnd), processor)
        if not errors:
            break
        for f, errs in errors.items():
            if f not in candidates:
                continue
            candidates.discard(f)
            out_reason[f] = (rnd, errs[0])
            if rnd == 1:
                first_errors[f] = errs
        print("round %d: %d files fail, %d still in" % (rnd, len(errors), len(candidates)), file=sys.stderr)

    rel_out = {}
    for f, rel in src.items():
        if f in candidates:
            continue
        if ALWAYS_OUT.search(rel):
            reason = "a piece or copy that stands elsewhere (aapt's R, the merged class, the served jar)"
        else:
            rnd, err = out_reason[f]
            reason = ("does not compile: " if rnd == 1 else "needs files that are out: ") + err
        rel_out[rel] = reason
    pom = open(os.path.join(TOP, "pom.xml")).read()
    kotlin_in = set(re.findall(r"<sourceDir>\$\{project.basedir\}/src/main/java/(\S+?\.kt)</sourceDir>", pom))
    for rel in sorted(first):
        if rel.endswith(".kt") and rel not in kotlin_in:
            rel_out[rel] = "Kotlin: not in the pom's list of Kotlin files yet (it does not compile)"
    # tools/out-reasons.txt: "path: why" for files that stay out on purpose; javac's error follows it.
    reasons = os.path.join(TOP, "tools", "out-reasons.txt")
    if os.path.exists(reasons):
        for line in open(reasons):
            rel, _, why = line.strip().partition(": ")
            if rel in rel_out and why:
                rel_out[rel] = why + " (javac: " + rel_out[rel].split(": ", 1)[-1] + ")"
    first_out = {r: why for r, why in rel_out.items() if r in first}
    new_out = {r: why for r, why in rel_out.items() if r not in first}

    report = os.path.join(build, "fixpoint-report.txt")
    with open(report, "w") as f:
        for path, errs in sorted(first_errors.items()):
            f.write("== %s\n%s\n" % (os.path.relpath(path, TOP), "\n".join(errs)))
    for rel, why in sorted(new_out.items()):
        print("NEW FILE OUT: %s: %s" % (rel, why))
    shown = 0
    for want in a.show:
        want = os.path.abspath(want)
        for path, errs in sorted(first_errors.items()):
            if path == want or path.startswith(want.rstrip("/") + "/"):
                print("== %s" % os.path.relpath(path, TOP))
                print("\n".join("   " + e for e in errs))
                shown += 1
        for path, (rnd, err) in sorted(out_reason.items()):
            if rnd > 1 and (path == want or path.startswith(want.rstrip("/") + "/")):
                print("== %s (compiles once the files it needs are in: %s)" % (os.path.relpath(path, TOP), err))
    total_first = len(first)
    print("first-commit files in the build: %d of %d; out: %d (full errors: %s)"
          % (total_first - len(first_out), total_first, len(first_out), report))
    if a.write:
        write(first_out, new_out)


def write(first_out, new_out):
    pom_path = os.path.join(TOP, "pom.xml")
    pom = open(pom_path).read()
    begin = pom.index("<!-- first-commit files still out of the build")
    begin = pom.index("\n", begin) + 1
    end = pom.index("<!-- first-commit files still out of the build: end")
    end = pom.rindex("\n", 0, end) + 1
    indent = " " * 24
    body = "".join("%s<exclude>%s</exclude>\n" % (indent, r) for r in sorted(first_out) if r.endswith(".java"))
    if new_out:
        body += indent + "<!-- files added since, not compiling yet -->\n"
        body += "".join("%s<exclude>%s</exclude>\n" % (indent, r) for r in sorted(new_out))
    open(pom_path, "w").write(pom[:begin] + body + pom[end:])
    readme_path = os.path.join(TOP, "README.md")
    readme = open(readme_path).read()
    mark_b, mark_e = "<!-- files-out: begin -->\n", "<!-- files-out: end -->"
    b = readme.index(mark_b) + len(mark_b)
    e = readme.index(mark_e)
    lines = "".join("- `%s`: %s\n" % (r, why.replace("`", "'")) for r, why in sorted(first_out.items()))
    open(readme_path, "w").write(readme[:b] + lines + readme[e:])


if __name__ == "__main__":
    main()

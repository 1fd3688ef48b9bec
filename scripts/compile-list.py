#!/usr/bin/env python3
"""Finds which of src/main/java's files compile, and (with --write-pom) writes the rest into pom.xml's compile list.

Each round compiles every source (the first commit's, stubs/, the R that aapt makes) and leaves out the files of
src/main/java that javac reports errors in, until a round has none. Needs `mvn generate-sources` to have run once
(the class path and the unpacked AARs).
  scripts/compile-list.py [--out DIR] [--write-pom] [--show PATH_PREFIX]
"""
import argparse, glob, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
BEGIN, END = '<!-- COMPILE-LIST-BEGIN', '<!-- COMPILE-LIST-END -->'


def fixed_excludes(pom):
    head = pom.split(BEGIN)[0]
    block = head[head.rfind('<excludes>'):]
    return re.findall(r'<exclude>([^<]+)</exclude>', block)


def matches(rel, pattern):
    if pattern.endswith('/**'):
        return rel.startswith(pattern[:-2])
    return rel.replace('$', '?') == pattern


def classpath():
    out = os.path.join(ROOT, 'target/classpath.txt')
    if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(os.path.join(ROOT, 'pom.xml')):
        subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                        '-Dmdep.outputFile=' + out], cwd=ROOT, check=True)
    jars = [j for j in open(out).read().strip().split(':') if j.endswith('.jar')]
    return ':'.join([os.path.join(ROOT, 'target/aar-classes')] + jars)


def aapt(gen):
    unpacked = sorted(glob.glob(os.path.join(ROOT, 'target/aar-unpacked/*')))
    args, pkgs = [], []
    for d in unpacked:
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            args += ['-S', os.path.join(d, 'res')]
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
            pkgs.append(m.group(1))
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')] + args
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '--extra-packages', ':'.join(pkgs)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stderr)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--out', default=os.path.join(ROOT, 'target/compile-list'))
    ap.add_argument('--write-pom', action='store_true')
    ap.add_argument('--show', default='', help='print the errors of the files under this path')
    a = ap.parse_args()
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    fixed = fixed_excludes(pom)
    gen = os.path.join(a.out, 'gen')
    aapt(gen)
    cp = classpath()
    every = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(d, f), SRC)
                if not any(matches(rel, p) for p in fixed):
                    every.append(rel)
    others = [os.path.join(d, f) for base in (os.path.join(ROOT, 'stubs'), gen)
              for d, _, fs in os.walk(base) for f in fs if f.endswith('.java')]
    out_classes = os.path.join(a.out, 'classes')
    left_out, first_errors = set(), {}
    rnd = 0
    while True:
        rnd += 1
        files = [os.path.join(SRC, r) for r in every if r not in left_out] + others
        os.makedirs(out_classes, exist_ok=True)
        with open(os.path.join(a.out, 'files.txt'), 'w') as fh:
            fh.write('\n'.join('"%s"' % f for f in files))
        r = subprocess.run(['javac', '-d', out_classes, '-cp', cp, '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                            '-source', '8', '-target', '8', '-Xmaxerrs', '1000000', '-Xlint:-options',
                            '@' + os.path.join(a.out, 'files.txt')], capture_output=True, text=True)
        bad = {}
        for m in re.finditer(r'^(/[^\n:]+\.java):(\d+): error: ([^\n]*)', r.stderr, re.M):
            bad.setdefault(m.group(1), []).append('%s: %s' % (m.group(2), m.group(3)))
        if r.returncode and not bad:
            sys.exit(r.stderr[-3000:])
        outside = [f for f in bad if not f.startswith(SRC + '/')]
        if outside:
            for f in outside:
                print('ERROR in %s:\n  %s' % (f, '\n  '.join(bad[f][:10])))
            sys.exit('files outside src/main/java do not compile')
        print('round %d: %d files, %d with errors' % (rnd, len(files), len(bad)), flush=True)
        if not bad:
            break
        for f, errs in bad.items():
            rel = os.path.relpath(f, SRC)
            left_out.add(rel)
            first_errors.setdefault(rel, (rnd, errs))
    print('compiles: %d of %d; left out: %d' % (len(every) - len(left_out), len(every), len(left_out)))
    if a.show:
        for rel in sorted(left_out):
            if rel.startswith(a.show):
                rnd_, errs = first_errors[rel]
                print('%s (round %d)\n  %s' % (rel, rnd_, '\n  '.join(errs[:8])))
    if a.write_pom:
        block = BEGIN + ': not compiling yet (scripts/compile-list.py rewrites this block) -->\n' + ''.join(
            '            <exclude>%s</exclude>\n' % rel.replace('$', '?') for rel in sorted(left_out)) + '            ' + END
        pom = re.sub(re.escape(BEGIN) + '.*?' + re.escape(END), lambda m: block, pom, flags=re.S)
        open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Dev-time helper (run by hand when Android dependencies change, NOT during `mvn test`).

Maven cannot consume Google's Android artifacts transitively in a Gradle-compatible way:
  * many POMs (material, lottie, ...) list AAR deps without <type>aar</type> -> Maven looks for .jar
  * androidx POMs pin siblings with hard ranges like [1.2.0,1.2.0] -> "Could not resolve version conflict"
  * Maven's "nearest wins" picks lower versions than Gradle's "highest wins" (mixed versions of the
    same library, duplicate classes).
This script emulates Gradle: it repeatedly collects the graph of the top-level deps listed in
tools/android-deps.txt with `mvn dependency:tree -Dverbose` (collection only, no downloads),
pins every group:artifact to the HIGHEST version seen anywhere, and repeats until stable.
Then it writes a FLAT list of all artifacts (correct jar/aar type taken from each POM's
<packaging>, every entry with <exclusions>*:*</exclusions>) between the markers
<!-- BEGIN locked-android-deps --> and <!-- END locked-android-deps --> of pom.xml.
"""
import os, re, subprocess, sys, pathlib

HERE = pathlib.Path(__file__).resolve().parent
PROJ = HERE.parent
M2 = pathlib.Path(os.environ.get('M2_REPO', pathlib.Path.home() / '.m2/repository'))
WORK = PROJ / 'target/deplock'

def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit(): out.append((1, int(p)))
        else:
            m = re.match(r'([a-z]+)', p.lower())
            out.append((0, {'alpha': -3, 'beta': -2, 'rc': -1}.get(m.group(1) if m else '', -4)))
    return out

def pom_path(g, a, v):
    return M2 / g.replace('.', '/') / a / v / f'{a}-{v}.pom'

def packaging(g, a, v):
    p = pom_path(g, a, v)
    if not p.exists():
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       capture_output=True)
    t = p.read_text(errors='replace') if p.exists() else ''
    m = re.search(r'<packaging>\s*(\w+)\s*</packaging>', t)
    return (m.group(1) if m else 'jar'), t

top = []
for line in (HERE / 'android-deps.txt').read_text().splitlines():
    line = line.split('#')[0].strip()
    if line: top.append(line.split(':'))
pins = {(d[0], d[1]): d[2] for d in top}  # (g,a) -> version
# Android itself provides org.json; the jar socket.io-client names would shadow it.
PROVIDED = {('org.json', 'json')}
TOK = re.compile(r'([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):(jar|aar|pom):([^:\s\)\]]+)')
WORK.mkdir(parents=True, exist_ok=True)
for it in range(40):
    deps = ''.join(f'<dependency><groupId>{d[0]}</groupId><artifactId>{d[1]}</artifactId><version>{pins.get((d[0], d[1]), d[2])}</version><type>{d[3] if len(d) > 3 else "aar"}</type></dependency>\n' for d in top)
    mgmt = ''
    for (g, a), v in pins.items():
        for t in ('jar', 'aar'):
            mgmt += f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>\n'
    (WORK / 'pom.xml').write_text(f'''<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>deplock</artifactId><version>1</version>
<dependencyManagement><dependencies>{mgmt}</dependencies></dependencyManagement><dependencies>{deps}</dependencies></project>''')
    r = subprocess.run(['mvn', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose',
                        f'-DoutputFile={WORK}/tree.txt'], cwd=WORK, capture_output=True, text=True)
    text = r.stdout + r.stderr
    if r.returncode == 0:
        text += (WORK / 'tree.txt').read_text()
    elif 'version conflict' not in text:
        print(text[-4000:]); sys.exit(1)
    seen = {}
    for g, a, t, v in TOK.findall(text):
        seen.setdefault((g, a), set()).add(v)
    for m in re.finditer(r'([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):(?:jar|aar):[^\s]*? - (?:omitted for conflict with|version managed from) ([^\s\);]+)', text):
        seen.setdefault((m.group(1), m.group(2)), set()).add(m.group(3))
    for m in re.finditer(r'([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):(?:jar|aar):\[([^,\]]+)', text):
        seen.setdefault((m.group(1), m.group(2)), set()).add(m.group(3))
    # Gradle also honours the "constraints" androidx publishes (in the POM as <dependencyManagement>,
    # e.g. all androidx.lifecycle artifacts aligned to one version): apply them to artifacts in the graph.
    for (g, a) in list(seen):
        v = pins.get((g, a))
        pp = pom_path(g, a, v) if v else None
        if pp and pp.exists():
            dm = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', pp.read_text(errors='replace'), re.S)
            if dm:
                for cg, ca, cv in re.findall(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<]+)</version>', dm.group(1)):
                    if (cg, ca) in seen and cg == g:
                        seen[(cg, ca)].add(cv)
    changed = False
    for ga, vs in seen.items():
        vs = {v.strip('[]()').split(',')[0] for v in vs if re.match(r'^[\[\(]?\d', v)}
        if not vs: continue
        best = max(vs, key=vkey)
        if pins.get(ga) is None or vkey(best) > vkey(pins[ga]):
            pins[ga] = best; changed = True
    print(f'iteration {it}: {len(pins)} artifacts pinned, changed={changed}, rc={r.returncode}', flush=True)
    if not changed and r.returncode == 0:
        break
else:
    sys.exit('did not converge')

# final graph membership = everything in the last tree
members = sorted({(g, a) for g, a, t, v in TOK.findall((WORK / 'tree.txt').read_text())} - {('x', 'deplock')})
out = []
for g, a in members:
    v = pins[(g, a)]
    pk, pomtext = packaging(g, a, v)
    if pk == 'pom' or (g, a) in PROVIDED:
        continue
    t = 'aar' if pk == 'aar' else 'jar'
    # Kotlin-multiplatform "root" modules (e.g. androidx.lifecycle:lifecycle-runtime) only hold
    # metadata; their POM depends on the real <a>-android / <a>-jvm artifact, which is listed too.
    if re.search(rf'<artifactId>{re.escape(a)}-(android|jvm|desktop)</artifactId>', pomtext):
        continue
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
               f'<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
pom = (PROJ / 'pom.xml').read_text()
new = re.sub(r'(<!-- BEGIN locked-android-deps[^>]*-->\n).*?(\s*<!-- END locked-android-deps -->)',
             lambda m: m.group(1) + '\n'.join(out) + m.group(2), pom, flags=re.S)
(PROJ / 'pom.xml').write_text(new)
print(f'wrote {len(out)} locked dependencies into pom.xml')

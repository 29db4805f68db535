#!/usr/bin/env bash
# Android resource step for the Maven build (called by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aars/
#  2. puts each AAR's classes.jar (+ libs/*.jar) into target/classes (so javac, kotlinc and
#     surefire see them: Maven never puts .aar files on a classpath)
#  3. copies the app's and each AAR's res/ to target/app-res, target/aar-res/<aar>/ through
#     tools/aar-res-filter.py (drops -vNN>29 folders, rewrites aapt2-only syntax for aapt v1)
#  4. writes target/aapt/AndroidManifest.xml (app manifest + package attribute + uses-sdk)
#  5. generates a public.xml from the CHECKED-IN R.java so aapt assigns exactly those ids
#  6. runs aapt v1 -> resources.ap_ (for Robolectric) + R.txt; tools/gen-lib-r.py writes the
#     library R classes (only each AAR's own symbols, final ids, non-final fields)
#  7. the app's own R.java is the checked-in one; aapt never writes one
set -euo pipefail

BASEDIR=${BASEDIR:?}; BUILD=${BUILD_DIR:?}; APP_PACKAGE=${APP_PACKAGE:?}
MIN_SDK=${MIN_SDK:-24}; TARGET_SDK=${TARGET_SDK:-35}
MAX_RES_API=${MAX_RES_API:-29}            # API level of framework-res.apk
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_RES=$BASEDIR/src/main/res
APP_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
CHECKED_IN_R=$BASEDIR/src/main/java/${APP_PACKAGE//.//}/R.java
GEN=$BUILD/generated-sources/aapt
OUT=$BUILD/aapt

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# ---- up-to-date check: skip everything if no input changed since the last successful run
STAMP=$OUT/.stamp
if [ -f "$STAMP" ] && [ -d "$GEN" ] && [ -f "$OUT/resources.ap_" ] && [ -f "$BUILD/classes/.aar-classes" ] && \
   [ -z "$(find "$BUILD/aars" "$APP_RES" "$APP_MANIFEST" "$CHECKED_IN_R" "$(dirname "$0")" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$BUILD/aar" "$BUILD/aar-res" "$BUILD/app-res" "$GEN" "$OUT"
mkdir -p "$BUILD/aar" "$BUILD/aar-res" "$GEN" "$OUT" "$BUILD/classes"

# ---- 1-3: unpack AARs, classes, filtered resources
# Resource priority for aapt overlays: app first, then material, then appcompat, then the rest.
mapfile -t AARS < <(ls "$BUILD"/aars/*.aar | awk '{p=3} /material/{p=1} /appcompat/{p=2} {print p" "$0}' | sort -k1,1n -k2 | cut -d' ' -f2-)
RES_ARGS=() ; PKGS=() ; FILTER_ARGS=("$APP_RES" "$BUILD/app-res")
for aar in "${AARS[@]}"; do
  name=$(basename "$aar" .aar); d=$BUILD/aar/$name
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$BUILD/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    FILTER_ARGS+=("$d/res" "$BUILD/aar-res/$name"); RES_ARGS+=(-S "$BUILD/aar-res/$name")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' <"$d/AndroidManifest.xml" | sed -nE 's/.*<manifest[^>]*package="([^"]+)".*/\1/p')
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg" "$d/R.txt")
  fi
done
touch "$BUILD/classes/.aar-classes"
python3 "$(dirname "$0")/aar-res-filter.py" "$MAX_RES_API" "${FILTER_ARGS[@]}"

# ---- 4: manifest for aapt/Robolectric
python3 - "$APP_MANIFEST" "$OUT/AndroidManifest.xml" "$APP_PACKAGE" "$MIN_SDK" "$TARGET_SDK" <<'PY'
import re, sys
src, dst, pkg, mn, tg = sys.argv[1:]
t = open(src, encoding='utf-8').read()
m = re.search(r'<manifest\b[^>]*>', t, re.S)
tag = m.group(0)
if 'package=' not in tag:
    tag2 = tag.replace('<manifest', f'<manifest package="{pkg}"', 1)
    t = t.replace(tag, tag2, 1); tag = tag2
# remoteMessaging (API 34) is not a value the API-29 framework aapt reads knows; Robolectric does
# not check service types, so it is left out of the copy aapt compiles.
t = t.replace(' android:foregroundServiceType="remoteMessaging"', '')
if '<uses-sdk' not in t:
    end = t.index(tag) + len(tag)
    t = t[:end] + f'\n    <uses-sdk android:minSdkVersion="{mn}" android:targetSdkVersion="{tg}" />' + t[end:]
open(dst, 'w', encoding='utf-8').write(t)
PY

# ---- 5: public.xml from the checked-in R.java (pass 1 lists which names exist at all)
AAPT_COMMON=(package -f --auto-add-overlay --non-constant-id -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK"
             --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK")
mkdir -p "$OUT/pass1" "$OUT/public-res/values" "$OUT/app-r-unused"
aapt "${AAPT_COMMON[@]}" -S "$BUILD/app-res" "${RES_ARGS[@]}" -F "$OUT/pass1/res.ap_" >"$OUT/pass1/aapt.log" 2>&1 \
  || { cat "$OUT/pass1/aapt.log" >&2; exit 1; }
aapt dump resources "$OUT/pass1/res.ap_" >"$OUT/pass1/dump.txt"
python3 - "$CHECKED_IN_R" "$OUT/pass1/dump.txt" "$OUT/public-res/values/public.xml" <<'PY'
import re, sys
rjava, dump, out = sys.argv[1:]
# R field name (dots etc. become '_') -> real resource name, for every resource that exists
defined = {}
for m in re.finditer(r'^\s*spec resource 0x[0-9a-f]+ [^:]+:(\w+)/([^:\s]+):', open(dump).read(), re.M):
    defined[(m.group(1), re.sub(r'[^A-Za-z0-9_]', '_', m.group(2)))] = m.group(2)
src = open(rjava, encoding='utf-8').read()
entries, skipped = [], 0
for cls in re.finditer(r'public\s+static\s+(?:final\s+)?class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S):
    typ = cls.group(1)
    if typ == 'styleable':
        continue
    for n, v in re.findall(r'public\s+static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', cls.group(2)):
        real = defined.get((typ, n))
        if real is None:
            skipped += 1; continue
        entries.append(f'  <public type="{typ}" name="{real}" id="0x{int(v, 0):08x}"/>')
xml = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(entries) + '\n</resources>\n'
open(out, 'w').write(xml)
print(f'android-res: public.xml pins {len(entries)} ids from {rjava} ({skipped} names not defined, skipped)')
PY

# ---- 6: real aapt run (ids pinned by public.xml), then library R classes from R.txt files
aapt "${AAPT_COMMON[@]}" -S "$OUT/public-res" -S "$BUILD/app-res" "${RES_ARGS[@]}" \
     -m -J "$OUT/app-r-unused" --output-text-symbols "$OUT" -F "$OUT/resources.ap_" >"$OUT/aapt.log" 2>&1 \
  || { cat "$OUT/aapt.log" >&2; exit 1; }
python3 "$(dirname "$0")/gen-lib-r.py" "$OUT/R.txt" "$GEN" "$OUT/missing-resources.txt" "${PKGS[@]}"

# ---- 7: the app's R.java is checked in; aapt's copy (needed to get R.txt) stays in target/aapt/app-r-unused, not compiled
echo "android-res: ${#AARS[@]} AARs, $(( ${#PKGS[@]} / 2 )) library R.txt files, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
touch "$STAMP"

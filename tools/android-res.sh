#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has
# copied every resolved AAR to target/aars/*.aar (main) and target/test-aars/*.aar (test-only).
#  0. unpacks each AAR into target/aars/<artifact>-<version>/;
#  1. puts each AAR's classes.jar (+ libs/*.jar) onto the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#  2. runs Debian's aapt: R.java for the app package and every AAR package that has resources,
#     plus the resource apk (target/resources.ap_) that Robolectric loads.
set -euo pipefail
basedir=$1
target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() { # $1 = zip/jar/aar, $2 = dest dir (unzip is much faster than one JVM per `jar xf`)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
extract_classes() { # $1 = dir of copied AARs, $2 = class output dir
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    rm -rf "${f%.aar}" && unzip_to "$f" "${f%.aar}"
  done
  for aar in "$1"/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$2"
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
extract_classes "$target/aars" "$target/classes"
[ -d "$target/test-aars" ] && extract_classes "$target/test-aars" "$target/test-classes"

# aapt v1 (Debian, Android 10 era) predates some aapt2-only syntax used in current AARs
# (<id name="x"/>, <macro>, formats on android: attrs, forward @id): rewritten by aar-res-fix.py
python3 "$basedir/tools/aar-res-fix.py" "$target/aars"

res_args=(-S "$basedir/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] || continue
  res_args+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args=(-A "$basedir/src/main/assets")

# Debian's framework-res.apk is API 29; androidx.core declares <attr name="android:lStar"/>
# (API 31, id 0x01010647). Build a tiny extra "android" package that defines just that attr
# at its real id and pass it as a second -I, so R.styleable.ColorStateListItem gets the real id.
ext="$target/aapt-framework-ext"
rm -rf "$ext" && mkdir -p "$ext/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$ext/AndroidManifest.xml"
cat > "$ext/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$ext/framework-ext.apk"

gen="$target/generated-sources/aapt"
rm -rf "$gen" && mkdir -p "$gen"
# the doodle engine bundled in the tree reads its own R
packages+=(com.valberen.vfxsdk.doodleengine)
extra=$(IFS=:; echo "${packages[*]}")
# (the two-include trick makes aapt warn about the attr type's entry count: filtered out)
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$ext/framework-ext.apk" -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_" \
  2> >(grep -vE 'entry count inconsistent|is beyond type entryCount' >&2)
echo "aapt: R.java for app + ${#packages[@]} library packages; resource apk $target/resources.ap_"

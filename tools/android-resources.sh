#!/usr/bin/env bash
# Run by Maven in the app module (exec-maven-plugin, phase generate-sources).
# Inputs: the project's src/main/{AndroidManifest.xml,res,assets} and the AARs unpacked by the
# android-libs module (LIBS_DIR/<name>/{res,AndroidManifest.xml,R.txt}).
#   1. aapt v1 (Debian package aapt) against the API-29 framework-res.apk (package android-framework-res):
#      target/generated-sources/r/<app package>/R.java, target/android/R.txt and the resources
#      apk target/android/resources.ap_ that Robolectric loads.
#   2. one R.java for each library package, with the symbols of the library's own R.txt and the
#      values of the app's R.txt (what Gradle would generate; AAR classes read e.g. androidx.appcompat.R).
#   3. target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Usage: android-resources.sh MODULE_BASEDIR APP_PACKAGE LIBS_DIR (sources in MODULE_BASEDIR/../src/main)
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
SRC=$(cd "$BASEDIR/../src/main" && pwd)
APP_PACKAGE=$2
LIBS=$(cd "$3" && pwd)
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASEDIR/target
OUT=$T/android
GEN=$T/generated-sources/r
TCFG=$T/generated-test-resources/robolectric/com/android/tools

command -v aapt >/dev/null || { echo "android-resources: aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources: $FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

# Up to date when nothing in the inputs is newer than the last run.
STAMP=$OUT/.stamp
if [ -f "$STAMP" ] && [ -f "$TCFG/test_config.properties" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$SRC/res" "$SRC/AndroidManifest.xml" "$LIBS/.sig" "$0" \
           $( [ -d "$SRC/assets" ] && echo "$SRC/assets") -newer "$STAMP" -print -quit)" ]; then
  echo "android-resources: up to date"
  exit 0
fi
rm -rf "$OUT" "$GEN" "$TCFG"
mkdir -p "$OUT" "$GEN" "$TCFG"

# The manifest as aapt v1 and Robolectric need it: with package="..." (AGP 7+ projects name it in
# build.gradle's namespace instead) and without Gradle's ${applicationId} placeholder.
MANIFEST=$OUT/AndroidManifest.xml
sed -e "s/\${applicationId}/$APP_PACKAGE/g" "$SRC/AndroidManifest.xml" > "$MANIFEST"
tr '\n' ' ' < "$MANIFEST" | grep -qE '<manifest[^>]*[[:space:]]package="' \
  || sed -i -E "0,/<manifest([[:space:]]|\$)/s//<manifest package=\"$APP_PACKAGE\"\1/" "$MANIFEST"

# The app's res, copied so that the same aapt2-only forms can be rewritten as in unpack-aars.sh
cp -r "$SRC/res" "$OUT/res"
find "$OUT/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e '/<attr [^>]*name="android:/ s# format="[^"]*"##'
find "$OUT/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'

# -S order: on a clash the first wins: the app's res, then the libraries' (by AAR file name, not by
# dependency order as in Gradle: only matters if two libraries define the same resource)
RES_ARGS=(-S "$OUT/res")
for d in "$LIBS"/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "${d%/}/res")
done
ASSET_ARGS=()
[ -d "$SRC/assets" ] && ASSET_ARGS=(-A "$SRC/assets")

# 1. aapt v1
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# 2. library R classes
nlib=0
for d in "$LIBS"/*/; do
  d=${d%/}
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  f=$GEN/${pkg//.//}/R.java
  [ -f "$f" ] && continue
  mkdir -p "$(dirname "$f")"
  # R.txt lines: "int attr foo 0x7f010000", "int[] styleable Bar { 0x7f010000, 0x0101... }", "int styleable Bar_foo 0"
  sort -k2,2 -s "$d/R.txt" | awk -v pkg="$pkg" -v miss="$OUT/missing-$pkg.txt" '
    BEGIN { print "package " pkg ";"; print "public final class R {" }
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    {
      k = $2 " " $3
      if (!(k in val)) { print > miss; next }   # a symbol of an older version of a dependency
      if ($2 != cls) { if (cls != "") print "  }"; cls = $2; print "  public static final class " cls " {" }
      print "    public static final " typ[k] " " $3 " = " val[k] ";"
    }
    END { if (cls != "") print "  }"; print "}" }
  ' "$OUT/R.txt" - > "$f"
  nlib=$((nlib + 1))
done

# 3. Robolectric (binary resource mode) finds the app's resources through this file on the test class path
cat > "$TCFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$SRC/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF

touch "$STAMP"
echo "android-resources: R.java for $APP_PACKAGE and $nlib library packages; $(du -h "$OUT/resources.ap_" | cut -f1) resources apk"

#!/usr/bin/env bash
# usage: build/aapt.sh <basedir> <builddir> <api host url> <version>
# Makes R (app and every AAR package), BuildConfig, the resource APK and Robolectric's test config.
set -euo pipefail
BASE=${1:-$PWD}; OUT=${2:-$BASE/target}; API_HOST=${3:-http://127.0.0.1:18080/}
# the manifest's versionName is the pom's version, its versionCode that version as a number (1.2.3 -> 10203)
VERSION=${4:-0.0}; VERSION_CODE=$(awk -F'[.-]' '{ printf "%d", $1 * 10000 + $2 * 100 + $3 }' <<<"$VERSION")
AAR=$OUT/aar; GEN=$OUT/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$AAR"; mkdir -p "$GEN" "$OUT/classes" "$AAR"
# explode the AARs that dependency:copy-dependencies put in target/aar-files
for f in "$OUT"/aar-files/*.aar; do n=$(basename "$f" .aar); unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$AAR/$n" 2>/dev/null || true; done
# the legacy support-compat (compact-calendar-view's GestureDetectorCompat) repeats androidx core's resources: classes only
rm -rf "$AAR"/support-compat-*/res
# framework-res.apk is API 29: drop AAR resource folders for API 30+
find "$AAR" -type d -path '*/res/*-v3[0-9]*' -prune -exec rm -rf {} +
# aapt2-only syntax -> aapt1
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"[^>]*/>##g'
find "$AAR" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
# AAR classes onto the class path (target/classes)
for d in "$AAR"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x "META-INF/*" -d "$OUT/classes" 2>/dev/null | grep -v caution || true; done
done
# resources: the app first, then every AAR
SARGS=(-S "$BASE/src/main/res"); PKGS=()
for d in "$AAR"/*/; do
  [ -d "$d/res" ] && SARGS+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --version-code "$VERSION_CODE" --version-name "$VERSION" \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${SARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"
# BuildConfig: the application id and the setting that points the app's servers at this machine
mkdir -p "$GEN/com/ralvodor/gofitness"
cat > "$GEN/com/ralvodor/gofitness/BuildConfig.java" <<J
package com.ralvodor.gofitness;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ralvodor.gofitness";
    public static final String API_HOST = "$API_HOST";
}
J
# Robolectric config
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.ralvodor.gofitness
P

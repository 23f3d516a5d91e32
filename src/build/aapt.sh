#!/bin/bash
# Runs inside Maven (exec-maven-plugin, generate-sources).
# 1. unpacks the AARs copied by dependency:copy-dependencies and puts their classes.jar / libs/*.jar
#    contents into target/classes (main AARs) or target/test-classes (test-scope AARs);
# 2. compiles app res + the res of every AAR with Debian's aapt (v1) -> R.java + resources.ap_;
# 3. writes Robolectric's build-system config (com/android/tools/test_config.properties).
# Usage: aapt.sh <basedir> <build dir>
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar dir> <unpack root> <classes dir>
  local src=$1 root=$2 classes=$3
  mkdir -p "$root" "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    local d=$root/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$classes"
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack "$OUT/aar-files/main" "$OUT/aars" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/test-aars" "$OUT/test-classes"

APP_MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(tr '\n' ' ' < "$APP_MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
# The application id, as the code names it (FileProvider authority, $packageName.fileprovider); R stays in
# APP_PKG. Robolectric reads a copy of the manifest with the id and the class names made absolute.
APP_ID=$APP_PKG.xixiu
sed -e "s/package=\"$APP_PKG\"/package=\"$APP_ID\"/" -e "s/android:name=\"\./android:name=\"$APP_PKG./" \
  "$APP_MANIFEST" > "$OUT/AndroidManifest.xml"
RES_ARGS=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
for d in "$OUT"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
done
# packages the code imports R from, beside the app package
for m in base login oaoffice classname classevaluation moralevaluation stumanager emanage reslibrary inprojection salarycards xixiu; do
  PKGS+=("$APP_PKG.$m")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$APP_MANIFEST" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -J "$GEN" --extra-packages "$EXTRA" \
  --rename-manifest-package "$APP_ID" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null
CFG=$OUT/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(unzip -l "$OUT/resources.ap_" | tail -1)"

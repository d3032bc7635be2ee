#!/usr/bin/env bash
# Android resource step for a Maven build (no Android SDK):
#  1. needs Debian's aapt, android-framework-res and unzip (.ci/run installs them);
#  2. unpacks every AAR Maven resolved (list written by dependency:build-classpath),
#     puts classes.jar (+ libs/*.jar) into target/classes;
#  3. links app res + every AAR's res with aapt v1 against the API 29 framework,
#     writing R.java for the app package and every library package, and resources.ap_;
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
# Usage: android-res.sh <basedir> <build dir> <app package> [extra R package...]
#  (an extra R package gets an R.java of the app's resources too: a module whose res/ is merged here)
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || ! command -v unzip >/dev/null; then
  echo "android-res.sh: install Debian's aapt, android-framework-res and unzip first (.ci/run does)" >&2; exit 1
fi
AARS=$OUT/aars; GEN=$OUT/generated-sources/aapt
rm -rf "$AARS" "$GEN"; mkdir -p "$AARS" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"
RES_ARGS=(); PKGS=()
IFS=: read -ra LIST < "$OUT/aar-classpath.txt" || true  # no trailing newline
for aar in "${LIST[@]}"; do
  [ -n "$aar" ] || continue
  d=$AARS/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/classes"; fi
  done
  rm -f "$OUT/classes/META-INF/MANIFEST.MF"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the old support library is here for arouter's classes only; its res would clash with androidx's
  case "$pkg" in android.support.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects two aapt2-isms found in AAR values: <id name=.../> and a format= on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt v1 also needs ids referenced before their @+id in the same layout to be declared: make them @+id
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" "${@:4}" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# app res first: with several -S, the leftmost wins; the rest are overlays (--auto-add-overlay)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS

#!/usr/bin/env bash
# Unpacks the AARs and packs src/main/res with the AARs' resources through Debian's aapt: writes R.java for the app's
# packages and each library package, the resource package that Robolectric loads, and the
# test config that points Robolectric at it.  Usage: resources.sh TARGET_DIR
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
app_packages=com.samsara.beyond23
# unpack each AAR once: its classes go onto the class path (target/classes), its res and manifest
# into target/aar/NAME
for file in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$file" .aar)"
  [ -d "$dir" ] && continue
  mkdir -p "$dir" "$target/classes"
  unzip -qo "$file" -d "$dir"
  # aapt (v1) reads neither <id> tags nor a format given again for an android: attribute
  find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  # nor an id that a layout names before the line that declares it
  find "$dir" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes"
  done
done
args=() packages=()
for aar in "$target"/aar/*/; do
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && args+=(-S "$aar/res")
  if [ -f "$aar/AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "$app_packages" "${packages[@]}" | sort -u | paste -sd:)
mkdir -p "$target/generated-sources/r"
# aapt (v1) wants attr as the first type: pack with anim's and attr's type bytes swapped, then swap back
rm -rf "$target/res" && cp -r "$base/src/main/res" "$target/res"
python3 "$base/build/swap_types.py" --to-aapt "$target/res"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$target/res" "${args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_" > "$target/aapt.log" 2>&1 || { cat "$target/aapt.log" >&2; exit 1; }
grep -v "nothing matches overlay file\|skipping file '.keep'" "$target/aapt.log" >&2 || true
python3 "$base/build/swap_types.py" --from-aapt "$target/resources.ap_" "$target/generated-sources/r"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.prirero.android
PROPS

#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, then builds R.java for the app and every AAR package, and the resource APK that Robolectric loads,
# from src/main/res and the res/ folders that the build unpacked from the AARs.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=target
args=() packages=()
for file in "$out"/aar-files/*.aar; do
  dir="$out/aar/$(basename "$file" .aar)"
  [ -d "$dir" ] && continue
  (mkdir -p "$dir" && cd "$dir" && jar xf "$top/$file" classes.jar libs res AndroidManifest.xml)
  # aapt (v1) reads no <id> tags, no format on an android: attribute and no @id before its @+id.
  [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
done
for aar in "$out"/aar/*/; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valvilor.android.global.education
PROPS

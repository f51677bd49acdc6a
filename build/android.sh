#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources: rewrites SmartRefreshLayout's AARs to androidx,
# unpacks every AAR (classes.jar into target/classes, res/ for aapt), runs aapt for the R classes and
# the resources apk, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    jetify-*)
      name=${name#jetify-}
      if [ ! -f "$T/aar-x/$name.aar" ] || [ "$aar" -nt "$T/aar-x/$name.aar" ]; then
        java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$T/aar-x/$name.aar"
      fi
      aar=$T/aar-x/$name.aar ;;
  esac
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d $T/classes; fi
    done
    touch "$dir"
  fi
done

res_args=(); packages=()
for dir in $T/aar-x/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_

root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.findmate.mu
PROPS

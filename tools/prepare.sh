#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path, links all resources with Debian's aapt (R.java for the
# app and for every library package, and the resources apk that Robolectric reads), and builds
# the native filter library with the machine's gcc.
#   usage: tools/prepare.sh <basedir> <java.home>
set -euo pipefail
base=$1; jhome=$2
t=$base/target
gen=$t/generated-sources/r
mkdir -p "$gen" "$t/classes" "$t/test-classes/com/android/tools" "$t/native"

res=(-S "$base/src/main/res")
pkgs=(com.android.support.exitpage com.onesignal)
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/resources.apk" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.evvemex.gender.app
PROPS

gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" \
  -o "$t/native/libAndroidImageFilter.so" "$base"/src/main/jni/*.c -lm

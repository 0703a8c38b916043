#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the unpacked AARs onto the class path
# and has Debian's aapt make the R classes and the resource package (target/res.ap_) that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r"
for a in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$a" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" >/dev/null 2>&1 || true; }
done
for j in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$target/classes"
done
res=(-S "$base/src/main/res")
pkgs=vn.com.mimenix.clipvn:vn.com.mimenix.projectbase:com.vn.fa.base
for d in "$target"/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -F "$target/res.ap_" \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" "${assets[@]}" --extra-packages "$pkgs"

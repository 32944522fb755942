#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (classes into target/classes, resources into
# folders of their own) and runs Debian's aapt once to make R for the app and each library package,
# and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r
ress=() pkgs=()
for aar in $A/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$A/unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    ress+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $A/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=$A/test/$(basename "$aar" .aar | sed 's/-[0-9].*//')
  mkdir -p "$dir" && unzip -qo "$aar" classes.jar -d "$dir"
done
# com.ul: the chat screen (com.altazo.fragments) names its resources through com.ul.R
pkgs+=(com.ul)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${ress[@]}" \
  -F $T/resources.ap_ -I $FRAMEWORK

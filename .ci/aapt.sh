#!/usr/bin/env bash
# Build step (run by maven-antrun-plugin): unpacks every AAR that Maven copied, puts its classes on the
# class path (target/classes), and runs Debian's aapt over the app's resources and the AARs' resources,
# making R for the app and each library package, and the resource package target/app.ap_ that Robolectric reads.
# Args: <aar dir> <R source dir> <target dir> <framework-res.apk>
set -euo pipefail
aars=$1 gen=$2 target=$3 framework=$4
root=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes
unpacked=$target/aar-unpacked
mkdir -p "$classes" "$unpacked" "$gen"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -J "$gen" -F "$target/app.ap_" --extra-packages "$extra"

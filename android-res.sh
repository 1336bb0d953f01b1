#!/bin/bash
# Runs at generate-sources, after maven-dependency-plugin copied the AAR files
# (target/aar-files/main: compile/runtime-scope AARs, target/aar-files/all: all AARs incl. test scope).
#  1. unzips every AAR to target/aars/<file-name>/
#  2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs), so kotlinc, kapt, javac and surefire see them
#  3. aapt: R.java for the app package and every AAR package that has resources (--extra-packages),
#     and target/android/resources.ap_ (resources.arsc + compiled XML) that Robolectric loads
# usage: android-res.sh <basedir> <builddir>
set -euo pipefail
base=$1; build=$2
# the Kotlin sources, less the files listed in pending-sources.txt (parts that don't compile yet)
rm -rf "$build/main-sources"; mkdir -p "$build/main-sources"
tar -C "$base/src/main/java" --exclude-from="$base/pending-sources.txt" -cf - . | tar -C "$build/main-sources" -xf -
files=$build/aar-files; aars=$build/aars; gen=$build/generated-sources/r; libgen=$build/generated-sources/r-libs; out=$build/android
rm -rf "$aars" "$gen" "$libgen"; mkdir -p "$aars" "$gen" "$libgen" "$out" "$build/classes" "$build/test-classes"
res_args=(-S "$base/src/main/res"); pkgs=()
for f in "$files"/all/*.aar; do
  name=$(basename "$f" .aar); d=$aars/$name
  unzip -q -o "$f" -d "$d"
  if [ -f "$files/main/$name.aar" ]; then dest=$build/classes; else dest=$build/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AAR values are written for aapt2; rewrite what Android 10's aapt (v1) cannot parse
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$d/res"); pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$out/resources.ap_"
# the app's R stays in generated-sources/r (seen by kotlinc); the AAR packages' R classes go to
# generated-sources/r-libs, compiled by javac only (kotlinc does not need them)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n1)
(cd "$gen" && find . -name R.java ! -path "./${app_pkg//.//}/R.java" | while read -r r; do
  mkdir -p "$libgen/$(dirname "$r")"; mv "$r" "$libgen/$r"; done)
find "$gen" -type d -empty -delete

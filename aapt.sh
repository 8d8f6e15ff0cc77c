#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: puts each AAR's classes on the class path
# (target/classes) and runs aapt once over the app's and the AARs' resources, writing R.java for
# the app and for each AAR package, and the resource APK that Robolectric loads.
set -euo pipefail
mkdir -p target/aar target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J target/generated-sources/r -F target/resources.ap_
